/*
 * Holds a sentinel packed size whose two float halves are both NaN.
 */
package layout;

import app.ui.UiUtils;

import kotlin.jvm.JvmInline;

@JvmInline
public final class UnspecifiedSize {
    public static final int stability = 0;
    public static final long Unspecified = UiUtils.packFloats(Float.NaN, Float.NaN);
}
