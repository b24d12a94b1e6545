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
 * Start and end times arrive in seconds and are stored as Int milliseconds, so 90 s becomes 90000;
 * a null time becomes 0.
 */
internal fun Marker.toPlaybackMarker(): MarkerModel =
    MarkerModel(
        title.orEmpty(),
        TimeUnit.SECONDS.toMillis(startTime?.toLong() ?: 0).toInt(),
        TimeUnit.SECONDS.toMillis(endTime?.toLong() ?: 0).toInt()
    )

internal fun Home.toUpNextItem(): NextVideoModel {
    // Only the first SYNOPOSIS_CAROUSEL panel is used.
    val upNextPanel = panels?.firstOrNull { panel ->
        panel.categoryType == CategoryType.SYNOPOSIS_CAROUSEL
    }

    // Throws IllegalStateException when there is no such panel or it has no contents.
    val content = upNextPanel?.contents?.firstOrNull() ?: error("Content for up next is empty")

    return NextVideoModel(upNextPanel.countdown, content.toPlaybackItem())
}

/**
 * Most fields fall back to an empty string, false or 0 when the source data is null, so a sparse
 * Content still maps.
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
    bif = BifModel(
        contentData?.playback?.bifSdUrl.orEmpty(),
        contentData?.playback?.bifHdUrl.orEmpty()
    ),
    classification = ClassificationModel(
        contentData?.playback?.classification?.find { classification ->
            classification.type == ClassificationType.RATING
        }?.value.orEmpty(),
        contentData?.playback?.classification?.find { classification ->
            classification.type == ClassificationType.WARNING
        }?.value.orEmpty()
    ),
    isLive = contentData?.playback?.playbackInfo?.playbackType == "LIVE",
    isLiveLinear = contentData?.playback?.playbackInfo?.playbackType == "LIVE" &&
            contentData?.type == "live-linear",
    isStreamable = contentData?.clickThrough?.isStreaming ?: false,
    isAutoplayEnabled = true,
    isClosedCaptionsEnabled = contentData?.playback?.assetClosedCaptionsEnabled ?: false,
    position = when {
        // Order matters: an explicit type decides first. "live" maps to Start and "start" maps to
        // End.
        explicitPlaybackType == "live" -> PlayerEvent.Start.instance
        explicitPlaybackType == "start" -> PlayerEvent.End.instance
        // Live-linear content with no resume, or a resume of 0 or less, starts from Start instead
        // of position 0.
        contentData?.playback?.playbackInfo?.playbackType == "LIVE" &&
                contentData?.type == "live-linear" &&
                (contentData?.clickThrough?.resume?.toLong() ?: 0) <= 0 -> PlayerEvent.Start.instance
        else -> PlayerEvent.Position(
            TimeUnit.SECONDS.toMillis(
                contentData?.clickThrough?.resume?.toLong() ?: 0
            )
        )
    },
    title = if (isMyBingeEnabled) {
        // With MyBinge enabled the alternate title replaces the display title, even when it is
        // empty.
        contentData?.contentDisplay?.alternateTitle.orEmpty()
    } else {
        contentData?.contentDisplay?.title?.value.orEmpty()
    },
    subtitle = "",
    synopsis = contentData?.contentDisplay?.synopsis.orEmpty(),
    matchRatio = 3,
    infolines = contentData?.contentDisplay?.infoLine?.let { list ->
        list.joinToString(separator = " . ", transform = InfoLineLabelMapper.instance)
    }.orEmpty(),
    category = BingePlaybackCategoryId(panelId, ""),
    channel = BingeVideoChannelId(""),
    gradient = contentData?.contentDisplay?.colourThemes?.gradient.orEmpty(),
    tile = contentData?.contentDisplay?.images?.tile.orEmpty(),
    logo = null,
    badge = contentData?.contentDisplay?.images?.badge.orEmpty(),
    resume = VideoContentModel.Resume2(
        contentData?.contentDisplay?.resume?.percentage ?: 0,
        contentData?.contentDisplay?.resume?.label.orEmpty()
    ),
    metadata = contentData?.let { contentData ->
        BingeVideoMetadataModel(
            isLive = playResultsApiModel?.metadata?.isLive() ?: false,
            contentType = contentData.type.orEmpty(),
            documentId = contentData.playback?.playbackInfo?.documentId.orEmpty(),
            series = contentData.playback?.playbackInfo?.show.orEmpty(),
            season = contentData.playback?.playbackInfo?.season.orEmpty(),
            asset = contentData.playback?.playbackInfo?.episodeTitle.orEmpty(),
            genre = contentData.playback?.playbackInfo?.genre.orEmpty(),
            playbackType = contentData.playback?.playbackInfo?.playbackType.orEmpty(),
            playerPlatform = deviceInfo?.playerPlatform.orEmpty(),
            isCastUpNextEnabled = isCastUpNextEnabled,
            infoLines = contentData.contentDisplay?.infoLine?.let { infoLines ->
                infoLines.joinToString(separator = " . ", transform = InfoLineLabelMapper.instance)
            }.orEmpty(),
            headline = contentData.contentDisplay?.headline.orEmpty(),
            tagline = contentData.contentDisplay?.tagLine.orEmpty(),
            episode = "",
            title = contentData.contentDisplay?.title?.size.orEmpty(),
            isMovie = contentData.type == "feature-film",
            playerEvent = playResultsApiModel?.playerEventRequest
        )
    }
)

/**
 * Maps the click-through to a playback source. The asset id is used unless the trailer button was
 * tapped and a trailer exists.
 */
internal fun Content.toPlaybackSource(explicitPlaybackType: String?) = BingeVideoId(
    id = when (contentData?.clickThrough?.tappedWatchButton) {
        // A trailer tap with no trailer id falls back to the asset.
        ButtonType.TRAILER -> contentData?.clickThrough?.trailer ?: contentData?.clickThrough?.asset
        else -> contentData?.clickThrough?.asset
    }.orEmpty(),
    playBackType = explicitPlaybackType ?: when (contentData?.clickThrough?.tappedWatchButton) {
        ButtonType.MAIN, ButtonType.START -> "start"
        ButtonType.LIVE -> "live"
        else -> "resume"
    },
    related = links?.related.orEmpty(),
    hud = links?.hud.orEmpty(),
    next = links?.next.orEmpty(),
    playbackType = contentData?.playback?.playbackInfo?.playbackType
)
