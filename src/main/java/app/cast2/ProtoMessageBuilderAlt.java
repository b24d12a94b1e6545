package app.cast2;

public final class ProtoMessageBuilderAlt extends ProtoBuilder implements ProtoMessageOrBuilder {
    // The kind selects which message the builder starts from.
    public ProtoMessageBuilderAlt(int i) {
        super(i != 1 ? ProtoMessageAltPrimary.getDefaultInstance() : ProtoMessageAltSecondary.getDefaultInstance());
    }
}
