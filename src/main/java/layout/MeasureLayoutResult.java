/*
 * Outcome of measuring: width, height, alignment-line values, and a way to place children.
 */
package layout;

import java.util.Map;

public interface MeasureLayoutResult {

    int getWidth();

    int getHeight();

    void placeChildren();

    Map<BinaryIntOperation, Integer> getAlignmentLines();
}
