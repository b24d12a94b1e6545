package app.cast3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaTrack;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediaTrackCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int start = ze.b_2.q(in);
        String contentId = null;
        String contentType = null;
        String name = null;
        String language = null;
        ArrayList<String> subtypes = null;
        String customData = null;

        long id = 0;
        int type = 0;
        int subtype = 0;

        while (in.dataPosition() < start) {
            int header = in.readInt();
            switch ((char) header) {
                case '\u0002':
                    id = ze.b_2.n(in, header);
                    break;
                case '\u0003':
                    type = ze.b_2.m(in, header);
                    break;
                case '\u0004':
                    contentId = ze.b_2.e(in, header);
                    break;
                case '\u0005':
                    contentType = ze.b_2.e(in, header);
                    break;
                case '\u0006':
                    name = ze.b_2.e(in, header);
                    break;
                case '\u0007':
                    language = ze.b_2.e(in, header);
                    break;
                case '\b':
                    subtype = ze.b_2.m(in, header);
                    break;
                case '\t':
                    subtypes = ze.b_2.f(in, header);
                    break;
                case '\n':
                    customData = ze.b_2.e(in, header);
                    break;
                default:
                    ze.b_2.p(in, header);
            }
        }
        ze.b_2.i(in, start);

        Pattern pattern = se.a_2.a;
        JSONObject customDataJson = null;
        if (customData != null) {
            try {
                customDataJson = new JSONObject(customData);
            } catch (JSONException e) {
            }
        }

        return new MediaTrack(id, type, contentId, contentType, name, language, subtype, subtypes, customDataJson);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MediaTrack[size];
    }
}
