/*
 * Returns the tray's presenter for every item, null included, ignoring the item's type entirely.
 */
package ralbemex

import androidx.leanback.widget.Presenter
import au.com.velsarex.player.tv.tray.bottom.BottomRalbeMexView
import widget.BasePresenterSelector

internal class TrayPresenterSelector(val tray: BottomRalbeMexView) : BasePresenterSelector() {
  override fun getPresenter(item: Any?): Presenter = tray.presenter
}
