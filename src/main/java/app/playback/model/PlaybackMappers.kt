/*
 * Converts network home, content and marker models into the app's playback models. toPlaybackItem
 * builds a VideoContentModel from a Content and calls toPlaybackSource for its id. toUpNextItem
 * picks one content from a Home and wraps that same mapping in a NextVideoModel. Missing nested
 * fields mostly become empty strings, zero or false.
 */
package app.playback.model

import app.model.BifModel
import app.model.ClassificationModel
import app.model.MarkerModel
import app.model.NextVideoModel
import app.model.PlayerEvent
import app.model.VideoContentModel
import au.com.velsarex.network.model.Marker
import au.com.velsarex.network.model.PlayResultsApiModel
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.Home
import java.util.concurrent.TimeUnit
import app.model.ButtonType
import app.model.CategoryType
import app.model.ClassificationType

/**
 * Start and end times come in as seconds and are stored as milliseconds. A null time becomes 0, so
 * startTime 90 gives 90000.
 */
internal fun Marker.toPlaybackMarker(): MarkerModel =
    MarkerModel(
        title.orEmpty(),
        TimeUnit.SECONDS.toMillis(startTime?.toLong() ?: 0).toInt(),
        TimeUnit.SECONDS.toMillis(endTime?.toLong() ?: 0).toInt()
    )

/**
 * Only the first panel whose category type matches is used, and only its first content. If there
 * is no such panel, or the panel has no contents, error() throws IllegalStateException.
 */
internal fun Home.toUpNextItem(): NextVideoModel {
    val upNextPanel = panels?.firstOrNull { panel ->
        panel.categoryType == CategoryType.SYNOPOSIS_CAROUSEL
    }

    val content = upNextPanel?.contents?.firstOrNull() ?: error("Content for up next is empty")

    // upNextPanel can only be non-null here, because content was found through it. The same
    // videoMetadata is passed both inside the item and as its own argument.
    return content.toPlaybackItem().let { NextVideoModel(upNextPanel.countdown, it, it.videoMetadata) }
}

/**
 * With only the defaults, the panel id is empty, no device or play-results data is used and the
 * title comes from the display title. isPlayable is always true and subtitle is always empty.
 */
