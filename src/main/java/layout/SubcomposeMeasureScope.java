/*
 * Measure scope that can compose content for a slot id during measurement and return the resulting
 * measurables.
 */
package layout;

import runtime.Composer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface SubcomposeMeasureScope extends MeasureScope{
    List<Measurable> subcompose(Object slotId, Function2<? super Composer, ? super Integer, Unit> content);
}
