/*
 * Counts of test outcomes, reduced to a single preview badge.
 */
package st.suite.android.suitestinstrumentalservice.communication.model;

import st.suite.android.suitestinstrumentalservice.view_util.AbstractPreviewLayer.Badge;

public class TestSummary {
    public int fail;
    public int success;
    public int fatal;
    public int exit;
    public int warning;

    /**
     * Checks the counts in a fixed priority order: exit, then fatal, then fail, then warning. For
     * example, fail=2 with warning=1 gives FAILED, and all zero gives PASSED. success is never
     * read.
     */
    public Badge getBadge() {
        if (exit != 0) {
            return Badge.ABORTED;
        }
        if (fatal != 0) {
            return Badge.FATALITY;
        }
        if (fail != 0) {
            return Badge.FAILED;
        }
        if (warning != 0) {
            return Badge.WARNING;
        }
        return Badge.PASSED;
    }
}
