/*
 * Immutable value that pairs whether up next is shown with a countdown number, compared by both
 * fields.
 */
package app.classification;

/**
 * Encapsulation for the up next state
 */
public final class UpNextStatus {
    public final boolean showUpNext;
    public final long countDown;

    /**
     * The constructor takes countDown first, the reverse of the field order, so argument order
     * matters at call sites.
     */
    public UpNextStatus(long countDown, boolean showUpNext) {
        this.showUpNext = showUpNext;
        this.countDown = countDown;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UpNextStatus)) return false;
        UpNextStatus upNextStatus = (UpNextStatus) other;
        if (showUpNext != upNextStatus.showUpNext) return false;
        return countDown == upNextStatus.countDown;
    }

    @Override
    public final int hashCode() {
        // Combines both fields consistently with equals. For example, true with countDown 5 gives
        // 1 * 31 + 5 = 36.
        return ((showUpNext ? 1 : 0) * 31) + Long.hashCode(countDown);
    }

    @Override
    public final String toString() {
        return "UpNextStatus(showUpNext=" + showUpNext + ", countDown=" + countDown + ")";
    }
}
