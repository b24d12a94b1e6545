/*
 * A message type with two long values, each paired with a boolean, plus a bit field. It answers
 * numbered requests in dynamicMethod and registers its default instance with ProtoMessage when the
 * class loads.
 */
package app.cast2;

public final class ProtoMessageTiming extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final ProtoMessageTiming DEFAULT_INSTANCE = new ProtoMessageTiming();
    private int bitField0;
    private long durationMillis;
    private boolean hasDuration;
    private boolean hasTimestamp;
    private long timestampMillis;

    static {
        ProtoMessage.registerDefaultInstance(ProtoMessageTiming.class, DEFAULT_INSTANCE);
    }

    @Override // cast.ProtoMessage
    public final Object dynamicMethod(int i, ProtoMessage message) {
        // Codes are one-based: 1 gives byte 1, 3 layout info, 4 a new instance, 5 a TimingBuilder
        // built with 1 and 6 the default. Code 2 or any unknown code gives null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new RawProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new ProtoMessageTiming();
            case 4:
                return new TimingBuilder(1);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static ProtoMessageTiming getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
