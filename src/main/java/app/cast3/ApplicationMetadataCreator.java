package app.cast3;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ApplicationMetadataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int start = ze.b_2.q(in);
        String appId = null;
        String name = null;
        ArrayList<String> namespaces = null;
        String senderAppId = null;
        Uri senderAppIconUrl = null;
        String senderAppUrl = null;
        String senderAppName = null;

        while (in.dataPosition() < start) {
            int header = in.readInt();
            switch ((char) header) {
                case '\u0002':
                    appId = ze.b_2.e(in, header);
                    break;
                case '\u0003':
                    name = ze.b_2.e(in, header);
                    break;
                case '\u0004':
                    // Images are read but not kept.
                    ze.b_2.h(in, header, xe.a_2.CREATOR);
                    break;
                case '\u0005':
                    namespaces = ze.b_2.f(in, header);
                    break;
                case '\u0006':
                    senderAppId = ze.b_2.e(in, header);
                    break;
                case '\u0007':
                    senderAppIconUrl = ze.b_2.d(in, header, Uri.CREATOR);
                    break;
                case '\b':
                    senderAppUrl = ze.b_2.e(in, header);
                    break;
                case '\t':
                    senderAppName = ze.b_2.e(in, header);
                    break;
                default:
                    ze.b_2.p(in, header);
            }
        }
        ze.b_2.i(in, start);
        return new ApplicationMetadata(appId, name, namespaces, senderAppId, senderAppIconUrl, senderAppUrl, senderAppName);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ApplicationMetadata[size];
    }
}
