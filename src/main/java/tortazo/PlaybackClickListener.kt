/*
 * Click handler that asks the fragment's view model to show the sheet.
 */
package tortazo

import android.view.View

internal class PlaybackClickListener(
    private val fragment: TortaZoFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.viewModel.showSheet()
    }
}
