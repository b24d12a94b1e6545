/*
 * A no-argument function that always returns false.
 */
package playback3

class FalseProvider : () -> Boolean {
    override fun invoke(): Boolean = false
}
