package app.cast2;

public final class ProtoMessageBuilderDefault extends ProtoBuilder implements ProtoMessageOrBuilder {
    public ProtoMessageBuilderDefault() {
        super(ProtoMessageDefault.getDefaultInstance());
    }

    // The kind selects which message the builder starts from.
    public ProtoMessageBuilderDefault(int i) {
        super(i != 2 ? ProtoMessagePrimary.getDefaultInstance() : ProtoMessageSecondary.getDefaultInstance());
    }
}
