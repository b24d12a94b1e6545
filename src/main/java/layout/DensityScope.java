/*
 * A Density that also reports the current layout direction.
 */
package layout;

import unit.Density;
import unit.LayoutDirection;

public interface DensityScope extends Density {
    LayoutDirection getLayoutDirection();
}
