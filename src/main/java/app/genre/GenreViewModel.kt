package app.genre

import android.os.Bundle

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import au.com.velsarex.network.model.home.Content

import app.ui2.PersistableViewModel

import app.carousel.BaseHomeViewModel

import analytics.AnalyticsManager

import analytics2.IdentityCallback
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import app.ui2.RxLiveData
import genre.GenreListScreen

import app.playback.HomeRepository
import app.playback.ProfileManager

import app.config.DeviceConfigLoader

import rx.SchedulerProvider

/**
 * Keeps the selected genre across state restoration and loads the content of that genre on demand.
 */
class GenreViewModel(
    analyticsManager: AnalyticsManager,
    val contentRepository: HomeRepository,
    userPreferenceRepository: ProfileManager,
    schedulers: SchedulerProvider,
    configStorage: DeviceConfigLoader
) : BaseHomeViewModel(analyticsManager, contentRepository, userPreferenceRepository, schedulers, configStorage), PersistableViewModel,
    GenreListScreen {
    /**
     * Setting a genre, or a login status change, fires loadTriggerLiveData, which in turn drives
     * genreList.
     */
    var selectedGenre = MutableLiveData<Content>()
    val loadTriggerLiveData = MediatorLiveData<Content>().apply {
        addSource(selectedGenre, DispatchingObserver(this@GenreViewModel, 0))

        addSource(refreshTrigger, LoginStatusObserver(this@GenreViewModel, 0))
    }
    /**
     * genreList is derived from loadTriggerLiveData through IdentityCallback kind 1 (the selected
     * genre's list), so it updates whenever either source emits.
     */
    @Suppress("UNCHECKED_CAST")
    val genreList = Transformations.switchMap(loadTriggerLiveData, IdentityCallback(this, 1) as Function<Content, LiveData<Any?>>)

    /** The genre and genre type a sub-genre page was opened from. */
    var selectedGenreName = ""
    var selectedGenreType = ""

    /** One genre's rows, loaded again for each call. */
    override fun genreList(genreId: String?, genreType: String): Any? =
        RxLiveData.fromObservable(keepAlive = true, loadFunction = GenreListFactory(this, genreId, genreType))

    override fun saveState(bundle: Bundle) {
        // Only the selected genre is persisted; a null selection is saved as null and restored as
        // null.
        bundle.putParcelable(KEY_SELECTED_GENRE, selectedGenre.value)
    }

    override fun restoreState(bundle: Bundle) {
        with(bundle) {
            // Restoring posts the genre back into selectedGenre, which fires a reload through
            // loadTriggerLiveData.
            selectedGenre.value = getParcelable<Content>(KEY_SELECTED_GENRE)
        }
    }

    companion object {
        private const val KEY_SELECTED_GENRE = "key_selected_genre"
    }
}
