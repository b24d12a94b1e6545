/*
 * Fills an up-next panel from home carousel categories: a hero title and subtitle, a section
 * heading, a countdown line and a horizontal carousel of next items. bindCategories picks the
 * first hero category and the first synopsis category, and stores the countdown template.
 * updateCountdown later fills that template with the remaining seconds. Carousel clicks reach
 * contentSelectedListener through a listener that holds this view.
 */
package au.com.velsarex.feature.player.tv.upnext

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.BaseGridView
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.CarouselType
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.ContentDisplay
import gb.TextViewBinder
import h4.UpNextBinding
import l2.ImageLoader
import u2.CarouselAdapter
import w4.CarouselItemClickListener
import w4.UpNextBindingFactory

class UpNextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    internal var contentSelectedListener: ((Content) -> Unit)? = null

    private val binding: UpNextBinding by lazy(UpNextBindingFactory(context, this))

    private val carouselAdapter = CarouselAdapter(CarouselItemClickListener(this))

    /**
     * The backslash stops Kotlin interpolation, so the text holds the literal ${COUNTDOWN}
     * placeholder that updateCountdown replaces.
     */
    var countdownText: String = "Starts in \${COUNTDOWN} seconds"

    init {
        with(binding.horizontalGridView) {
            adapter = carouselAdapter
            // No-edge alignment with a zero offset percent keeps the focused tile at a fixed pixel
            // offset from the start edge, not at a share of the width.
            windowAlignment = BaseGridView.WINDOW_ALIGN_NO_EDGE
            windowAlignmentOffset =
                ImageLoader.context().resources.getDimensionPixelSize(R.dimen.episode_carousel_horizontal_grid_alignment_offset)
            windowAlignmentOffsetPercent = 0f
            horizontalSpacing =
                ImageLoader.context().resources.getDimensionPixelSize(R.dimen.standard_carousel_tile_spacing)
        }
    }

    fun setTitlesDimmed(titleDimmed: Boolean) {
        if (titleDimmed) {
            binding.upNextHeroTitle.alpha = 1.0f
            binding.heroNextDescription.alpha = 1.0F
        } else {
            binding.upNextHeroTitle.alpha = 0.6f
            binding.heroNextDescription.alpha = 0.6f
        }
    }

    fun setContentSelectedListener(function: (Content) -> Unit) {
        contentSelectedListener = function
    }

    fun bindCategories(categories: List<CarouselCategory>?, contentDisplay: ContentDisplay?) {
        // When several categories share a type, only the first counts; a null list leaves both
        // null, so the fallbacks below apply.
        val heroNext = categories?.firstOrNull { it.type == CarouselType.HERO_NEXT }
        val upNext = categories?.firstOrNull { it.type == CarouselType.SYNOPOSIS_CAROUSEL }

        // The first hero content's display takes precedence over the given one
        val newContentDisplay = heroNext?.content?.firstOrNull()?.data?.display ?: contentDisplay

        binding.upNextHeroTitle.let {
            TextViewBinder.bind(it, newContentDisplay?.title?.text)
        }

        binding.heroNextDescription.let {
            it.text = newContentDisplay?.subtitle
        }

        binding.upNextTitle.text = upNext?.title ?: "Up Next"

        upNext?.countdown?.toInt()

        // Falls back to the default template when there is no synopsis category or it has no text,
        // so a template from an earlier binding never carries over.
        this.countdownText = upNext?.countdownText ?: "Starts in \${COUNTDOWN} seconds"

        // Items are replaced only when content exists; null content keeps whatever the carousel
        // already shows.
        upNext?.content?.let {
            carouselAdapter.setItems(it)
        }
    }

    /**
     * Read from the laid-out view, so it is 0 before the first layout.
     */
    val heroTextTop: Int
        get() = binding.heroText.top

    fun updateCountdown(
        countdownValue: Long,
        countdownText: String = this.countdownText
    ) {
        binding.upNextCountdownValue.text = countdownText.replace(
            "\${COUNTDOWN}",
            countdownValue.toString()
        )
    }
}
