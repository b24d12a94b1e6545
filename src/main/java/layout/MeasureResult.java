/*
 * Immutable measurement outcome: width, height, alignment-line values, the scope it was measured
 * in, and a placement block. MeasureScope.layout is declared to return this type. The block runs
 * only when placeChildren is called, which temporarily publishes this result's width and the
 * scope's layout direction through the static fields of Placeable.Scope.
 */
package layout;

import unit.LayoutDirection;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MeasureResult implements MeasureLayoutResult {
    /**
     * Both width fields hold the same constructor argument. getWidth reads widthValue, while
     * placeChildren reads width.
     */
    public final int widthValue;
    public final int height;
    /**
     * Holds the same map reference as alignments, so later changes to the passed map show through
     * getAlignmentLines.
     */
    public final Map<BinaryIntOperation, Integer> alignmentsCopy;

    public final int width;
    public final Map<BinaryIntOperation, Integer> alignments;
    public final MeasureScope measureScope;
    /**
     * Not invoked at construction; it runs against the shared scope instance each time
     * placeChildren is called.
     */
    public final Function1<Placeable.Scope, Unit> placementBlock;

    public MeasureResult(int i, int i2, MeasureScope measureScope, Map alignments, Function1 placementBlock) {
        width = i;
        this.alignments = alignments;
        this.measureScope = measureScope;
        this.placementBlock = placementBlock;
        this.widthValue = i;
        this.height = i2;
        alignmentsCopy = alignments;
    }

    /**
     * Runs the placement block with the parent width and layout direction set to this
     * result's, then restores the previous values.
     */
    @Override
    public final void placeChildren() {
        Placeable.Scope.DefaultScope scope = Placeable.Scope.instance;
        int i = width;
        LayoutDirection layoutDirection = measureScope.getLayoutDirection();
        Function1 function1 = placementBlock;
        // Saving the outer values lets a nested placeChildren call inside the block restore its
        // caller's width and direction afterwards.
        int i2 = Placeable.Scope.parentWidth;
        LayoutDirection layoutDirection2 = Placeable.Scope.parentLayoutDirection;
        Placeable.Scope.parentWidth = i;
        Placeable.Scope.parentLayoutDirection = layoutDirection;
        // If the block throws, the two restoring assignments are skipped and the static fields
        // keep this result's values.
        function1.invoke(scope);
        Placeable.Scope.parentWidth = i2;
        Placeable.Scope.parentLayoutDirection = layoutDirection2;
    }

    @Override
    public final int getWidth() {
        return widthValue;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final Map<BinaryIntOperation, Integer> getAlignmentLines() {
        return alignmentsCopy;
    }
}
