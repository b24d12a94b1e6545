/*
 * Hands every item, of any type or null, to the single tile presenter it was built with.
 */
package app.carousel3

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import app.carousel.CarouselTilePresenter

class CarouselPresenterSelector(private val presenter: CarouselTilePresenter)
    : PresenterSelector() {

    override fun getPresenter(item: Any?): Presenter = presenter
}
