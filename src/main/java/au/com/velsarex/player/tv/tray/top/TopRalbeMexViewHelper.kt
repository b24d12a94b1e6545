package au.com.velsarex.player.tv.tray.top

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.LifecycleOwner
import app.player2.PlayerWrapper
import java.util.concurrent.TimeUnit
import player.multiview.PlayerViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import rx.SchedulerProvider

/**
 * Observes the owner's lifecycle to clear its disposables on destroy.
 */
class TopRalbeMexViewHelper(
    lifecycleOwner: Fragment,
    private val topTray: TopRalbeMexView,
    private val viewModel: PlayerViewModel,
    private val schedulers: SchedulerProvider,
) : LifecycleObserver {

    private val lifecycle: LifecycleOwner = lifecycleOwner

    private var subscription: PlayerWrapper? = null

    private val disposables = CompositeDisposable()

    /**
     * Ticks every second starting immediately, at 0, 1, 2, ... seconds.
     */
    private val timer =
        Observable.interval(
            0L,
            1L,
            TimeUnit.SECONDS,
            Schedulers.computation()
        ).share()

    /**
     * Registers this helper as an observer so onDestroy receives ON_DESTROY.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Disposes everything collected in disposables when the owner is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposables.dispose()
    }
}
