/*
 * Modifier element notified with the new packed size.
 */
package layout;

import compose.Modifier;

public interface SizeListener extends Modifier.Element{
    void onSizeChanged(long size);
}
