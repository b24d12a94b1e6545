/*
 * Shows diagnostic items as rows of a header and a value, and diffs each new list against the last
 * one. Rows are matched by header resource id, so each header is one row whose value updates in
 * place when it changes.
 */
package diagnostics

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.diagnostics.DiagnosticItem
import au.com.velsarex.ares.tv.R

/** The diagnostics overlay's rows: each item's header and value, with [focusListener] on every row. */
class DiagnosticItemAdapter(private val focusListener: View.OnFocusChangeListener?) :
    ListAdapter<DiagnosticItem, DiagnosticItemAdapter.ViewHolder>(DIFF) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val header: TextView = view.requireViewById<TextView>(R.id.diagnostic_header)
        val value: TextView = view.requireViewById<TextView>(R.id.diagnostic_value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_diagnostic, parent, false)).also {
            // The listener is set once per view holder at creation, not on bind, so recycled rows
            // keep it. A null listener leaves the rows without one.
            it.itemView.onFocusChangeListener = focusListener
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.header.setText(item.headerResourceId)
        holder.value.text = item.value
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<DiagnosticItem>() {
            // Items with the same header count as the same row. If a list holds duplicate headers,
            // the diff pairs them by that id alone.
            override fun areItemsTheSame(oldItem: DiagnosticItem, newItem: DiagnosticItem) =
                oldItem.headerResourceId == newItem.headerResourceId

            override fun areContentsTheSame(oldItem: DiagnosticItem, newItem: DiagnosticItem) = oldItem == newItem
        }
    }
}
