/*
 * Holds the options sent when launching an application: whether to relaunch one that is running, a
 * language tag, an Android receiver flag and optional credentials. The no-argument constructor
 * uses the default locale's tag, sets both flags to false and leaves the credentials null. The
 * fields are public and mutable, and equals, hashCode and writeToParcel all read the same four
 * fields.
 */
package app.cast3;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

public final class LaunchOptions extends ze.a_2 {
    public static final Parcelable.Creator<LaunchOptions> CREATOR = new LaunchOptionsCreator();

    public boolean relaunchIfRunning;

    public String language;

    public boolean androidReceiverCompatible;

    public ApplicationCredentials credentials;

    public LaunchOptions(boolean relaunch, String lang, boolean compatible, ApplicationCredentials creds) {
        this.relaunchIfRunning = relaunch;
        this.language = lang;
        this.androidReceiverCompatible = compatible;
        this.credentials = creds;
    }

    public LaunchOptions() {
        // Delegating here keeps the setting of every field in the four-argument constructor.
        this(false, defaultLanguage(), false, null);
    }

    // Language tag of the default locale, e.g. "en-US".
    private static String defaultLanguage() {
        Locale locale = Locale.getDefault();
        Pattern pattern = se.a_2.a;
        // The parts are joined with hyphens and an empty country or variant is skipped, so
        // language de with no country gives "de", and language en with no country and variant
        // POSIX gives "en-POSIX".
        StringBuilder builder = new StringBuilder(20);
        builder.append(locale.getLanguage());
        String country = locale.getCountry();
        if (!TextUtils.isEmpty(country)) {
            builder.append('-');
            builder.append(country);
        }
        String variant = locale.getVariant();
        if (!TextUtils.isEmpty(variant)) {
            builder.append('-');
            builder.append(variant);
        }
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LaunchOptions)) {
            return false;
        }
        LaunchOptions other = (LaunchOptions) obj;
        return this.relaunchIfRunning == other.relaunchIfRunning &&
               se.a_2.f(this.language, other.language) &&
               this.androidReceiverCompatible == other.androidReceiverCompatible &&
               se.a_2.f(this.credentials, other.credentials);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.relaunchIfRunning), this.language, Boolean.valueOf(this.androidReceiverCompatible), this.credentials});
    }

    @Override
    public String toString() {
        // Credentials are left out of this text.
        return String.format("LaunchOptions(relaunchIfRunning=%b, language=%s, androidReceiverCompatible: %b)", 
            new Object[]{Boolean.valueOf(this.relaunchIfRunning), this.language, Boolean.valueOf(this.androidReceiverCompatible)});
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields use ids 2 to 5, and the credentials are passed along with the caller's flags.
        int size = androidx.compose.ui.platform.a0_2.L(dest, 20293);
        androidx.compose.ui.platform.a0_2.y(dest, 2, this.relaunchIfRunning);
        androidx.compose.ui.platform.a0_2.H(dest, 3, this.language);
        androidx.compose.ui.platform.a0_2.y(dest, 4, this.androidReceiverCompatible);
        androidx.compose.ui.platform.a0_2.G(dest, 5, this.credentials, flags);
        androidx.compose.ui.platform.a0_2.M(dest, size);
    }
}
