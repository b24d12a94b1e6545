package au.com.velsarex.player.tv.tray.top

import androidx.fragment.app.n0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.m_2
import app.player2.PlayerWrapper
import dj.f_2
import java.util.concurrent.TimeUnit
import player.multiview.PlayerViewModel
import ri.h_2
import scheduling.SchedulerProvider
import ti.a_2

/**
 * Observes the owner's lifecycle to clear its disposables on destroy.
 */
class TopRalbeMexViewHelper(
    lifecycleOwner: n0_2,
    private val topTray: TopRalbeMexView,
    private val viewModel: PlayerViewModel,
    private val schedulers: SchedulerProvider,
) : LifecycleObserver {

    private val lifecycle: m_2 = lifecycleOwner

    private var subscription: PlayerWrapper? = null

    private val disposables = a_2()

    /**
     * Ticks every second starting immediately, at 0, 1, 2, ... seconds.
     */
    private val timer =
        f_2(
            h_2.h(
                0L,
                1L,
                TimeUnit.SECONDS,
                oj.a_2.a
            )
        )

    /**
     * Registers this helper as an observer so onDestroy receives ON_DESTROY.
     */
    init {
        with(lifecycleOwner) {
            c()
            o.a(this@TopRalbeMexViewHelper)
        }
    }

    /**
     * Disposes everything collected in disposables when the owner is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposables.e()
    }
}
