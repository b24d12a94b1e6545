package app.cast3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApplicationMessageCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int start = ze.b_2.q(in);
        MessageData data = null;
        String customData = null;

        while (in.dataPosition() < start) {
            int header = in.readInt();
            switch ((char) header) {
                case '\u0002':
                    data = ze.b_2.d(in, header, MessageData.CREATOR);
                    break;
                case '\u0003':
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
        return new ApplicationMessage(data, customDataJson);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ApplicationMessage[size];
    }
}
