package util.func;

/**
 * Function type over two argument types and a result type.
 */

public interface TriFunction<T1, T2, R> {
}
