/*
 * Acts as the playback controller for player and cast callbacks: it builds the play chain for a
 * binge video, turns cast data into video ids and button models, posts player events and maps
 * errors to user messages. prepareHud, sendPlayerEvent and userIds each run their work on the io
 * scheduler and deliver on main. handlePlaybackError also serves createError, and profile
 * preferences supply the sub-profile token, install id and mobile-data setting.
 */
package app.playback

import android.annotation.SuppressLint
import android.content.Context
import app.auth3.AuthSessionManager
import app.cast.CastActionButtonModel
import app.cast.CastCustomActionsModel
import app.cast.CastMediaItem
import app.cast.CastSession
import errors.ErrorInfo as PlaybackErrorMessage
import app.drm.PlayerEventListener
import app.mappers.MetadataManager
import app.model.ErrorContext
import app.model.ErrorType
import app.model.PlaybackModel
import app.model.PlayerEventModel
import app.model.VideoId
import app.network.NetworkSettings
import app.network.api.CdnService
import app.network.api.MetadataConfig
import app.network.api.PlaybackApi
import app.playback.model.BingeVideoID as BingeVideoId
import app.playback.model.BingeVideoMetadataModel
import app.playback.model.DeviceInfo
import app.playback.model.requestBody
import app.environment.EnvironmentPrefs
import app.player.PlaybackCallbacks
import app.profile.PlayerEventConsumer
import rx.SchedulerProvider
import au.com.velsarex.domain.cast.CustomMessage
import auth2.TokenServiceCredentials
import auth2.toUser
import au.com.velsarex.network.model.home.Content
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber
import java.io.IOException
import java.time.Clock
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

