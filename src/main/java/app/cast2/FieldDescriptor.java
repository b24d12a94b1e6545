/*
 * Describes one field by wire type, repeated flag and number, and is Comparable.
 */
package app.cast2;

public interface FieldDescriptor extends Comparable {
    WireFieldType getFieldType();

    boolean isRepeated();

    int getNumber();
}
