/*
 * A message type with eleven int counters, a boolean flag and a bit field. dynamicMethod answers
 * numbered requests from its ProtoMessage base, and the shared default instance is registered when
 * the class loads.
 */
package app.cast2;

import androidx.appcompat.widget.o_2;
import common.CommonEnumVerifiers;
import common.ExtraEnumVerifiers;
import core.CoreEnumVerifiers;
import support.SupportEnumVerifiers;

public final class ProtoMessageStats extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final ProtoMessageStats DEFAULT_INSTANCE = new ProtoMessageStats();
    private int bitField0;
    private int countA;
    private int countB;
    private int countC;
    private int countD;
    private int countE;
    private int countF;
    private int countG;
    private int countH;
    private int countI;
    private int countJ;
    private int countK;
    private boolean enabled;

    static {
        ProtoMessage.registerDefaultInstance(ProtoMessageStats.class, DEFAULT_INSTANCE);
    }

    @Override // cast.ProtoMessage
    public final Object dynamicMethod(int i, ProtoMessage message) {
        // Codes are one-based: 1 gives byte 1, 3 layout info, 4 a new instance, 5 a StatsBuilder
        // and 6 the default. Code 2 and any unknown code give null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                // Besides the default instance, the layout info carries five ENUM_VERIFIER values
                // and o_2.a.
                return new RawProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", CastEnumVerifiers.ENUM_VERIFIER,
                        "", CommonEnumVerifiers.ENUM_VERIFIER, "", o_2.a, "", SupportEnumVerifiers.ENUM_VERIFIER,
                        "", ExtraEnumVerifiers.ENUM_VERIFIER, "", CoreEnumVerifiers.ENUM_VERIFIER, "", "", "", ""});
            case 3:
                return new ProtoMessageStats();
            case 4:
                return new StatsBuilder();
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static ProtoMessageStats getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
