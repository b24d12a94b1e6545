/*
 * A message type holding a bit field and a ProtoPayload. Its behaviour comes from dynamicMethod,
 * and its shared default instance is registered with ProtoMessage when the class loads.
 */
package app.cast2;

public final class ProtoMessageCore extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final ProtoMessageCore DEFAULT_INSTANCE = new ProtoMessageCore();
    private int bitField0;
    private ProtoPayload payload;

    static {
        ProtoMessage.registerDefaultInstance(ProtoMessageCore.class, DEFAULT_INSTANCE);
    }

    @Override // cast.ProtoMessage
    public final Object dynamicMethod(int i, ProtoMessage message) {
        // Request codes are one-based: 1 gives byte 1, 3 layout info, 4 a new instance, 5 a
        // CoreBuilder and 6 the default. Code 2 and any other code give null. For example, i = 4
        // lands on case 3.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new RawProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new ProtoMessageCore();
            case 4:
                return new CoreBuilder(1);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static ProtoMessageCore getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
