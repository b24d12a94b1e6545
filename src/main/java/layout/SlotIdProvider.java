/*
 * Supplies a key object that identifies a slot.
 */
package layout;

public interface SlotIdProvider {
    Object getKey();
}
