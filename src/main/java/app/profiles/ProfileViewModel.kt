/*
 * Backs a profile screen with two LiveData streams. loadProfiles fetches profiles on the io
 * scheduler, and on the main scheduler ProfilesMapper wraps them as Result2.Success for
 * ProfileConsumer2, while errors become Result2.Error through ProfileConsumer; both write
 * profilesLiveData. A three-second interval timer feeds ProfileImageConsumer, which cycles
 * imageUrls through changeImage into imageUrlLiveData once updateImageDisplayQueue has supplied
 * images. The timer and the fetch share one CompositeDisposable, which onCleared clears.
 */
package app.profiles

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.playback.ProfileManager
import app.ui2.Result2
import app.config.DeviceConfigLoader
import app.auth3.AuthSessionManager
import au.com.velsarex.network.model.Profile
import analytics.AnalyticsManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import rx.SchedulerProvider
import java.util.concurrent.TimeUnit

class ProfileViewModel(
    val analyticsManager: AnalyticsManager,
    val configStorage: DeviceConfigLoader,
    authProvider: AuthSessionManager,
    val userPreferenceRepository: ProfileManager,
    val schedulers: SchedulerProvider
) : ViewModel() {

    val disposables = CompositeDisposable()

    val profilesLiveData = MutableLiveData<Result2<List<Profile>>>()
    val profiles: MutableLiveData<Result2<List<Profile>>> = profilesLiveData
    val imageUrlLiveData = MutableLiveData<Result2<String>>()
    val imageData: MutableLiveData<Result2<String>> = imageUrlLiveData

    var imageUrls: List<String> = emptyList()
    var imageIndex = 0
    var imageCount = 0

    /**
     * The first tick arrives three seconds after construction, and ticks hop to the main scheduler
     * before ProfileImageConsumer reads imageCount.
     */
    val imageChangeTimer: Disposable = Observable.interval(3L, 3L, TimeUnit.SECONDS, Schedulers.computation()).observeOn(schedulers.main()).subscribe(ProfileImageConsumer(this))

    inner class ImageChanger: Function0<Unit> {
        override fun invoke() {
            // Wraps around: with imageCount 3 and imageIndex 2 the next index is 0; an imageCount
            // of 0 would throw here, which ProfileImageConsumer's check prevents.
            imageIndex = (imageIndex + 1).rem(imageCount)
            imageUrlLiveData.postValue(Result2.Success(imageUrls[imageIndex]))
        }
    }

    val changeImage = ImageChanger()

    /** Shows [images] in turn from the first, the timer moving on to the next every three seconds. */
    fun updateImageDisplayQueue(images: List<String>) {
        imageUrls = images
        imageCount = images.size
        imageIndex = 0
        images.firstOrNull()?.let { imageUrlLiveData.postValue(Result2.Success(it)) }
    }

    fun loadProfiles() {
        disposables.add(
            userPreferenceRepository.fetchProfiles()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .map(ProfilesMapper(this))
                .subscribe(
                    ProfileConsumer2(this),
                    ProfileConsumer(this),
                    Functions.EMPTY_ACTION,
                )

        )
    }

    init {
        // disposables and imageChangeTimer are declared above this block, so both are already
        // initialised when it runs.
        disposables.add(imageChangeTimer)

        if (authProvider.credentialsManager.hasValidCredentials()) {
            loadProfiles()
        }
    }

    override fun onCleared() {
        disposables.clear()
    }
}
