package app.cast3;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int start = ze.b_2.q(in);
        String key = null;
        String value = null;

        while (in.dataPosition() < start) {
            int header = in.readInt();
            switch ((char) header) {
                case '\u0002':
                    key = ze.b_2.e(in, header);
                    break;
                case '\u0003':
                    value = ze.b_2.e(in, header);
                    break;
                default:
                    ze.b_2.p(in, header);
            }
        }
        ze.b_2.i(in, start);
        return new StringPair(key, value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringPair[size];
    }
}
