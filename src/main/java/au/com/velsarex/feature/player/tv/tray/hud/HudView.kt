package au.com.velsarex.feature.player.tv.tray.hud

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.home.ButtonType
import au.com.velsarex.network.model.home.Content
import e.isActionDown
import e.isBack
import gb.setTextAndGoneIfEmpty
import h2.GridKeyInterceptListener
import h3.ThemeColours
import h3.TitleFormatter
import h4.HudBinding
import l2.ImageLoader
import n2.CastCrewFilter
import n2.CastCrewNameAppender
import p4.HudBindingInitializer
import p4.HudNavigationItemListener
import q4.HudNavigationItem
import q4.HudNavigationItemAdapter

/**
 * Custom view that renders the HUD view.
 * When the hud is available for content, the view displays the content information and allows to adjust the watch list of the content
 *
 * [watchListClickListener] Callback to inform when the user adds or removes the item to the watch list
 */
internal class HudView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    private val binding: HudBinding by lazy(HudBindingInitializer(context, this))

    var watchListClickListener: ((isAdd: Boolean) -> Unit)? = null

    private var addedToWatchList: Boolean = false

    private val navigationAdapter: HudNavigationItemAdapter
        get() = binding.hudNavigationList.adapter as HudNavigationItemAdapter

    private val navigationClickListener: (HudNavigationItem) -> Unit = HudNavigationItemListener(this)

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.poseidon))
    }

    override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        // Handle the back event here
        var isConsumed = false
        // Only a Back key-down is consumed here; every other event goes to the normal dispatch
        // so child views such as the navigation list still receive it.
        if (keyEvent.isActionDown() && keyEvent.isBack()) {
            // Back hides the HUD by making it GONE; the event is still consumed so the player
            // screen does not also act on it.
            visibility = View.GONE
            isConsumed = true
        } else {
            isConsumed = super.dispatchKeyEvent(keyEvent)
        }

        return isConsumed
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Setup navigation
        binding.hudNavigationList.apply {
            adapter = HudNavigationItemAdapter(navigationClickListener)
            setOnKeyInterceptListener(GridKeyInterceptListener(this))
        }
    }

    /**
     * Bind the detailed content into UI
     *
     * @param content Detailed content object for the current item, may be null
     * @param addToWatchListClickListener Stored as [watchListClickListener]
     */
    fun bindContent(content: Content?, addToWatchListClickListener: (isAdd: Boolean) -> Unit) {
        watchListClickListener = addToWatchListClickListener

        val contentDisplay = content?.contentData?.displayData

        val logoUrl = contentDisplay?.channelLogo.orEmpty()
        // Title
        val title = contentDisplay?.name?.let { name ->
            TitleFormatter.format(name)
        } ?: ""
        val description = contentDisplay?.shortDescription.orEmpty()

        // Extra Info
        val extraInfoString = contentDisplay?.extraInfo?.run {
            val reviewInfoList =
                this.filterNot { it.value == "-" }
                    .map { if (it.key == "imdb") "imdb ${it.value}" else it.value }
            reviewInfoList.joinToString(separator = " · ")
        }.orEmpty()

        // Replace the "imdb" text with the IMDb icon
        val extraInfoSpannableString = SpannableString(extraInfoString).apply {
            // Only the first "imdb" is swapped for the icon; the span covers its four characters,
            // e.g. "imdb 7.5 · PG" gets the icon over indexes 0 to 4.
            val startIndex = extraInfoString.indexOf("imdb")
            val endIndex = startIndex + 4
            if (startIndex != -1) {
                // If the drawable can't be loaded, the plain "imdb" text stays in place.
                ContextCompat.getDrawable(ImageLoader.getInstance(), R.drawable.ic_244_imdb)?.let {
                    // An ImageSpan draws nothing unless its drawable has bounds, so the intrinsic
                    // size is set here.
                    it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                    setSpan(ImageSpan(it), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }

        val yearGenreRuntimeMetaData =
            contentDisplay?.metaData?.joinToString(separator = " · ").orEmpty()

        val episodeSeason = contentDisplay?.episodeSeason.orEmpty()

        // Extract the cast members
        val castMembers = contentDisplay?.cast

        val castMembersBuilder = SpannableStringBuilder()
        castMembers?.asSequence()
            ?.filter(CastCrewFilter.INSTANCE)
            ?.map(CastCrewNameAppender(castMembersBuilder))
            ?.toList()
        // The appender writes one name per line, so the trailing newline is dropped to avoid a
        // blank last line in the cast view.
        val castMembersString = castMembersBuilder.removeSuffix("\n")

        val themeColour = ThemeColours.parseColor(contentDisplay?.theme?.color.orEmpty())

        binding.hudInfoTintBackground.setBackgroundColor(themeColour)
        binding.hudHeadline.setTextAndGoneIfEmpty(logoUrl)
        binding.hudHeadline.setTextColor(themeColour)
        binding.txtTitle.text = title
        binding.hudLabel.setTextAndGoneIfEmpty(description)
        binding.hudLabel.setTextColor(themeColour)
        binding.hudEditorial.setTextAndGoneIfEmpty(extraInfoSpannableString)
        binding.hudSynopsis.setTextAndGoneIfEmpty(episodeSeason)
        binding.hudGenre.setTextAndGoneIfEmpty(yearGenreRuntimeMetaData)
        binding.hudCast.setTextAndGoneIfEmpty(castMembersString)

        // Show the watch list controls when a watch list button is available
        val hasWatchList =
            content?.contentData?.controlData?.buttons?.firstOrNull { it.contentType == ButtonType.WATCHLIST } != null
        binding.hudAddReaction.isVisible = hasWatchList
        binding.hudLineLeft.isVisible = hasWatchList
        binding.hudLineRight.isVisible = hasWatchList

        // The list always starts with Default, and WatchList is added second only when a watch
        // list button exists, so index 0 is always valid for selection.
        with(navigationAdapter) {
            // Clear the list
            items.clear()
            // Default navigation
            items = mutableListOf(HudNavigationItem.Default)
            if (hasWatchList) {
                items.add(HudNavigationItem.WatchList)
            }
            notifyDataSetChanged()
            // Select the first item
            selectItem(items[0])
        }

        // Moves the list back to the start so a new content item never opens scrolled to an old
        // position.
        binding.hudNavigationList.smoothScrollToPosition(0)

        // Set the watch list status
        addedToWatchList =
            content?.contentData?.controlData?.buttons?.firstOrNull { it.contentType == ButtonType.WATCHLIST }?.isAdded
                ?: false
        setWatchListIcon(addedToWatchList)

    }

    /**
     * Shows a tick when the item is in the watch list and a plus otherwise.
     */
    fun setWatchListIcon(added: Boolean) {
        val watchList =
            if (added) R.drawable.ic_31_tick else R.drawable.ic_hud_plus

        binding.hudAddReaction.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                watchList
            )
        )
    }
}
