/*
 * Both entry points produce the same rgba text: colorIntToRGBString formats an ARGB int, getRGBA
 * normalises a written colour, and alpha gives the shared two-decimal alpha form.
 */
package st.suite.android.suitestinstrumentalservice.util;

import android.graphics.Color;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Colours as written into the view tree, "rgba(r, g, b, a)" with alpha from 0 to 1, so that a
 * colour selector can be matched against them.
 */
public class ColorParser {

    private static final Pattern RGBA = Pattern.compile(
            "rgba?\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*(?:,\\s*([0-9.]+)\\s*)?\\)");

    public static String colorIntToRGBString(int color) {
        return String.format(Locale.US, "rgba(%d, %d, %d, %s)", Color.red(color), Color.green(color),
                Color.blue(color), alpha(Color.alpha(color) / 255f));
    }

    /**
     * Accepts "#rrggbb", "#aarrggbb", colour names and "rgb(...)"/"rgba(...)"; null if unreadable.
     */
    public static String getRGBA(String color) {
        // Lower-casing lets the regex, which is written in lower case only, match upper-case
        // input.
        final String value = color.trim().toLowerCase(Locale.US);
        final Matcher matcher = RGBA.matcher(value);
        if (matcher.matches()) {
            // Without a fourth number, as in rgb(...), alpha is 1.
            final float alpha = matcher.group(4) == null ? 1f : Float.parseFloat(matcher.group(4));
            return String.format(Locale.US, "rgba(%s, %s, %s, %s)", matcher.group(1), matcher.group(2),
                    matcher.group(3), alpha(alpha));
        }
        try {
            // Anything else goes to Color.parseColor, which throws IllegalArgumentException for
            // input it cannot read.
            return colorIntToRGBString(Color.parseColor(value));
        } catch (IllegalArgumentException e) {
            Log.error("Could not parse colour " + color, e);
            return null;
        }
    }

    private static String alpha(float alpha) {
        // Rounds to two decimals and drops a zero fraction: 128/255 gives 0.5, and 255/255 gives
        // 1.
        final float rounded = Math.round(alpha * 100) / 100f;
        return rounded == (int) rounded ? String.valueOf((int) rounded) : String.valueOf(rounded);
    }
}