internal fun Content.toPlaybackItem(
    explicitPlaybackType: String? = null,
    panelId: String = "",
    isMyBingeEnabled: Boolean = false,
    isCastUpNextEnabled: Boolean = false,
    deviceInfo: DeviceInfo? = null,
    playResultsApiModel: PlayResultsApiModel? = null
) = VideoContentModel(
    id = toPlaybackSource(explicitPlaybackType),
    bifModel = BifModel(
        contentData?.playback?.bifSdUrl.orEmpty(),
        contentData?.playback?.bifHdUrl.orEmpty()
    ),
    classificationModel = ClassificationModel(
        contentData?.playback?.classification?.find { classification ->
            classification.type == ClassificationType.RATING
        }?.value.orEmpty(),
        contentData?.playback?.classification?.find { classification ->
            classification.type == ClassificationType.WARNING
        }?.value.orEmpty()
    ),
    isLive = contentData?.playback?.info?.playbackType == "LIVE",
    isLinear = contentData?.playback?.info?.playbackType == "LIVE" &&
            contentData?.type == "live-linear",
    isStreaming = contentData?.clickThrough?.isStreaming ?: false,
    isPlayable = true,
    hasCaptions = contentData?.playback?.isAssetClosedCaptionsEnabled ?: false,
    resumeWatchPoint = when {
        // The explicit playback type takes precedence over everything in contentData. Only the
        // exact lowercase strings "live" and "start" match here.
        explicitPlaybackType == "live" -> PlayerEvent.Start
        explicitPlaybackType == "start" -> PlayerEvent.End
        // A live-linear item with no resume value, or a non-positive one, starts from the
        // beginning. Any other item seeks to the resume seconds converted to milliseconds, so a
        // resume of 125 gives Position(125000).
        contentData?.playback?.info?.playbackType == "LIVE" &&
                contentData?.type == "live-linear" &&
                (contentData?.clickThrough?.resume?.toLong() ?: 0) <= 0 -> PlayerEvent.Start
        else -> PlayerEvent.Position(
            TimeUnit.SECONDS.toMillis(
                contentData?.clickThrough?.resume?.toLong() ?: 0
            )
        )
    },
    title = if (isMyBingeEnabled) {
        // When isMyBingeEnabled is true, the alternate title is used even if it is null, which
        // gives "". The display title is not used as a fallback.
        contentData?.contentDisplay?.alternateTitle.orEmpty()
    } else {
        contentData?.contentDisplay?.title?.value.orEmpty()
    },
    subtitle = "",
    synopsis = contentData?.contentDisplay?.synopsis.orEmpty(),
    synopsisMaxLines = 3,
    editorial = contentData?.contentDisplay?.infoLine?.let { list ->
        list.joinToString(separator = " . ", transform = InfoLineLabelMapper)
    }.orEmpty(),
    categoryId = BingePlaybackCategoryId(panelId, ""),
    channelId = BingeVideoChannelID(""),
    color = contentData?.contentDisplay?.colourThemes?.gradient.orEmpty(),
    imageUrl = contentData?.contentDisplay?.images?.tile.orEmpty(),
    backgroundImageUrl = null,
    badgeImageUrl = contentData?.contentDisplay?.images?.badge.orEmpty(),
    resume = VideoContentModel.Resume(
        contentData?.contentDisplay?.resume?.percentage ?: 0,
        contentData?.contentDisplay?.resume?.label.orEmpty()
    ),
    videoMetadata = contentData?.let { contentData ->
        BingeVideoMetadataModel(
            isLive = playResultsApiModel?.metadata?.isLive ?: false,
            assetType = contentData.type.orEmpty(),
            assetPublishDate = contentData.playback?.info?.documentId.orEmpty(),
            show = contentData.playback?.info?.show.orEmpty(),
            season = contentData.playback?.info?.season.orEmpty(),
            episodeTitle = contentData.playback?.info?.episodeTitle.orEmpty(),
            genre = contentData.playback?.info?.genre.orEmpty(),
            playbackType = contentData.playback?.info?.playbackType.orEmpty(),
            platformName = deviceInfo?.playerPlatform.orEmpty(),
            isCastUpNextEnabled = isCastUpNextEnabled,
            infoText = contentData.contentDisplay?.infoLine?.let { infoLines ->
                infoLines.joinToString(separator = " . ", transform = InfoLineLabelMapper)
            }.orEmpty(),
            headLineText = contentData.contentDisplay?.headline.orEmpty(),
            headLineTagText = contentData.contentDisplay?.tagLine.orEmpty(),
            linearProviderLogoUrl = "",
            titleTextSize = contentData.contentDisplay?.title?.size.orEmpty(),
            isFeatureFilm = contentData.type == "feature-film",
            playerEventParams = playResultsApiModel?.playerEventRequest
        )
    }
)

/**
 * For a trailer tap, the trailer id is used and the asset id is the fallback. All other taps use
 * the asset. If both are null, the id is "". Without an explicit type, the origin comes from the
 * tapped button and defaults to "resume".
 */
internal fun Content.toPlaybackSource(explicitPlaybackType: String?) = BingeVideoID(
    id = when (contentData?.clickThrough?.tappedWatchButton) {
        ButtonType.TRAILER -> contentData?.clickThrough?.trailer ?: contentData?.clickThrough?.asset
        else -> contentData?.clickThrough?.asset
    }.orEmpty(),
    origin = explicitPlaybackType ?: when (contentData?.clickThrough?.tappedWatchButton) {
        ButtonType.MAIN, ButtonType.START -> "start"
        ButtonType.LIVE -> "live"
        else -> "resume"
    },
    relatedUrl = links?.related.orEmpty(),
    hudUrl = links?.hud.orEmpty(),
    nextUrl = links?.next.orEmpty(),
    playbackType = contentData?.playback?.info?.playbackType
)
