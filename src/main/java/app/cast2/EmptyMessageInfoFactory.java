/*
 * A source that supports no class: isSupported always answers false, so a caller that checks it
 * first never reaches messageInfoFor, which throws.
 */
package app.cast2;

public final class EmptyMessageInfoFactory implements MessageInfoSource {
    public EmptyMessageInfoFactory() {
    }

    @Override // cast.MessageInfoSource
    public final MessageLayout messageInfoFor(Class cls) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override // cast.MessageInfoSource
    public final boolean isSupported(Class cls) {
        return false;
    }
}
