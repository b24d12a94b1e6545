/*
 * Modifier element that can be told to invalidate itself.
 */
package layout;

import compose.Modifier;

public interface Invalidatable extends Modifier.Element{
    void invalidate();
}
