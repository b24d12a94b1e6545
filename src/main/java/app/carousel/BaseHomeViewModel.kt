/*
 * Base view model for a carousel home page, shared by subclasses that supply the rows. loadContent
 * starts a first load at once and repeats it each time triggerRefresh writes to refreshTrigger.
 * Writing a link to surpriseMeData makes surpriseMeContentLiveData switch to a fetch for that
 * link. Key handling works in two steps: storeKeyEvent keeps the latest directional key-down, and
 * consumeKeyPressType reports and clears it once 500 ms have passed since lastKeyTime.
 * findNextContent reads focusedItem and rowContents to pick the item after a given one in a hero
 * row, and updateWatchlist adds its request to the parent class's disposables.
 */
package app.carousel

import android.view.KeyEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import analytics.AnalyticsManager
import app.config.DeviceConfigLoader
import app.core.ItemTransition
import app.home.CarouselAnalyticsViewModel
import app.home.CategoryViewModel
import app.model.CategoryType
import app.playback.HomeRepository
import app.playback.ProfileManager
import rx.SchedulerProvider
import input.isActionDown
import io.reactivex.Observable
import input.isDownKey
import input.isDirectionalKey as isDpadDirection
import input.isUpKey
import app.ui2.Result2
import timber.log.Timber
import app.ui2.RxLiveData
import au.com.velsarex.network.model.home.Content

abstract class BaseHomeViewModel(
    analyticsManager: AnalyticsManager,
    contentRepository: HomeRepository,
    profileManager: ProfileManager?,
    schedulers: SchedulerProvider,
    configStorage: DeviceConfigLoader
) : CarouselAnalyticsViewModel(
    analyticsManager,
    contentRepository,
    profileManager,
    schedulers,
    configStorage
) {
    /**
     * Set from the constructor arguments in init.
     */
    val analyticsManager2: AnalyticsManager
    val configStorage2: DeviceConfigLoader
    val loadState = MutableLiveData<ItemTransition>()
    val focusedItem = MutableLiveData<Any>()
    val surpriseMeData = MutableLiveData<String>()
    /**
     * loadContent forwards every value written here, false included.
     */
    val refreshTrigger = MutableLiveData<Boolean>()
    /**
     * Follows surpriseMeData: a new link replaces the earlier source, so only the latest link's
     * result comes through.
     */
    val surpriseMeContentLiveData: LiveData<Result2<Content>>
    val surpriseMeAllLiveData: LiveData<Result2<List<Content>>>

    /** Starts a load of the page's rows: once at first, then on each refresh. */
    val loadContent: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Starting at true makes the first load run before any refresh happens.
        value = true
        addSource(refreshTrigger) { value = it }
    }

    /** The page's rows from [load], fetched off the main thread: loading, then the rows or the error. */
    fun loadRows(load: () -> Observable<*>): LiveData<Result2<List<Any>>> =
        RxLiveData.create { load().subscribeOn(schedulers.io()) } as LiveData<Result2<List<Any>>>

    open val isSurpriseMeEnabled: Boolean = false

    /**
     * When set, findNextContent uses this list instead of the focused tile's loaded content.
     */
    var rowContents: List<Content>? = null
    var surpriseMeContent: Pair<*, Content?>? = null

    private var lastKeyTimeMillis = 0L
    private var pendingKeyEvent: KeyEvent? = null

    /**
     * Open, so a subclass can supply its own time of the last key.
     */
    open var lastKeyTime: Long
        get() = lastKeyTimeMillis
        set(value) {
            lastKeyTimeMillis = value
        }

    /**
     * 1. Before a key is triggered we should wait atleast 500ms since that last key click.
     * 2. If Key is actually triggered then return the actual key type
     */
    fun consumeKeyPressType(): Int {
        val lastKeyTime = lastKeyTime
        val currentTime = System.currentTimeMillis()
        val diff = currentTime - lastKeyTime
        // Example: last key at 1000 and now 1400 gives a diff of 400, which returns 0 and keeps
        // the pending event. At 1600 the event is read and cleared.
        if (diff >= 500L) {
            val event = pendingKeyEvent
            return when {
                // 0 means no event or too soon, 1 means an up or down key, and 2 means any other
                // stored directional key.
                event == null -> 0
                event.isUpKey || event.isDownKey -> 1
                else -> 2
            }.also {
                // Cleared after it is read, so each stored key is reported only once.
                pendingKeyEvent = null
            }
        }
        return 0
    }

    /**
     * Stores the latest directional key-down event.
     */
    fun storeKeyEvent(event: KeyEvent) {
        // Key-up and non-directional events are ignored, and a newer key-down overwrites one not
        // yet consumed.
        if (event.isActionDown && event.isDpadDirection) {
            pendingKeyEvent = event
        }
    }

    fun findNextContent(content: Any?): Content? {
        val currentItem = focusedItem.value
        val tileViewModel = if (currentItem is CategoryViewModel) currentItem else null
        // The cast to List<Content> is unchecked, and a null anywhere in the chain gives null.
        val contentData = rowContents ?: tileViewModel?.contentLiveData?.value?.getValue() as List<Content>?
        var nextContent: Content? = null
        // Lists of fewer than two items never have a next item.
        if (contentData != null && contentData.size >= 2) {
            // Only HERO rows advance. If focusedItem is not a CategoryViewModel, the type is null
            // and the result is null even when rowContents is set.
            if (tileViewModel?.categoryType == CategoryType.HERO) {
                when {
                    // Wraps around: for [A, B, C], C gives A and A gives B.
                    contentData.last() == content -> nextContent = contentData.first()
                    else -> {
                        val index = contentData.indexOf(content)
                        // Content missing from the list gives null.
                        if (index >= 0) {
                            nextContent = contentData[index + 1]
                        }
                    }
                }
            }
        }
        return nextContent
    }

    /** Adds the content at the watchlist address [url] to the watchlist, or removes it. */
    fun updateWatchlist(url: String?, add: Boolean) {
        // A null url sends no request.
        if (url == null) return
        // Runs on the io scheduler and is kept in the parent class's disposables. Success is
        // ignored and a failure is only logged.
        disposables.add(homeRepository.updateWatchlist(url, add).subscribeOn(schedulers.io())
            .subscribe({}, { Timber.e(it, "Watchlist update failed") }))
    }

    /**
     * This is to generate a refresh event
     */
    fun triggerRefresh() {
        refreshTrigger.value = true
    }

    init {
        this.configStorage2 = configStorage
        this.analyticsManager2 = analyticsManager

        surpriseMeContentLiveData =
            Transformations.switchMap(surpriseMeData) { url: String? ->
                // No link, no fetch: the pick is dropped.
                url?.let { RxLiveData.create { contentRepository.fetchSurpriseContent(it) } as LiveData<Result2<Content>> }
            }
        // Built once in init, with no link to surpriseMeData.
        surpriseMeAllLiveData = RxLiveData
            .create(true) { contentRepository.surpriseMeContents() } as LiveData<Result2<List<Content>>>
    }
}
