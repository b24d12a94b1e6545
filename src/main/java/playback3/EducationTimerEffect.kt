/*
 * Draws the education overlay and schedules its dismissal. This happens only when education is
 * enabled in the view config, the resume state is not active and an overlay value is present.
 */
package playback3

import androidx.compose.runtime.Composer
import common.StateChecks
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlin.Unit
import kotlin.jvm.functions.Function2

class EducationTimerEffect(private val fragment: PlaybackFragment) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if (fragment.viewConfig.education.enabled && !StateChecks.isActive(fragment.sessionViewModel.resumeState)) {
            val overlay = fragment.educationOverlay.value
            if (overlay != null) {
                overlay.invoke(composer, 0)
                val viewModel = fragment.playbackViewModel
                val visibleDurationMs = fragment.viewConfig.education.showDurationMS
                // Dismiss the education overlay once it has been visible for the configured time
                val disposable = Observable.timer(visibleDurationMs, TimeUnit.MILLISECONDS, viewModel.schedulers.computation())
                    .subscribeOn(viewModel.schedulers.io())
                    .observeOn(viewModel.schedulers.main())
                    .subscribe { viewModel.clearContextualEducationPrompt() }
                // Each invocation that passes the checks subscribes a new timer. Adding it to the
                // view model's container keeps the subscription there so it can be disposed with
                // the rest.
                viewModel.disposableContainer.add(disposable)
            }
        }
    }
}
