package app.profiles

import androidx.lifecycle.MutableLiveData
import app.lists.ListViewModel
import app.ui2.Result2
import au.com.velsarex.network.model.Profile
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.reactivestreams.Subscription

class ProfileConsumer(
        private val vm: ProfileViewModel
) : Consumer<Throwable> {


    /**
     * Any failure while loading profiles replaces the profile list state with an error; setValue
     * requires the main thread, which the profile stream observes on.
     */
    override fun accept(t: Throwable) {
        vm.profilesLiveData.setValue(
                Result2.Error(
                        t
                )
        )
    }

}

class LoadingConsumer(
        private val loadingLiveData: MutableLiveData<Result2<Any>>
) : Consumer<Subscription> {

    /**
     * Fires when the upstream subscription starts, so the loading state is shown before any item
     * or error arrives.
     */
    override fun accept(subscription: Subscription) {
        loadingLiveData.setValue(Result2.Loading)
    }

}

class ListErrorConsumer(
        private val vm: ListViewModel
) : Consumer<Throwable> {

    /**
     * The list is emptied before the error is posted, so observers of the error never see the old
     * items.
     */
    override fun accept(t: Throwable) {
        vm.items = emptyList()
        vm.errorData.postValue(t)
    }

}

/** Each tick of the image timer moves the landing header on to its next image, once there are images. */
class ProfileImageConsumer(
        private val vm: ProfileViewModel
) : Consumer<Long> {

    override fun accept(tick: Long) {
        if (vm.imageCount > 0) vm.changeImage()
    }

}

/** Wraps the fetched profiles as a successful result. */
class ProfilesMapper(
        private val vm: ProfileViewModel
) : Function<List<Profile>, Result2<List<Profile>>> {

    override fun apply(profiles: List<Profile>): Result2<List<Profile>> = Result2.Success(profiles)

}

/** Publishes a profiles result to the view model's profiles. */
class ProfileConsumer2(
        private val vm: ProfileViewModel
) : Consumer<Result2<List<Profile>>> {

    override fun accept(result: Result2<List<Profile>>) {
        vm.profilesLiveData.setValue(result)
    }

}
