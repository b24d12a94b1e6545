package st.suite.android.suitestinstrumentalservice.exceptions;

/**
 * Selectors that narrow nothing down: no XPath and no condition.
 */
public class InvalidSelectorsException extends Exception {
}
