/*
 * Supplies a row's content stream. Private panels are fetched with the current profile appended,
 * rows that already carry contents are reused, and other panels are fetched; the result is
 * subscribed on the IO scheduler and mapped into the row's content list, empty when null.
 */
package app.home

import app.playback.HomeRepository
import io.reactivex.Observable as ReactiveSingle

internal class CategoryContentLoader(private val viewModel: CategoryViewModel) : () -> Any {
    override fun invoke() = with(viewModel) {
        contentRepository.run {
            val panels = category.panelLinks?.panels ?: ""
            if (panels.contains("private")) {
                String.format("%s&profile=%s", panels, currentProfile)
                        .let(service::getCarouselCategory)
            } else if (!category.contents.isNullOrEmpty()) {
                ReactiveSingle.just(category)
            } else {
                service.getCarouselCategories(panels)
            }
        }.subscribeOn(schedulers.io())
                .map { loaded -> HomeRepository.mapCarouselContents(loaded, category.index).orEmpty() }
    }
}
