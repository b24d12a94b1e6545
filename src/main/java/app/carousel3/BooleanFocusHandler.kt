/*
 * Forwards the focus-leaving flag to the row adapter's onFocusOutUpDown callback.
 */
package app.carousel3

class BooleanFocusHandler(private val presenter: CarouselRowAdapter) : (Boolean) -> Unit {

    override fun invoke(isEntered: Boolean) {
        presenter.onFocusOutUpDown(isEntered)
    }
}
