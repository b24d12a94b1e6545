/*
 * Keyed child that measures itself into a Placeable under packed constraints.
 */
package layout;

public interface Measurable extends KeyedValue{

    Placeable measure(long constraints);
}
