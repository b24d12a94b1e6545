/*
 * Strategy that measures a list of children under packed constraints.
 */
package layout;

import java.util.List;

public interface MeasurePolicy {
    public MeasureLayoutResult measure(MeasureScope measureScope, List<? extends Measurable> list, long j);
}
