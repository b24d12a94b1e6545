/*
 * Fills one focused-tile panel from a Content item, choosing which text rows, the headline icon
 * and the watch buttons appear. bind first derives every text from contentData.contentDisplay,
 * using empty fallbacks. It then branches on contentData.type ("tv-season") and otherwise on
 * contentData.contentType ("genre-menu", "barrel-menu" or anything else). Each branch sets the
 * title and hides the rows it does not use. A null item hides the whole panel. The companion's
 * measureTextHeight predicts how tall a text would lay out in a given FSTextView.
 */
package au.com.velsarex.common.carousel.tv

import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.core.BaseApp
import app.ui2.TextStyles
import app.ui2.UiUtils
import app.carousel.CastCrewBlankFilter
import app.carousel.CastCrewTextFormatter
import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.carousel.tv.widgets.WatchButtonsLayout
import au.com.velsarex.common.widgets.core.FSTextView
import au.com.velsarex.network.model.home.Content
import com.adobe.marketing.mobile.edge.identity.c_2
import infoline.buildInfoLineParts
import infoline.toInfoLineText
import databinding.FocusedTileBinding

class FocusedTileView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet, 0) {

    /**
     * Binding over the inflated child, assigned once in init; every row that bind touches is
     * reached through it.
     */
    val binding: FocusedTileBinding

    init {
        // Inflated without attaching to this, then added explicitly so the binding can wrap the
        // returned child view.
        LayoutInflater.from(context).inflate(R.layout.layout_focused_tile, this, false)
            .also {
                addView(it)
                binding = FocusedTileBinding.bind(it)
            }
    }

