/*
 * A builder over CastLogEvent's default instance that reads and replaces its EventDetails child.
 */
package app.cast2;

public final class ProtoMessageBuilderChild extends ProtoBuilder implements ProtoMessageOrBuilder {
    public ProtoMessageBuilderChild() {
        super(CastLogEvent.getDefaultInstance());
    }

    public ProtoMessageBuilderChild(int i) {
        super(CastLogEvent.getDefaultInstance());
    }

    public final EventDetails getChild() {
        return ((CastLogEvent) this.instance).getChild();
    }

    public final void setChild(EventDetails details) {
        // copyOnWrite comes before the write, as in the builder writes in
        // DiscoverySessionReporter; getChild reads without it.
        copyOnWrite();
        CastLogEvent.setChild((CastLogEvent) this.instance, details);
    }
}
