/*
 * A message type with counters, a flag and a bit field. Its behaviour comes from dynamicMethod,
 * and its default instance is registered with ProtoMessage when the class loads.
 */
package app.cast2;

import clock.ClockSource;
import layout.LayoutHelpers;
import shared.SharedEnumVerifiers;

public final class ProtoMessageEvent extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final ProtoMessageEvent DEFAULT_INSTANCE = new ProtoMessageEvent();
    private int bitField0;
    private int countA;
    private int countB;
    private int countC;
    private boolean enabled;
    private int countD;

    static {
        ProtoMessage.registerDefaultInstance(ProtoMessageEvent.class, DEFAULT_INSTANCE);
    }

    @Override // cast.ProtoMessage
    public final Object dynamicMethod(int i, ProtoMessage message) {
        // Codes are one-based, as in ProtoMessageCore: code 5 gives an EventBuilder built with 0,
        // code 6 the shared default, and code 2 or any unknown code gives null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                // The layout info passes the default instance together with enum verifiers from
                // ClockSource, SharedEnumVerifiers and LayoutHelpers.
                return new RawProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ClockSource.ENUM_VERIFIER, "",
                        SharedEnumVerifiers.ENUM_VERIFIER, "", LayoutHelpers.ENUM_VERIFIER, "", ""});
            case 3:
                return new ProtoMessageEvent();
            case 4:
                return new EventBuilder(0);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static ProtoMessageEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
