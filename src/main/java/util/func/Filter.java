package util.func;

/**
 * Represents a predicate (boolean-valued function) of one argument.
 *
 * <p>Its functional method is {@link #test(Object)}.
 */

public interface Filter<T> {
    /**
     * Returns whether the result passes; implementations may throw any checked exception.
     */
    boolean test(T result) throws Exception;
}
