/*
 * A zero-argument action that does nothing; INSTANCE gives Java callers one shared static field.
 */
package app.classification

class NoOpAction2 : () -> Unit {
    override fun invoke() {
        // NoOp
    }

    companion object {
        @JvmField
        val INSTANCE = NoOpAction2()
    }
}
