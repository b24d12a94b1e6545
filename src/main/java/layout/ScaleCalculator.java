/*
 * Computes a packed, uniform scale from a source size and a destination size, both packed longs
 * read through SizeUtils. fitScale takes the smaller of the width and height ratios, so the scaled
 * source fits inside the destination and keeps its aspect ratio.
 */
package layout;

import app.ui.UiUtils;

import geometry.SizeUtils;

public interface ScaleCalculator {
    final class ScaleFactors {
        public static final ScaleCalculator fitScale = new ScaleCalculator() {
            @Override
            public final long computeScale(long j, long j2) {
                // For example, a 200x100 source into a 100x100 destination gives ratios of 0.5 and
                // 1.0, so both packed factors are 0.5. A 50x50 source gives 2.0 and 2.0, so
                // fitScale enlarges it.
                float min = Math.min(SizeUtils.width(j2) / SizeUtils.width(j), SizeUtils.height(j2) / SizeUtils.height(j));
                return UiUtils.packFloats(min, min);
            }
        };

        static {
            // Same as fitScale, but content that already fits is not scaled up
            new ScaleCalculator() {
                @Override
                public final long computeScale(long j, long j2) {
                    long scale;
                    if (SizeUtils.width(j) <= SizeUtils.width(j2) && SizeUtils.height(j) <= SizeUtils.height(j2)) {
                        scale = UiUtils.packFloats(1.0F, 1.0F);
                    } else {
                        float min = Math.min(SizeUtils.width(j2) / SizeUtils.width(j), SizeUtils.height(j2) / SizeUtils.height(j));
                        scale = UiUtils.packFloats(min, min);
                    }
                    return scale;
                }
            };
        }
    }

    long computeScale(long j, long j2);
}
