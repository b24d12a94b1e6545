/*
 * Measurement scope whose layout call builds a result from a size, an alignment-line map and a
 * placement block. Defaults.layout is a shortcut that passes an empty alignment map.
 */
package layout;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

public interface MeasureScope extends DensityScope {

    MeasureResult layout(int width, int height, Map alignmentLines, Function1 placementBlock);

    public final class Defaults {
        public static MeasureLayoutResult layout(MeasureScope measureScope, int i, int i2, Function1 placementBlock) {
            return measureScope.layout(i, i2, MapsKt.emptyMap(), placementBlock);
        }

    }
}
