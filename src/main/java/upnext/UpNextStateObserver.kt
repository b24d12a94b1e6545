/*
 * Reacts to up-next load results. On success it wires the up-next button and fills the up-next
 * view with a tile for the next video; on loading or error it hides the button. Clicks on the
 * button or the tile mark playback as started, forward the next content to the listener and send
 * an analytics event.
 */
package upnext

import android.view.View
import androidx.lifecycle.Observer
import app.classification.CompositeListener
import app.classification.PlayerController
import app.classification.UpNextState
import app.classification.UpNextUiModel
import app.model.UiEvent
import app.player.PlaybackViewModel
import au.com.velsarex.ares.tv.R

internal class UpNextStateObserver(
    private val presenter: UpNextPresenter,
    private val viewModel: PlaybackViewModel,
    private val listener: CompositeListener,
    private val controller: PlayerController
) : Observer<UpNextResult<*>> {
    override fun onChanged(res: UpNextResult<*>) {
        when (res.status) {
            UpNextStatus.SUCCESS -> {
                // Wiring the button depends only on config visibility, so it happens even when
                // data is null. The click handler reads data at click time and stops after pausing
                // if there is no next video.
                if (presenter.viewConfig.config.isVisible) {
                    presenter.upNextButton.isEnabled = true
                    presenter.upNextButton.visibility = View.VISIBLE
                    presenter.upNextButton.setOnClickListener {

                        viewModel.hasStarted = true
                        listener.onUpNextStateChanged(UpNextState.UP_NEXT_LOADING)
                        controller.player?.playWhenReady = false
                        val video = (res.data as UpNextUiModel?)?.nextVideo ?: return@setOnClickListener
                        listener.onPlayerEvent(video.nextContent)
                        presenter.viewModel.analytics.tracker?.onEvent(UiEvent.NextUpButtonClick(video))
                    }
                }
                // Null data or a null nextVideo ends handling here and leaves the up-next view
                // unchanged.
                val uiModel = res.data as UpNextUiModel? ?: return

                // next model
                val model = uiModel.nextVideo ?: return
                val tileView = presenter.upNextViewFactory.createTrayView(model) {
                    viewModel.hasStarted = true
                    listener.onPlayerEvent(it.nextContent)
                    presenter.viewModel.analytics.tracker?.onEvent(UiEvent.UpNextTileClick(model))
                }
                presenter.upNextView.run {
                    binding.title.text = context.getString(R.string.up_next_title)
                    // The countdown falls back to 10 when the model has none; for example, a null
                    // countdown formats the text with 10.
                    val countdown = model.countdown ?: 10
                    binding.countdown.text = String.format(context.getString(R.string.up_next_countdown), countdown)
                    tiles = listOfNotNull(model.nextContent)
                    setCustomTileView(tileView)
                }
            }

            UpNextStatus.LOADING -> {
                presenter.upNextButton.visibility = View.GONE
            }
            UpNextStatus.ERROR -> {
                presenter.upNextButton.visibility = View.GONE
            }
            else -> {
            }
        }
    }
}
