package ralbemex

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.menu.CarouselViewHolderFactory
import app.menu.VideoContentUiModel
import app.model.VideoContentModel
import player.multiview.VideoSelectionHandler

/**
 * The TrayItemPresenter adds tray menu cards to the tray's menu, creating a
 * [TrayItemViewHolder] for each card through the given factory.
 *
 * @param factory The CarouselViewHolderFactory that creates the card view holders.
 * @param onClickEvent The corresponding onClick lambda.
 */
internal class TrayItemPresenter(
  val factory: CarouselViewHolderFactory,
  onClickEvent: VideoSelectionHandler
) : Presenter() {

  /**
   * Every holder the factory creates shares this one click handler.
   */
  val onClickHandler: (VideoContentModel) -> Unit = onClickEvent

  override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
    // Items that aren't VideoContentUiModel are skipped and the holder stays unbound.
    val cardItem = item as? VideoContentUiModel ?: return

    (viewHolder as? TrayItemViewHolder)
        ?.viewHolder
        ?.bind(cardItem)
  }

  /**
   * Nothing is released on unbind.
   */
  override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
  }

  /**
   * The factory's holder is wrapped so that onBindViewHolder can reach it.
   */
  override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
    TrayItemViewHolder(factory.createViewHolder(parent, onClickHandler))
}
