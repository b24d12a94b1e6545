package app.home2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.playback.HomeRepository
import au.com.velsarex.network.model.home.Content
import rx.SchedulerProvider
import ti.a_2

class HomeViewModel(
    private val contentRepository: HomeRepository,
    private val schedulers: SchedulerProvider,
) : ViewModel() {

    /**
     * Collects subscriptions; they are disposed of in onCleared when the view model is torn down.
     */
    private val disposables = a_2()

    private val _content = MutableLiveData<Content>()

    override fun onCleared() {
        disposables.e()
    }
}
