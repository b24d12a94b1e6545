/*
 * Runnable that jumps the controller's thumbnail strip straight to one adapter position, with no
 * animation.
 */
package app.scrubber.thumbnail

internal class ScrollToPositionTask(private val controller: ScrubberController, private val position: Int) :
    Runnable {
    override fun run() {
        controller.binding.customControlsBifRecycler.scrollToPosition(position)
    }
}