    /**
     * A Content is rendered and null hides the panel; any other type leaves the view as the
     * previous bind left it. showButtons and compact only affect the default content branch.
     */
    fun bind(item: Any?, showButtons: Boolean, compact: Boolean) {
        when (item) {
            is Content -> {
                val clickThrough = item.contentData?.clickThrough
                val contentDisplay = item.contentData?.contentDisplay
                val headline: CharSequence = contentDisplay?.headline ?: ""
                val headlineTag: CharSequence = contentDisplay?.headlineTag ?: ""
                val showHeadlineIcon = contentDisplay?.showHeadlineIcon ?: false
                // The title is styled only when present; a missing title becomes empty text rather
                // than null.
                val title: CharSequence = contentDisplay?.title?.let {
                    TextStyles.buildTitleText(it)
                } ?: ""
                val editorial = contentDisplay?.editorialLabel ?: ""
                // A missing infoLine list is replaced by an empty list before the parts are built.
                val infoLine = toInfoLineText(buildInfoLineParts(contentDisplay?.infoLine ?: emptyList()))
                val synopsis = contentDisplay?.synopsis ?: ""
                // Tags are joined with a middle dot, e.g. ["Drama", "Crime"] gives "Drama ·
                // Crime"; no tags give empty text.
                val tags = contentDisplay?.tags?.joinToString(" · ") ?: ""
                // The builder is handed to CastCrewTextFormatter and only the builder is kept, not
                // the mapped list. toList just forces the lazy sequence so the mapping runs for
                // each entry passing CastCrewBlankFilter. One trailing newline is then trimmed.
                val casts = SpannableStringBuilder().apply {
                    contentDisplay?.castCrew
                        ?.asSequence()?.filter(CastCrewBlankFilter)
                        ?.map(CastCrewTextFormatter(this))
                        ?.toList()
                }.removeSuffix("\n")
                // A missing theme entry is passed on as an empty string; the parsed colour tints
                // the label and, in the default branch, the headline icon and watch buttons.
                val mainThemeColor = UiUtils.DisplayUtils.parseColor(contentDisplay?.colourThemes?.main ?: "")
                val tagline = contentDisplay?.tagLine ?: ""
                // type is checked before contentType, so a "tv-season" item takes the season
                // layout whatever its contentType.
                when (item.contentData?.type) {
                    "tv-season" -> {
                        // Each rendering branch sets VISIBLE because a null bind leaves the panel
                        // GONE.
                        visibility = View.VISIBLE
                        binding.focusedTileTitle.text = title
                        binding.focusedTileTitle.isAllCaps = true
                        binding.focusedTileLabel.text = editorial
                        binding.focusedTileLabel.setTextColor(mainThemeColor)
                        binding.focusedTileDescription.text = synopsis
                        binding.focusedTileLabel.isVisible = true
                        binding.focusedTileDescription.isVisible = true
                        binding.focusedTileHeadlineTag.isVisible = false
                        binding.focusedTileHeadlineIcon.isVisible = false
                        binding.focusedTileSynopsis.isVisible = false
                        binding.focusedTileGenre.isVisible = false
                        binding.focusedTileEditorial.isVisible = false
                        binding.focusedTileCast.isVisible = false
                        binding.heroButtonLayout.isVisible = false
                    }
                    else -> {
                        // Any contentType other than the two menu kinds, including null, gets the
                        // full content layout.
                        when (item.contentData?.contentType) {
                            "genre-menu" -> {
                                visibility = View.VISIBLE
                                binding.focusedTileTitle.text = title
                                binding.focusedTileTitle.isAllCaps = false
                                c_2.z(binding.focusedTileDescription, synopsis)
                                binding.focusedTileLabel.isVisible = false
                                binding.focusedTileHeadlineTag.isVisible = false
                                binding.focusedTileHeadlineIcon.isVisible = false
                                binding.focusedTileSynopsis.isVisible = false
                                binding.focusedTileGenre.isVisible = false
                                binding.focusedTileEditorial.isVisible = false
                                binding.focusedTileCast.isVisible = false
                                binding.heroButtonLayout.isVisible = false
                            }
                            "barrel-menu" -> {
                                visibility = View.VISIBLE
                                binding.focusedTileTitle.run {
                                    // The dimension is read in pixels and applied with
                                    // COMPLEX_UNIT_PX, so it is not scaled a second time.
                                    setTextSize(
                                        TypedValue.COMPLEX_UNIT_PX,
                                        BaseApp.context.resources
                                            .getDimensionPixelSize(R.dimen.focused_tile_title_size_default)
                                            .toFloat()
                                    )
                                    text = title
                                    isAllCaps = false
                                }
                                binding.focusedTileDescription.text = synopsis
                                binding.focusedTileLabel.isVisible = false
                                binding.focusedTileDescription.isVisible = true
                                binding.focusedTileSynopsis.isVisible = false
                                binding.focusedTileGenre.isVisible = false
                                binding.focusedTileHeadlineTag.isVisible = false
                                binding.focusedTileHeadlineIcon.isVisible = false
                                binding.focusedTileEditorial.isVisible = false
                                binding.focusedTileCast.isVisible = false
                                binding.heroButtonLayout.isVisible = false
                            }
                            else -> {
                                visibility = View.VISIBLE
                                binding.focusedTileTitle.text = title
                                binding.focusedTileTitle.isAllCaps = true
                                c_2.z(binding.focusedTileLabel, editorial)
                                binding.focusedTileLabel.setTextColor(mainThemeColor)
                                // The headline and its tag are merged into one styled text for the
                                // headline tag view.
                                val newHeadline = TextStyles.buildHeadlineText(
                                    headline.toString(),
                                    headlineTag.toString()
                                )
                                c_2.z(binding.focusedTileHeadlineTag, newHeadline)
                                // The icon shows only when requested and the theme colour is not
                                // fully transparent; for example, showHeadlineIcon true with a
                                // transparent theme keeps it hidden.
                                binding.focusedTileHeadlineIcon.isVisible = showHeadlineIcon && mainThemeColor != Color.TRANSPARENT
                                // mutate gives this view its own drawable state, so the tint does
                                // not spread to other users of the same drawable.
                                binding.focusedTileHeadlineIcon.drawable
                                    .mutate().setTint(mainThemeColor)
                                binding.focusedTileEditorial.text = infoLine
                                c_2.z(binding.focusedTileGenre, tags)
                                // Falls back to the tagline when there is no cast
                                val castText = casts.ifEmpty { tagline }
                                binding.focusedTileCast.text = castText
                                // The synopsis is hidden only for a compact tile without buttons;
                                // every other combination passes it on.
                                if (compact && !showButtons) {
                                    binding.focusedTileSynopsis.isVisible = false
                                } else {
                                    c_2.z(binding.focusedTileSynopsis, synopsis)
                                }
                                binding.heroButtonLayout.isVisible = showButtons
                                // Buttons are bound only when shown, from the clickThrough
                                // buttons, the resume progress and the theme colour.
                                if (showButtons) {
                                    binding.heroButtonLayout.bind(
                                        buttons = clickThrough?.buttons,
                                        playProgress = contentDisplay?.resume,
                                        tintColour = mainThemeColor
                                    )
                                }
                                binding.focusedTileDescription.isVisible = false
                                binding.focusedTileEditorial.isVisible = true
                                // The cast row needs buttons and non-empty text; because castText
                                // falls back to the tagline, it is empty only when both the cast
                                // and the tagline are empty.
                                binding.focusedTileCast.isVisible = showButtons && castText.isNotEmpty()
                            }
                        }
                    }
                }
            }
            // Hidden with GONE, so the panel takes no layout space until a Content is bound again.
            null -> visibility = View.GONE
        }
    }

    val heroWatchButton: WatchButtonsLayout
        get() = binding.heroButtonLayout

    companion object {
        @JvmStatic
        fun measureTextHeight(targetView: FSTextView, text: CharSequence): Int {
            // Before layout, measuredWidth is 0, so the screen width is used instead; that may be
            // wider than the view ends up being.
            val targetWidth = if (targetView.measuredWidth > 0) {
                targetView.measuredWidth
            } else {
                UiUtils.DisplayUtils.getScreenWidth(targetView)
            }

            // The whole text is laid out start-aligned at that width, and only the resulting
            // height is kept.
            return StaticLayout.Builder.obtain(
                text,
                0,
                text.length,
                targetView.paint,
                targetWidth
            )
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(targetView.lineSpacingExtra, targetView.lineSpacingMultiplier)
                .build()
                .height
        }
    }
}
