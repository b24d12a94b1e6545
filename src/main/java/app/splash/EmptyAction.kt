/*
 * A click action that does nothing, for error buttons with no purpose.
 */
package app.splash

internal object EmptyAction : () -> Unit {
    override fun invoke() { }
}
