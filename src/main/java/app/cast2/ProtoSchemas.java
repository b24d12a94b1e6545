package app.cast2;

public final class ProtoSchemas {
    public static final LiteExtensionHandler LITE_SCHEMA = new LiteExtensionHandler();
    public static final ExtensionHandler FULL_SCHEMA;

    static {
        // The full runtime schema is optional; it stays null when the class is absent.
        ExtensionHandler schema = null;
        try {
            schema = (ExtensionHandler) Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor().newInstance();
        } catch (Exception e) {
        }
        FULL_SCHEMA = schema;
    }
}
