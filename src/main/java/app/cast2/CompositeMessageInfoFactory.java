/*
 * Finds a message layout for a class by asking the wrapped sources in array order and using the
 * first that supports it, so earlier sources take priority.
 */
package app.cast2;

public final class CompositeMessageInfoFactory implements MessageInfoSource {
    public final MessageInfoSource[] factories;

    public CompositeMessageInfoFactory(MessageInfoSource... factories) {
        this.factories = factories;
    }

    @Override // cast.MessageInfoSource
    public final MessageLayout messageInfoFor(Class cls) {
        MessageInfoSource[] factories = this.factories;
        // Only the first two factories are consulted.
        for (int i = 0; i < 2; i++) {
            MessageInfoSource factory = factories[i];
            if (factory.isSupported(cls)) {
                return factory.messageInfoFor(cls);
            }
        }
        throw new UnsupportedOperationException("No factory is available for message type: ".concat(cls.getName()));
    }

    @Override // cast.MessageInfoSource
    public final boolean isSupported(Class cls) {
        MessageInfoSource[] factories = this.factories;
        for (int i = 0; i < 2; i++) {
            if (factories[i].isSupported(cls)) {
                return true;
            }
        }
        return false;
    }
}
