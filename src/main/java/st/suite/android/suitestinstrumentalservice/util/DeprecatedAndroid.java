/*
 * Forwards a color resource id to Context.getColor and returns the color int.
 */
package st.suite.android.suitestinstrumentalservice.util;

import android.content.Context;

public class DeprecatedAndroid {

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

}
