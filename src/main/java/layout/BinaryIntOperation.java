/*
 * An alignment-line key that carries a function merging two integer values into one. Every usable
 * instance must supply that function.
 */
package layout;

import kotlin.jvm.functions.Function2;

public abstract class BinaryIntOperation {
    public final Function2<Integer, Integer, Integer> merger;

    public BinaryIntOperation(Function2 function2) {
        merger = function2;
    }

    // Always fails; instances need a merger
    public BinaryIntOperation() {
        throw null;
    }
}
