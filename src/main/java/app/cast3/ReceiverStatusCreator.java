package app.cast3;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReceiverStatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int start = ze.b_2.q(in);
        float volume = 0.0f;
        String senderAppId = null;
        String senderAppName = null;
        int volumeLevel = 0;
        int isMuted = 0;
        int inputState = 0;
        int standbyState = 0;
        int hasInputDevice = 0;
        int voicePrompt = 0;
        int interactionPolicy = 0;
        int localtyPolicy = 0;
        int locality = 0;

        while (in.dataPosition() < start) {
            int header = in.readInt();
            switch ((char) header) {
                case '\u0002':
                    ze.b_2.s(in, header, 4);
                    volume = in.readFloat();
                    break;
                case '\u0003':
                    volumeLevel = ze.b_2.m(in, header);
                    break;
                case '\u0004':
                    isMuted = ze.b_2.m(in, header);
                    break;
                case '\u0005':
                    inputState = ze.b_2.m(in, header);
                    break;
                case '\u0006':
                    standbyState = ze.b_2.m(in, header);
                    break;
                case '\u0007':
                    hasInputDevice = ze.b_2.m(in, header);
                    break;
                case '\b':
                    voicePrompt = ze.b_2.m(in, header);
                    break;
                case '\t':
                    interactionPolicy = ze.b_2.m(in, header);
                    break;
                case '\n':
                    senderAppId = ze.b_2.e(in, header);
                    break;
                case '\u000b':
                    localtyPolicy = ze.b_2.m(in, header);
                    break;
                case '\f':
                    locality = ze.b_2.m(in, header);
                    break;
                case '\r':
                    senderAppName = ze.b_2.e(in, header);
                    break;
                default:
                    ze.b_2.p(in, header);
            }
        }
        ze.b_2.i(in, start);
        return new ReceiverStatus(volume, volumeLevel, isMuted, inputState, standbyState, hasInputDevice, voicePrompt, interactionPolicy, senderAppId, localtyPolicy, locality, senderAppName);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ReceiverStatus[size];
    }
}
