/*
 * Holds one strip item's bound views plus per-holder state: the shared BifLoader, a StringBuilder
 * and Formatter reused for time text, and the disposables of its bitmap loads, which the adapter
 * clears on recycle.
 */
package app.scrubber.thumbnail

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.bif.BifLoader
import app.binding.ThumbnailItemBinding
import java.util.Formatter
import java.util.Locale
import io.reactivex.disposables.CompositeDisposable

internal class ThumbnailViewHolder(
    internal val binding: ThumbnailItemBinding,
    internal val bifLoader: BifLoader
) : RecyclerView.ViewHolder(binding.root) {

    val builderLazy = lazy {
        StringBuilder()
    }
    val formatterLazy = lazy {
        // The formatter writes into builderLazy's builder, so forcing it builds both; the default
        // locale is read on first use.
        Formatter(builderLazy.value, Locale.getDefault())
    }
    val contextLazy = lazy {
        binding.root.context
    }
    val context: Context
        get() = contextLazy.value
    val disposables = CompositeDisposable()

}
