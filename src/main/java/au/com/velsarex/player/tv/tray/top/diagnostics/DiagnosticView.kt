/*
 * Lists player diagnostic items in a one-column grid RecyclerView that itself takes no focus.
 * setDiagnostics turns a PlayerDiagnostics value into items and submits them to the adapter.
 */
package au.com.velsarex.player.tv.tray.top.diagnostics

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.diagnostics.DiagnosticItem
import diagnostics.DiagnosticItemAdapter
import player.diagnostics.PlayerDiagnostics

class DiagnosticView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Setting the listener installs a new adapter and layout manager in place of the ones holding
     * earlier items, so set it before calling setDiagnostics.
     */
    var itemFocusListener: View.OnFocusChangeListener? = null
        set(value) {
            field = value

            this.adapter = DiagnosticItemAdapter(value)
            this.layoutManager = GridLayoutManager(this.context, 1)
        }

    init {
        this.adapter = DiagnosticItemAdapter(itemFocusListener)
        this.layoutManager = GridLayoutManager(this.context, 1)
        // Item animations are off, and the list view itself cannot take focus.
        this.itemAnimator = null;
        isFocusable = false;
        isFocusableInTouchMode = false;
    }

    fun setDiagnostics(playerDiagnostics: PlayerDiagnostics) {

        itemAdapter.submitList(DiagnosticItem.DiagnosticItemFactory.buildDiagnosticItems(playerDiagnostics), null)
    }

    /**
     * The cast holds because both init and the listener setter install a DiagnosticItemAdapter.
     */
    private val itemAdapter: DiagnosticItemAdapter
        get() = adapter as DiagnosticItemAdapter
}
