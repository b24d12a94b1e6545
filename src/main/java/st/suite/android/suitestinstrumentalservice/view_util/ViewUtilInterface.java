/*
 * A contract whose run() returns itself, so getResult() can be chained.
 */
package st.suite.android.suitestinstrumentalservice.view_util;

interface ViewUtilInterface<RESULT, SELF> {
    SELF run();
    RESULT getResult();
}
