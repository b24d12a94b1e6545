/*
 * Modifier element that receives pointer events dispatched to it.
 */
package layout;

import app.focus.PointerEvent;

import compose.Modifier;

public interface NodeWrapper extends Modifier.Element {
    void dispatchPointerEvent(PointerEvent pointerEvent);
}
