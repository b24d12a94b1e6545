/*
 * Drives a horizontal thumbnail strip that follows scrubbing on the time bar. Construction sets up
 * a centering layout manager, a ThumbnailAdapter sharing the lazily built BifLoader, and a scrub
 * listener. load gives the loader its listener and URLs, and each loaded resource's frames become
 * the thumbnail list. While the user scrubs, the position picks one thumbnail, which is scrolled
 * to, marked selected and given the position as its text. The thumbnails field mirrors the
 * adapter's list, and every change is derived from it and goes back through submitThumbnails.
 */
package app.scrubber.thumbnail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bif.BifDecoder
import app.bif.BifLoader
import app.bif.BifResource
import app.bif.ThumbnailModel
import app.player.PlayerViewModel
import au.com.velsarex.player.tv.playback.bif.CenterLayoutManager
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.TimeBar
import app.binding.ControllerBinding
import playerconfig.BifViewConfig
import kotlin.math.max

class ScrubberController(
    internal val binding: ControllerBinding,
    internal val viewModel: PlayerViewModel,
    private var bifViewConfig: BifViewConfig
) {
    val contextLazy = lazy {
        binding.root.context
    }
    private val bifLoaderLazy = lazy {
        BifLoader(contextLazy.value, BifDecoder())
    }
    private val thumbnailRecycler: RecyclerView = binding.customControlsBifRecycler
    private val timeBar: DefaultTimeBar = binding.exoCustomProgress
    private var thumbnails: List<ThumbnailModel> = emptyList()

    /** Loads the stream's BIF file from [url], then from [pendingUrl]; its frames are the strip's thumbnails. */
    fun load(url: String, pendingUrl: String) {
        // When disabled, no listener or URL is set and no load starts, so the strip gets no
        // thumbnails from here.
        if (!bifViewConfig.enabled) return
        // The listener is set before load is called, so the result of this load finds it in place.
        bifLoaderLazy.value.listener = object : BifLoader.BifListener {
            // The index's last entry only marks where the last image ends.
            override fun onResource(resource: BifResource?) = submitThumbnails(resource?.bifList.orEmpty().dropLast(1))
        }
        bifLoaderLazy.value.pendingUrl = pendingUrl
        bifLoaderLazy.value.load(url, true)
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this listener
     * must stay declared above the init block that registers it.
     */
    private val timeBarListener = object : TimeBar.OnScrubListener {
        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {

            // Hides the strip on every scrub stop, whether or not the scrub was canceled.
            thumbnailRecycler.visibility = View.GONE
        }

        override fun onScrubStart(timeBar: TimeBar, position: Long) {
            // With no resource loaded the strip stays gone, and onScrubMove then does nothing
            // because it checks visibility.
            bifLoaderLazy.takeIf { it.value.bifResource != null }?.apply {
                thumbnailRecycler.visibility = View.VISIBLE
                // Selection must come before highlightThumbnail, which writes the position into
                // whichever entry is selected at that moment.
                updateThumbnailSelection(position)
                highlightThumbnail(position)
            }
        }


        override fun onScrubMove(timeBar: TimeBar, position: Long) {

            if (thumbnailRecycler.visibility == View.VISIBLE) {
                updateThumbnailSelection(position)
                highlightThumbnail(position)
            }
        }
    }

    init {
        // Forces contextLazy here, and the next line forces bifLoaderLazy, so both are built at
        // construction.
        thumbnailRecycler.layoutManager = CenterLayoutManager(contextLazy.value).apply { orientation = RecyclerView.HORIZONTAL }
        thumbnailRecycler.adapter = ThumbnailAdapter(bifLoaderLazy.value)
        timeBar.addListener(timeBarListener)
    }

    private fun updateThumbnailSelection(position: Long) {
        // Maps the position to a frame index, for example 25000 / 1000 - 1 = 24; with no resource
        // the divisor is 1.
        val index = (position / (bifLoaderLazy.value.bifResource?.tsMultiplier
            ?: 1L)).toInt() - 1
        // Early positions give -1, for example 500 / 1000 - 1, and are clamped to the first
        // thumbnail.
        val scrollPos = max(index, 0)

        val llm = thumbnailRecycler.layoutManager
        // If the target item is not laid out, a direct jump is queued on the view; the smooth
        // scroll below is started as well.
        if (llm?.findViewByPosition(scrollPos) == null) {
            thumbnailRecycler.post(ScrollToPositionTask(this, scrollPos))
        }
        contextLazy.takeIf { it.value != null }?.apply {
            val smoothScroller =
                CenterLayoutManager.CenterSmoothScroller(contextLazy.value)
            smoothScroller.targetPosition = scrollPos
            thumbnailRecycler.layoutManager?.startSmoothScroll(smoothScroller)
        }

        // Clears the first selected entry, then selects scrollPos only if it is in range, so with
        // 30 thumbnails and index 40 nothing is selected.
        val mutableList = thumbnails.toMutableList()
        val deselectIndex = thumbnails.indexOfFirst { it.selected }
        if (deselectIndex != -1) {
            mutableList[deselectIndex] = thumbnails[deselectIndex].copy(selected = false)
        }
        if (scrollPos >= 0 && scrollPos < thumbnails.size) {
            mutableList[scrollPos] = thumbnails[scrollPos].copy(selected = true)
        }
        submitThumbnails(mutableList)
    }

    /**
     * Puts the scrub position into the selected entry's text, which the adapter formats as a time;
     * with no selection the list is unchanged.
     */
    private fun highlightThumbnail(position: Long) {
        val deselectIndex = thumbnails.indexOfFirst { thumbnail -> thumbnail.selected }
        if (deselectIndex != -1) {
            val mutableList = thumbnails.toMutableList()
            mutableList[deselectIndex] =
                thumbnails[deselectIndex].copy(text = position)
            submitThumbnails(mutableList)
        }
    }

    /**
     * Keeps the field and the adapter's list in step; the cast relies on the adapter set in init.
     */
    fun submitThumbnails(list: List<ThumbnailModel>) {
        thumbnails = list
        val adapter = thumbnailRecycler.adapter as ThumbnailAdapter
        adapter.submitList(list)
    }

}
