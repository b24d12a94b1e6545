package util.func;

/**
 * Action type over two argument types.
 */

public interface BiAction<T1, T2> {
}
