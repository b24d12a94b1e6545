/*
 * Holds one home row's state: its category, the positions the UI tracks along it, and a live data
 * that loads the row's contents through CategoryContentLoader. Two view models are equal when
 * their category ids match, whatever their other state.
 */
package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import analytics.AnalyticsManager
import app.core.BaseApp
import app.playback.HomeRepository
import rx.SchedulerProvider
import app.ui2.Result2
import app.ui2.RxLiveData
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.home.CarouselCategory

open class CategoryViewModel(internal val contentRepository: HomeRepository,
                             internal val category: CarouselCategory,
                             internal val schedulers: SchedulerProvider,
                             internal val analyticsManager: AnalyticsManager,
                             internal val onChanged: ((CategoryViewModel) -> Unit)? = null
) : ViewModel() {

    var isLoading: Boolean = false
    var selectedPosition = 0
    val categoryId = category.id
    val categoryType = category.categoryType
    var loadedPosition = -1
    var hasFocus = -1
    var previousPosition = 0
    var categoryTitle = category.title

    /** Set once the user has moved along this row. */
    var hasUserInteraction = false

    /** Seconds between the hero row's automatic moves, when the carousel gives a countdown. */
    val refreshInterval: Long? = category.countdown?.toLong()

    /**
     * Built on construction from a loader reading this view model's category and repository; it
     * auto-resets everywhere but on TV builds, where the is_tv resource is true.
     */
    val contentLiveData =
            RxLiveData.Builder
                    .create(from = CategoryContentLoader(viewModel = this)
                            , autoReset = !BaseApp.context.applicationContext.resources
                            .getBoolean(R.bool.is_tv)) as LiveData<Result2<List<Any>>>

    /**
     * Only categoryId counts, keeping equals consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean = if (other is CategoryViewModel) categoryId == other.categoryId else false

    override fun hashCode(): Int = categoryId.hashCode()
}
