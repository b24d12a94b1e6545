/*
 * Anything that exposes an arbitrary key object to identify itself.
 */
package layout;

public interface KeyedValue {
    Object getKey();
}
