package app.profiles

import androidx.lifecycle.MutableLiveData
import app.lists.ListViewModel
import app.ui2.Result2
import au.com.velsarex.network.model.Profile
import io.reactivex.functions.Consumer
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
                Result2.Error<List<Profile>>(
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
