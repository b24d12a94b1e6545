/*
 * Shows the hero carousel background: a full-width hero image, colour gradients and two tiles
 * describing the focused item and the next one. Callers push each focus change in as an
 * ItemTransition through applyTransition, which loads the image, remembers the focused Content and
 * then either animates or snaps to the new state. When animating, gradient colour, tile colour,
 * tile size and tile fade all run together in one AnimatorSet, and the tiles are rebound halfway,
 * when the primary tile is fully faded out. When the animation ends, or right away when not
 * animating, focusWatchButton may move focus to the hero watch button.
 */
package au.com.velsarex.common.carousel.tv

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Color.TRANSPARENT
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.home.CategoryViewModel
import app.ui2.Result2
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.ContentDisplay
import com.google.android.exoplayer2.ui.PlayerView
import app.core.BaseApp as BaseApplication
import app.core.ItemTransition
import core.TransitionDirection
import databinding.CarouselBackgroundBinding
import image.BackgroundImageDrawable
import infoline.buildInfoLineParts
import infoline.toInfoLineText
import model.EmptyItem
import app.ui2.UiUtils.DisplayUtils as ViewUtils
import app.ui2.TextStyles.createGradient as createGradientDrawable
import app.ui2.TextStyles.buildTitleText as formatTitle
import kotlin.math.abs
import kotlin.math.max

class CarouselBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    private var watchCallback: ((item: Content) -> Unit)? = null

    private val backgroundDrawable: BackgroundImageDrawable
    /**
     * A tenth of the system display width, e.g. 1920 px gives 192 px of slide for the primary tile
     * at the midpoint of its fade.
     */
    private val maxTranslationX: Float by lazy { Resources.getSystem().displayMetrics.widthPixels / 10f }
    /**
     * The system medium animation time, shared by every child animator because it is set on the
     * whole AnimatorSet.
     */
    private val transitionDuration: Long by lazy {
        Resources.getSystem().getInteger(android.R.integer.config_mediumAnimTime).toLong()
    }
    /**
     * Held so that the next transition can cancel a set that is still running before starting its
     * own.
     */
    private var transitionAnimatorSet: AnimatorSet? = null

    // Screen width, but never less than 1920
    private val maxImageWidth =
        max(ViewUtils.getScreenWidth(this), 1920)

    /**
     * Set only when a transition's primary item is Content; an EmptyItem transition leaves the
     * previous value in place.
     */
    private var currentContent: Content? = null

    /**
     * Inflated with this view as parent, so the layout's children are attached here; init reads
     * it, so inflation happens during construction.
     */
    private val binding by lazy { CarouselBackgroundBinding.inflate(LayoutInflater.from(context), this) }

    /**
     * The bottom guideline's end offset in pixels, read fresh from its ConstraintLayout params on
     * each access.
     */
    private val bottomGuideLineEnd: Int
        get() {
            val guideLineParams = binding.bottomGuideline.layoutParams as LayoutParams
            return guideLineParams.guideEnd
        }

    // This flag is to block the transitioning state when clicked the watchlist btn
    var watchListClicked = false

    /**
     * When true, focusWatchButton does nothing, so a transition cannot pull focus away from an
     * open nav bar.
     */
    private var navBarExpanded = false

    /**
     * The custom drawable wraps the background ImageView and is installed as its drawable, so
     * later load calls show up in that view.
     */
    init {
        backgroundDrawable = BackgroundImageDrawable(binding.carouselBackgroundImage)
        binding.carouselBackgroundImage.setImageDrawable(backgroundDrawable)

        binding.topGradient.background =
            ContextCompat.getDrawable(BaseApplication.instance, R.drawable.bg_hero_carousel_gradient_top)
    }

    fun setNavBarExpanded(isExpanded: Boolean) {
        navBarExpanded = isExpanded
    }

    fun setWatchCallback(callback: (item: Content) -> Unit) {
        watchCallback = callback
    }

    /** The content the background shows; the hero's buttons act on it. */
    val currentItem: Content get() = checkNotNull(currentContent)

    /** Hands content to the watch callback. */
    val callback: (Content) -> Unit get() = { watchCallback?.invoke(it) }

    /** The progress bar shows while the focused row is still loading its items. */
    fun setRow(row: Any?) {
        // Visible only when the row is a CategoryViewModel whose current value equals
        // Result2.Loading; null, any other row type or any other state hides it.
        binding.carouselProgressBar.isVisible = (row as? CategoryViewModel)?.contentLiveData?.value == Result2.Loading
    }

    /**
     * Measures how tall the primary tile's text will be for the incoming item and where the tile
     * must start so it sits centred above the bottom guideline. Returns (tileHeight, topMargin).
     * Example: height 1080 and guideEnd 200 give a container offset of (1080 - 200) / 2 = 440, and
     * a 300 px tile gives (300, 140). A non-Content item measures empty strings in every text
     * view.
     */
    fun measureTileOffsets(transition: ItemTransition): Pair<Int, Int> {
        val primaryItem = transition.to.first
        val tileBinding = binding.primaryTileView.binding

        val isMenuSchema = (primaryItem as? Content)?.contentData?.contentType == CAROUSEL_BARREL_MENU_SCHEMA_NAME
        val isSeasonSchema = (primaryItem as? Content)?.contentData?.type == CAROUSEL_SEASON_SCHEMA_NAME
        val isGenreMenuSchema = (primaryItem as? Content)?.contentData?.contentType == CAROUSEL_GENRE_MENU_SCHEMA_NAME

        val contentDisplay = (primaryItem as? Content)?.contentData?.contentDisplay
        // The first matching schema wins, so an item that is a barrel menu is never measured as a
        // genre menu. The menu schemas measure title and synopsis, the season schema adds the
        // editorial label, and everything else uses title, label and info line instead of
        // synopsis.
        val tileHeight = when {
            isMenuSchema -> {
                val contentTextHeight =
                    FocusedTileView.measureTextHeight(tileBinding.focusedTileTitle, contentDisplay?.title?.value.orEmpty())
                val synopsisInPrimaryTileHeight =
                    FocusedTileView.measureTextHeight(tileBinding.focusedTileDescription, contentDisplay?.synopsis.orEmpty())
                contentTextHeight + synopsisInPrimaryTileHeight
            }
            isGenreMenuSchema -> {
                val contentTextHeight =
                    FocusedTileView.measureTextHeight(tileBinding.focusedTileTitle, contentDisplay?.title?.value.orEmpty())
                val synopsisInPrimaryTileHeight =
                    if (!contentDisplay?.synopsis.isNullOrBlank()) FocusedTileView.measureTextHeight(tileBinding.focusedTileDescription, contentDisplay?.synopsis.orEmpty()) else 0
                contentTextHeight + synopsisInPrimaryTileHeight
            }
            isSeasonSchema -> {
                val animatedContentTextHeight =
                    FocusedTileView.measureTextHeight(tileBinding.focusedTileTitle, contentDisplay?.title?.let { formatTitle(it) } ?: "")
                val animatedSubTitleTextHeight =
                    FocusedTileView.measureTextHeight(tileBinding.focusedTileLabel, contentDisplay?.editorialLabel.orEmpty())
                val synopsisTextHeight =
                    FocusedTileView.measureTextHeight(tileBinding.focusedTileDescription, contentDisplay?.synopsis.orEmpty())
                animatedContentTextHeight + animatedSubTitleTextHeight + synopsisTextHeight
            }
            else -> {
                val animatedContentTextHeight =
                    FocusedTileView.measureTextHeight(tileBinding.focusedTileTitle, contentDisplay?.title?.let { formatTitle(it) } ?: "")
                val animatedSubTitleTextHeight =
                    FocusedTileView.measureTextHeight(tileBinding.focusedTileLabel, contentDisplay?.editorialLabel.orEmpty())
                val infoLine = contentDisplay?.infoLine
                val infoLineTextHeight = FocusedTileView.measureTextHeight(
                    tileBinding.focusedTileEditorial,
                    toInfoLineText(buildInfoLineParts(infoLine ?: emptyList()))
                )
                animatedContentTextHeight + animatedSubTitleTextHeight + infoLineTextHeight
            }
        }

        // Before the first measure pass measuredHeight is 0, so the screen height is used instead.
        val containerOffset = if (measuredHeight > 0) {
            (measuredHeight - bottomGuideLineEnd) / 2
        } else {
            (ViewUtils.getScreenHeight(this) - bottomGuideLineEnd) / 2
        }
        return tileHeight to (containerOffset - tileHeight)
    }

    /**
     * Moves focus to the hero watch button only for expanded transitions while the nav bar is
     * collapsed.
     */
    fun focusWatchButton(transition: ItemTransition) {
        if (transition.isExpanded.not() || navBarExpanded) {
            return
        }
        val watchButton = binding.primaryTileView.heroWatchButton
        if (watchButton != null) {
            // Focus requested on a view that has not been laid out, or is waiting on a layout
            // pass, may not take hold, so in that case the request waits for the next layout.
            if (watchButton.isLaidOut && !watchButton.isLayoutRequested) {
                watchButton.requestFocus()
            } else {
                // Wait for the next layout before requesting focus
                watchButton.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so focus is requested once and not on
                        // every later layout.
                        view.removeOnLayoutChangeListener(this)
                        watchButton.requestFocus()
                    }
                })
            }
        }
    }

    /**
     * Restores the resting state: primary tile fully shown, secondary tile dimmed to 0.3 alpha,
     * neither slid. Both transition paths depend on this as their starting point.
     */
    fun resetTiles() {
        binding.run {
            primaryTileView.alpha = 1f
            primaryTileView.translationX = 0f
            secondaryTileView.alpha = 0.3f
            secondaryTileView.translationX = 0f
        }
    }

    /**
     * Reset the current background drawable.
     */
    fun resetBackgroundImage() {
        // The drawable is detached from the view while its request is cleared and then reattached,
        // so later load calls still draw into the ImageView.
        binding.carouselBackgroundImage.setImageDrawable(null)

        backgroundDrawable.run {
            requestManager.clear(target)
        }
        binding.carouselBackgroundImage.setImageDrawable(backgroundDrawable)
    }

    fun applyTransition(transition: ItemTransition) {

        val (primaryItem: Any?, secondaryItem: Any?) = transition.to
        if (primaryItem is Content) {
            val content = primaryItem as? Content
            content?.run {
                val contentDisplay = contentData?.contentDisplay
                if (contentDisplay != null) {
                    backgroundDrawable.run {
                        val url = contentDisplay.images?.hero.orEmpty()
                        // The hero URL's width placeholder is filled with maxImageWidth; if this
                        // returns null no image is loaded and the previous one stays.
                        val imageUrl = ContentDisplay.replaceWidthPlaceholder(maxImageWidth, url)
                        imageUrl?.let { child ->
                            load(child)
                        }
                    }
                }

                currentContent = this
            }
        } else if (primaryItem is EmptyItem) {
            // Clear the background by giving it an empty value
            backgroundDrawable.run {
                load("")
            }
        }

        // The animated path also needs a direction. A transition with no direction, or any
        // transition after a watchlist click, snaps straight to the target state.
        if (transition.direction != null && !watchListClicked) {
            // Animate if the transition has a direction & Watchlist btn didn't get clicked
            val animatorSetList = ArrayList<Animator>()

            val fromColourThemes = transition.from?.first
            // A non-Content item falls back to the genre gradient colour for both the start and
            // the end colour.
            val darkenGradientColour = if (fromColourThemes is Content) {
                ViewUtils.parseColor(fromColourThemes.contentData?.contentDisplay?.colourThemes?.gradient)
            } else {
                ContextCompat.getColor(context, R.color.genre_gradient)
            }

            val toColourThemes = transition.to.first
            val lightenGradientColour = if (toColourThemes is Content) {
                ViewUtils.parseColor(toColourThemes.contentData?.contentDisplay?.colourThemes?.gradient)
            } else {
                ContextCompat.getColor(context, R.color.genre_gradient)
            }

            // New gradient drawables start at the outgoing item's colour; the ARGB animator below
            // then rewrites their colours on each frame until they reach the incoming colour.
            val leftToRightBackground =
                createGradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(darkenGradientColour, TRANSPARENT))
            binding.leftGradient.background =
                leftToRightBackground

            val bottomToTopBackground =
                createGradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(darkenGradientColour, TRANSPARENT))
            binding.bottomGradient.background =
                bottomToTopBackground

            animatorSetList += ValueAnimator.ofArgb(darkenGradientColour, lightenGradientColour).apply {
                addUpdateListener { animator ->
                    (animator.animatedValue as? Int)?.let {
                        leftToRightBackground.colors = intArrayOf(it, TRANSPARENT)
                        bottomToTopBackground.colors = intArrayOf(it, TRANSPARENT)
                    }
                }
            }

            val fromFocusColour = if (transition.from?.first is Content) {
                ViewUtils.parseColor((transition.from?.first as? Content)?.contentData?.contentDisplay?.colourThemes?.main)
            } else {
                ContextCompat.getColor(context, R.color.genre_default_accent)
            }

            val toFocusColour = if (transition.to.first is Content) {
                ViewUtils.parseColor((transition.to.first as? Content)?.contentData?.contentDisplay?.colourThemes?.main)
            } else {
                ContextCompat.getColor(context, R.color.genre_default_accent)
            }

            animatorSetList += ValueAnimator.ofArgb(fromFocusColour, toFocusColour).apply {
                addUpdateListener { animator ->
                    (animator.animatedValue as? Int)?.let {
                        binding.focusedTileBackground.setBackgroundColor(it)
                    }
                }
            }

            // The tile container animates from its current top margin and measured height to the
            // measured target. Example: topMargin 100 moving to 140 is at 120 when progress is
            // 0.5. Despite its name, containerHeight holds the starting top margin.
            val (containerStartHeight, containerStartPadding) = measureTileOffsets(transition)
            val containerHeight = (binding.focusedTileBackground.layoutParams as LayoutParams).topMargin
            val originalHeight = binding.focusedTileBackground.measuredHeight
            val containerEndPadding = containerStartPadding - containerHeight
            val containerEndHeight = (containerStartHeight - originalHeight)

            animatorSetList += ValueAnimator.ofFloat(0f, 1f)
                .apply {
                    addUpdateListener { animator ->
                        (animator.animatedValue as? Float)?.let {
                            binding.focusedTileBackground.run {
                                val layoutParams = this.layoutParams as LayoutParams
                                // At progress 1 this gives containerHeight +
                                // (containerStartPadding - containerHeight) =
                                // containerStartPadding, the measured target margin.
                                layoutParams.topMargin = (containerHeight + containerEndPadding * it).toInt()
                                layoutParams.height = (originalHeight + containerEndHeight * it).toInt()
                                this@run.layoutParams = layoutParams
                            }
                        }
                    }
                }

            val toPrimaryItem = transition.to.first
            val toSecondaryItem = transition.to.second
            // Makes sure the tiles are rebound only once, on the first frame at or after the
            // midpoint.
            var hasAnimationStopped = false
            when (transition.direction) {
                TransitionDirection.BACKWARDS -> {
                    // Progress runs from -1 to 1, so alpha abs(progress) fades from 1 to 0 and
                    // back to 1 while the slide peaks at progress 0. Backwards slides right by up
                    // to maxTranslationX, and forwards slides left.
                    createFloatAnimator { progress ->
                        // Swap the tile content once the tiles are fully faded out
                        if (progress >= 0f && !hasAnimationStopped) {
                            hasAnimationStopped = true
                            binding.primaryTileView.bind(toPrimaryItem, transition.isExpanded, transition.showDetails)
                            binding.secondaryTileView.bind(toSecondaryItem, transition.isExpanded, false)
                        }
                        binding.primaryTileView.alpha = abs(progress)
                        binding.primaryTileView.translationX = maxTranslationX * (1f - abs(progress))
                    }
                }
                TransitionDirection.FORWARDS -> {
                    // Only the forwards path snaps the tiles back to their resting state before
                    // animating.
                    resetTiles()
                    createFloatAnimator { progress ->
                        // Swap the tile content once the tiles are fully faded out
                        if (progress >= 0f && !hasAnimationStopped) {
                            hasAnimationStopped = true
                            binding.primaryTileView.bind(toPrimaryItem, transition.isExpanded, transition.showDetails)
                            binding.secondaryTileView.bind(toSecondaryItem, transition.isExpanded, false)
                        }
                        binding.primaryTileView.alpha = abs(progress)
                        binding.primaryTileView.translationX = -maxTranslationX * (1f - abs(progress))
                    }
                }
                else -> null
            }?.apply {
                // Focus moves to the watch button only once the tile animation has finished and
                // the new content is bound.
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        focusWatchButton(transition)
                    }
                })
            }?.also(animatorSetList::add)

            transitionAnimatorSet = AnimatorSet().apply {
                duration = transitionDuration
                playTogether(animatorSetList)
                // Inside apply the property still holds the previous set, so this cancels the
                // earlier transition's animators before the new set replaces it and starts.
                transitionAnimatorSet?.cancel()
            }.also { animatorSet ->
                animatorSet.start()
            }
        } else {
            // Apply the target state directly without animating

            val targetPrimaryItem = primaryItem
            val targetSecondaryItem = secondaryItem

            // Cancelling first stops the listeners of a running set from overwriting the state set
            // below.
            transitionAnimatorSet?.cancel()
            resetTiles()
            binding.primaryTileView.bind(targetPrimaryItem, transition.isExpanded, transition.showDetails)

            binding.secondaryTileView.bind(targetSecondaryItem, transition.isExpanded, false)

            val primaryTileGradientColour = if (targetPrimaryItem is Content) {
                ViewUtils.parseColor(targetPrimaryItem.contentData?.contentDisplay?.colourThemes?.main)
            } else {
                ContextCompat.getColor(context, R.color.genre_default_accent)
            }

            binding.focusedTileBackground.run {
                setBackgroundColor(primaryTileGradientColour)

                // The same offsets the animated path animates towards are applied at once here, as
                // the final height and top margin.
                val (containerStartHeight, containerStartPadding) = measureTileOffsets(transition)
                (layoutParams as LayoutParams).let { layoutParams ->
                    layoutParams.height = containerStartHeight
                    layoutParams.topMargin = containerStartPadding

                    this.layoutParams = layoutParams
                }
            }

            val gradient = (targetPrimaryItem as? Content)?.contentData?.contentDisplay?.colourThemes?.gradient
            // The gradients are replaced only when the item has a gradient colour, so otherwise
            // the previous gradients stay.
            if (!gradient.isNullOrEmpty()) {
                // Use the content's own gradient colour for the background gradients
                val gradientColor = ViewUtils.parseColor(gradient)

                binding.leftGradient.background =
                    createGradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(gradientColor, TRANSPARENT))

                binding.bottomGradient.background =
                    createGradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(gradientColor, TRANSPARENT))
            }
            focusWatchButton(transition)
            // The watchlist flag is cleared only here, so one click keeps transitions un-animated
            // until a snap-through transition runs.
            watchListClicked = false
        }
    }

    /**
     * Gives a -1 to 1 animator with no duration of its own; it takes the duration of the
     * AnimatorSet it is added to.
     */
    fun createFloatAnimator(block: (Float) -> Unit): ValueAnimator {
        return ValueAnimator.ofFloat(-1f, 1f).apply {
            addUpdateListener { animator ->
                (animator.animatedValue as? Float)?.let(block)
            }
        }
    }

    /**
     * These accessors give callers direct access to the inflated child views.
     */
    fun getCarouselBackgroundImage(): ImageView = binding.carouselBackgroundImage

    fun getCarouselProgressBar(): ProgressBar = binding.carouselProgressBar

    val primaryTileView: FocusedTileView get() = binding.primaryTileView
    fun getTrailerPlayerView(): PlayerView = binding.trailerPlayerView

    /**
     * Compared with the content's contentType, or its type for the season schema, to choose how
     * measureTileOffsets measures the tile.
     */
    private companion object {
        const val CAROUSEL_BARREL_MENU_SCHEMA_NAME = "barrel-menu"
        const val CAROUSEL_SEASON_SCHEMA_NAME = "tv-season"
        const val CAROUSEL_GENRE_MENU_SCHEMA_NAME = "genre-menu"
    }
}