class BingePlaybackController(
	context: Context,
	val authProvider: AuthSessionManager,
	val serviceMetadataManager: MetadataConfig,
	val userPreferenceRepository: ProfileManager,
	val contentRepository: HomeRepository,
	val playerContentRepository: PlaybackRepository,
	val adsRepository: AdContentRepository,
	val cdnService: CdnService,
	val videoService: PlaybackApi,
	val networkSettings: NetworkSettings,
	val deviceInfo: DeviceInfo,
	val environmentConfig: EnvironmentPrefs,
	val clock: Clock,
	resourcesRepository: AppDataStore,
	val schedulers: SchedulerProvider
) : CastSession(), PlaybackCallbacks, PlayerEventListener {
	fun getApiVersion() = 1

	/** Adds TestExec=true to Akamai stream addresses while it is on. */
	val testExecEnabled = MutableStateFlow(false)

	/**
	 * Decodes a JSON array of CustomMessage; with nonNull, a JSON null literal throws instead of
	 * decoding to null.
	 */
	val customMessageAdapter: JsonAdapter<List<CustomMessage>> = Moshi.Builder().build().adapter<List<CustomMessage>>(
		Types.newParameterizedType(
			List::class.java,
			CustomMessage::class.java
		)
	).nonNull()

	/**
	 * Computed once, on first access, then cached for the controller's life. It blocks the calling
	 * thread on the credentials Single, where an error falls back to EMPTY_CREDENTIALS; without
	 * valid credentials it is false.
	 */
	val hasValidCredentials by lazy {
		if (authProvider.credentialsManager.hasValidCredentials()) {
			val currentCredentials = authProvider.credentials
				.onErrorReturnItem(AuthSessionManager.EMPTY_CREDENTIALS)
				.blockingGet()
			com.adobe.marketing.mobile.edge.identity.c_2.n(currentCredentials)
		} else {
			false
		}
	}

	fun onPlayerEvent(
		playbackModel: PlaybackModel,
		playerEventModel: PlayerEventModel
	) {

	}

	/** A DRM failure: the context's own error, after the handling a playback error gets. */
	override fun createError(errorContext: ErrorContext, error: Throwable): PlaybackErrorMessage {
		// The returned message is discarded; the call is made for its logging and, for
		// DRM_GENERIC, the credential refresh it starts.
		handlePlaybackError(errorContext, ErrorType.GENERIC, error)
		return errorContext.error
	}

	/**
	 * Throws at once when the id is not a BingeVideoId. Otherwise the stream's first item passes
	 * through the details fetcher, the metadata manager, the play request and the result mapper in
	 * turn. An empty stream makes firstOrError fail, and every error reaches PlayerEventConsumer
	 * before going on to the subscriber.
	 */
	fun prepareHud(videoID: VideoId): Single<*> {
		if (videoID !is BingeVideoId) error("Video ID must be of type BingeVideoID. Got: $videoID")
		val firstHudContent = contentRepository.getVideoStream(videoID).firstOrError()
		val withContent = firstHudContent.flatMap(VideoDetailsFetcher(this, videoID) as io.reactivex.functions.Function<Content, Single<Pair<Content, Any?>>>)
		val withMetadata = withContent.flatMap(MetadataManager(this, 2))
		val withProfile = withMetadata.flatMap(PlayRequestFunction(0, this, videoID) as io.reactivex.functions.Function<Any, Single<Any>>)
		val hud = withProfile.map(PlayResultMapper(0, this, videoID))
			.subscribeOn(schedulers.io())
			.observeOn(schedulers.main())
		return hud.doOnError(PlayerEventConsumer(videoID, 1))
	}

	/**
	 * A null item gives null. The asset id comes from the item's custom data, the four middle
	 * fields stay blank, and only a live stream type is marked "live"; every other type becomes
	 * "vod".
	 */
	override fun buildRequest(video: CastMediaItem?): BingeVideoId? {
		val mediaItem = video ?: return null
		return BingeVideoId(
			mediaItem.customData.optString("assetId"),
			"",
			"",
			"",
			"",
			when (mediaItem.streamType) {
				CastMediaItem.StreamType.STREAM_TYPE_LIVE -> "live"
				else -> "vod"
			}
		)
	}

	/**
	 * Keeps at most two messages. Example: valid types [up-next-play, up-next-cancel] give primary
	 * up-next-play, secondary up-next-cancel, and the secondary as third argument; a lone
	 * up-next-play has no secondary, so the third is null. Malformed JSON surfaces as the declared
	 * IOException.
	 */
	@Throws(IOException::class)
	override fun fetchCustomActions(message: String): CastCustomActionsModel? {
		val customMessages = customMessageAdapter.fromJson(message) ?: return null

		val validMessages = customMessages
			.filter { it.displayType in CustomMessage.validTypes }

		val displayMessages = mutableListOf<CustomMessage>()

		// A "dalveNo" prompt takes priority and is shown alone; other messages are dropped.
		val dalveNoMessage = validMessages.firstOrNull { it.displayType == "dalveNo" }

		if (dalveNoMessage != null) {
			displayMessages.add(dalveNoMessage)
		} else {
			if (validMessages.size > 0) displayMessages.add(validMessages[0])
			if (validMessages.size > 1) {
				val upNextCancel = validMessages.firstOrNull { it.displayType == "up-next-cancel" }
				if (upNextCancel != null) displayMessages.add(upNextCancel)
			}
		}

		val primaryAction = displayMessages.getOrNull(0)?.let { m ->
			CastActionButtonModel(
				m.title,
				m.actionType,
				m.displayType
			)
		}
		val secondaryAction = displayMessages.getOrNull(1)?.let { m ->
			CastActionButtonModel(
				m.title,
				m.actionType,
				m.displayType
			)
		}

		// The third argument follows the primary's display type: "up-next-play" selects the
		// secondary action, "dalveNo" selects the primary, and any other type, or no
		// messages at all, gives null.
		return CastCustomActionsModel(
			primaryAction,
			secondaryAction,
			when (displayMessages.getOrNull(0)?.displayType) {
				"up-next-play" -> secondaryAction
				"dalveNo" -> primaryAction
				else -> {
					null
				}
			}
		)
	}

	/**
	 * Logs the event number, state, the event type's superclass name and the position in whole
	 * seconds, e.g. 90500 ms as 90, then posts the event.
	 */
	fun sendPlayerEvent(
		playbackModel: PlaybackModel,
		playerEventModel: PlayerEventModel
	): Completable {
		with(playerEventModel) {
			Timber.d(
				"#$eventNumber | State: ${playbackState.name} | Type: ${eventType.javaClass.superclass.simpleName} | Position: ${
					TimeUnit.MILLISECONDS.toSeconds(
						position.toLong()
					)
				} |${playbackModel.videoModel.intro}"
			)
		}

		val metadata =
			playbackModel.contentModel.videoMetadata as? BingeVideoMetadataModel

		// When the metadata is not BingeVideoMetadataModel or has no player-event params or body,
		// nothing is posted and a completed Completable is returned.
		return metadata?.playerEventParams?.let { it ->
			it.body?.let { playerEventRequestBody ->
				val wrapper = PlayerEventWrapper(
					playerEventRequestBody = playerEventRequestBody,
					playbackModel = playbackModel,
					playerEventModel = playerEventModel,
					deviceInfo = deviceInfo,
					environment = environmentConfig.environment,
					uniqueId = userPreferenceRepository.getInstallId(),
					timestamp = ZonedDateTime.now(clock).format(DateTimeFormatter.ISO_DATE_TIME)
				)
				// A missing uri or sub_profile_token is sent as an empty string; the wrapper's
				// timestamp comes from the injected clock in ISO date-time form.
				val request = videoService.postPlayerEvent(
					it.uri ?: "",
					userPreferenceRepository.prefs.getString("sub_profile_token", null) ?: "",
					wrapper.requestBody
				)
				// A failed post is dropped, so the player carries on.
				val errorHandled = request.onErrorComplete()
				val subscribed = errorHandled.subscribeOn(schedulers.io())
				subscribed.observeOn(schedulers.main())
			}
		} ?: Completable.complete()
	}

	/**
	 * Every error is logged first. A DRM_GENERIC context also starts a forced credential refresh
	 * whose subscription is not kept; refreshed credentials are ignored and refresh failures are
	 * only logged.
	 */
	@SuppressLint("CheckResult")
	override fun handlePlaybackError(
		errorContext: ErrorContext,
		errorType: ErrorType,
		e: Throwable
	): PlaybackErrorMessage {
		Timber.d(e)
		when (errorContext) {
			ErrorContext.DRM_GENERIC -> {
				val refresh = authProvider.forceRefresh()
					.subscribeOn(schedulers.io())
					.observeOn(schedulers.main())
				refresh.subscribe(NoOpCredentialsConsumer, RefreshErrorLogger)
			}
			else -> {
				// Do nothing
			}
		}

		// Geo, session-kick and network errors keep their own message; any other type gets the
		// generic text with its own error code, e.g. GENERIC keeps its code but not its text.
		val errorMessage = when (errorType) {
			ErrorType.INVALID_GEO_LOCATION,
			ErrorType.SESSION_KICKED,
			ErrorType.GEO_LOCATION,
			ErrorType.NO_WIFI,
			ErrorType.NO_NETWORK_GENERIC -> {
				errorType.error
			}
			else -> {
				PlaybackErrorMessage(
					"Playback is unavailable right now. Please try again shortly.",
					errorType.error.code
				)
			}
		}

		return errorMessage
	}

	/**
	 * Returns true when the stored setting is not RESTRICTED, the network reports a connection, or
	 * the platform is "TV"; false only for a restricted, disconnected, non-TV device.
	 */
	fun isMobileDataRestricted(): Boolean {
		val storedIndex = userPreferenceRepository.prefs.getInt("key_mobile_data", -1)
		// The setting is stored as an enum ordinal; a missing value (-1) or an index outside the
		// enum's range counts as RESTRICTED.
		val mobileData = if (storedIndex >= 0 && storedIndex < MobileData.values().size) {
			MobileData.values()[storedIndex]
		} else {
			MobileData.RESTRICTED
		}
		val isUserRestricted = when (mobileData) {
			MobileData.RESTRICTED -> true
			else -> false
		}

		return !isUserRestricted || networkSettings.isConnected || deviceInfo.platform == "TV"
	}

	/**
	 * A new stream is built on each read. The current credentials come first, then each update;
	 * distinct remembers every token seen, so a token that returns later is not emitted again, and
	 * a token with no user id emits an empty string.
	 */
	val userIds: Observable<*>
		get() {
			val provider = authProvider
			val credentialsSubject = provider.tokenServiceCredentialsSubject
			val credentialUpdates = credentialsSubject.startWith(provider.credentials.toObservable())
			// Only credentials that hold a token count.
			val selected = credentialUpdates.filter { it.accessToken.isNotEmpty() }
			// Distinct by access token
			val distinctCredentials = selected.distinct { it.accessToken }
			// Subscribes on io and observes on the main thread; the id is the token's user id.
			return distinctCredentials.map { it.toUser()?.id.orEmpty() }
				.subscribeOn(schedulers.io())
				.observeOn(schedulers.main())
		}

	fun reset() {

	}
}
