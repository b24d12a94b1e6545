/*
 * Reacts to a new list of offered layouts: if any entry differs from STANDARD, it stores the list
 * sorted and marks multi-view enabled on the controller; otherwise nothing changes.
 */
package app.layout

import app.model.MultiLayout

class MultiOptionsObserver(val controller: MultiViewController) : (List<MultiLayout>) -> Unit {
  override fun invoke(multiOptions: List<MultiLayout>) {
    if (multiOptions.any { it != MultiLayout.STANDARD }) {
      val sortedLayouts =
        multiOptions.sortedWith(MultiLayoutComparator())
      controller.setMultiViewState(
          controller.getMultiViewState().copy(layoutList = sortedLayouts))
      controller.setPlayerUiState(controller.getPlayerUiState().copy(isMultiEnabled = true))
    }
  }
}
