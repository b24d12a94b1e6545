/*
 * A message type holding one string and a bit field. It answers numbered requests in dynamicMethod
 * and registers its default instance when the class loads.
 */
package app.cast2;

public final class ProtoMessageText extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final ProtoMessageText DEFAULT_INSTANCE = new ProtoMessageText();
    private int bitField0;
    /**
     * Starts non-null, so a fresh or default instance never holds a null here.
     */
    private String text = "";

    static {
        ProtoMessage.registerDefaultInstance(ProtoMessageText.class, DEFAULT_INSTANCE);
    }

    @Override // cast.ProtoMessage
    public final Object dynamicMethod(int i, ProtoMessage message) {
        Object result;
        // Cases 2 and 4 store into result and break, which returns the same objects a direct
        // return would. Code 2 and unknown codes still return null directly.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                result = new RawProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
                break;
            case 3:
                return new ProtoMessageText();
            case 4:
                result = new TextBuilder(1);
                break;
            case 5:
                return DEFAULT_INSTANCE;
        }
        return result;
    }

    public static ProtoMessageText getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
