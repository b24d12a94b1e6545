package app.playback

import android.annotation.SuppressLint
import android.content.Context
import app.auth3.AuthSessionManager
import app.cast.CastActionButtonModel
import app.cast.CastCustomActionsModel
import app.cast.CastMediaItem
import app.cast.CastSession
import app.consumers.FunctionConsumer
import app.content.PlaybackErrorMessage
import app.drm.PlayerEventListener
import app.fallback.CredentialsFallback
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
import app.playback.model.BingeVideoId
import app.playback.model.BingeVideoMetadataModel
import app.playback.model.DeviceInfo
import app.playback.model.requestBody
import app.environment.EnvironmentPrefs
import app.player.PlaybackCallbacks
import app.profile.PlayerEventConsumer
import app.schedulers.SchedulerProvider
import app.selectors.CredentialsSelector
import app.selectors.TokenSelector
import au.com.velsarex.domain.cast.CustomMessage
import auth2.TokenServiceCredentials
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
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
	override fun getApiVersion() = 1

	val customMessageAdapter: JsonAdapter<List<CustomMessage>> = Moshi.Builder().build().adapter<List<CustomMessage>>(
		Types.newParameterizedType(
			List::class.java,
			CustomMessage::class.java
		)
	).nonNull()

	val hasValidCredentials by lazy {
		if (authProvider.credentialStore.hasCredentials()) {
			val currentCredentials = ej.j(
				authProvider.credentials,
				CredentialsFallback(2),
				null
			).c() as TokenServiceCredentials
			com.adobe.marketing.mobile.edge.identity.c_2.n(currentCredentials)
		} else {
			false
		}
	}

	override fun onPlayerEvent(
		playbackModel: PlaybackModel,
		playerEventModel: PlayerEventModel
	) {

	}

	override fun prepareHud(videoID: VideoId): ej.b_2<*> {
		// Only BingeVideoId carries what the HUD chain needs; any other VideoId fails fast with
		// IllegalStateException.
		if (videoID !is BingeVideoId) error("Video ID must be of type BingeVideoID. Got: $videoID")
		val firstHudContent = dj.k_2(contentRepository.hudContent(videoID))
		val withContent = ej.d_2(firstHudContent, HudContentMapper(this, videoID))
		val withMetadata = ej.d_2(withContent, MetadataManager(this, 2))
		val withProfile = ej.d_2(withMetadata, ProfileFetcher(0, this, videoID))
		// Work runs on the io scheduler and results are delivered on the main scheduler.
		val hud = ej.h_2(withProfile, LayoutSelector(0, this, videoID))
			.h(schedulers.io())
			.e(schedulers.main())
		return ej.b_2(hud, PlayerEventConsumer(videoID, 1))
	}

	override fun buildRequest(mediaItem: CastMediaItem?): BingeVideoId? {
		if (mediaItem == null) return null
		// Only the asset id and stream type come from the cast item; the four middle fields are
		// empty strings.
		return BingeVideoId(
			mediaItem.customData.optString("assetId"),
			"",
			"",
			"",
			"",
			when (mediaItem.streamType) {
				// Every non-live stream type, including unknown ones, maps to "vod".
				CastMediaItem.StreamType.STREAM_TYPE_LIVE -> "live"
				else -> "vod"
			}
		)
	}

	@Throws(IOException::class)
	override fun fetchCustomActions(message: String): CastCustomActionsModel? {
		// A JSON null payload throws because of nonNull(), so the Elvis return only guards the
		// declared nullable type; an empty array yields a model with both actions null.
		val customMessages = customMessageAdapter.fromJson(message) ?: return null

		val validMessages = customMessages
			.filter { it.displayType in CustomMessage.validTypes }

		val displayMessages = mutableListOf<CustomMessage>()

		// A "dalveNo" prompt takes priority and is shown alone; other messages are dropped.
		val dalveNoMessage = validMessages.firstOrNull { it.displayType == "dalveNo" }

		if (dalveNoMessage != null) {
			displayMessages.add(dalveNoMessage)
		} else {
			// Without a still-watching prompt, the first valid message becomes the primary action
			// and an "up-next-cancel" message, when present, becomes the secondary.
			if (validMessages.size > 0) displayMessages.add(validMessages[0])
			// With a single valid message, no secondary action is ever added.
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

	override fun sendPlayerEvent(
		playbackModel: PlaybackModel,
		playerEventModel: PlayerEventModel
	): ri.b_2 {
		with(playerEventModel) {
			xk.a_2.a.b(
				"#$eventNumber | State: ${playbackState.name} | Type: ${eventType.javaClass.superclass.simpleName} | Position: ${
					TimeUnit.MILLISECONDS.toSeconds(
						position
					)
				} |${playbackModel.video.intro}"
			)
		}

		val metadata =
			playbackModel.video.metadata as? BingeVideoMetadataModel

		// When the metadata is not BingeVideoMetadataModel or has no player-event params or body,
		// nothing is posted and the shared completable aj.a_2.a is returned.
		return metadata?.playerEventParams?.let { it ->
			it.body?.let { playerEventRequestBody ->
				val wrapper = PlayerEventWrapper(
					requestData = playerEventRequestBody,
					playbackModel = playbackModel,
					playerEventModel = playerEventModel,
					deviceInfo = deviceInfo,
					environment = environmentConfig.environment,
					installId = userPreferenceRepository.getInstallId(),
					now = ZonedDateTime.now(clock).format(DateTimeFormatter.ISO_DATE_TIME)
				)
				// A missing uri or profile token is sent as an empty string rather than skipping
				// the request.
				val request = videoService.postPlayerEvent(
					it.uri ?: "",
					userPreferenceRepository.prefs.getString("sub_profile_token", null) ?: "",
					wrapper.requestBody
				)
				val errorHandled = aj.f_2(request, InternalErrorTransformer(0))
				val ioScheduler = schedulers.io() ?: throw NullPointerException("scheduler is null")
				val subscribed = aj.g_2(errorHandled, ioScheduler)
				val mainScheduler = schedulers.main() ?: throw NullPointerException("scheduler is null")
				aj.d_2(subscribed, mainScheduler)
			}
		} ?: aj.a_2.a
	}

	@SuppressLint("CheckResult")
	override fun handlePlaybackError(
		errorContext: ErrorContext,
		errorType: ErrorType,
		e: Throwable
	): PlaybackErrorMessage {
		xk.a_2.a.d(e)
		when (errorContext) {
			ErrorContext.DRM_GENERIC -> {
				// Only DRM_GENERIC errors trigger a forced credential refresh; its outcome does
				// not change the message returned.
				val refresh = authProvider.forceRefresh()
					.h(schedulers.io())
					.e(schedulers.main())
				val onError: Any = RefreshErrorLogger
				val onSuccess: Any = NoOpCredentialsConsumer
				@Suppress("UNCHECKED_CAST")
				val successConsumer = (if (onSuccess === nj.a_2.a_5) xi.a_2.d else FunctionConsumer(onSuccess, 1)) as vi.d_2<Any>
				@Suppress("UNCHECKED_CAST")
				val errorConsumer = (if (onError === nj.a_2.b_4) xi.a_2.e else FunctionConsumer(onError, 1)) as vi.d_2<Any>
				// The subscription result is discarded on purpose, hence the CheckResult
				// suppression.
				refresh.f(successConsumer, errorConsumer)
			}
			else -> {
				// Do nothing
			}
		}

		// Geo, session-kick and network errors keep their specific message; every other type gets
		// a generic text with the type's default code.
		val errorMessage = when (errorType) {
			ErrorType.INVALID_GEO_LOCATION,
			ErrorType.SESSION_KICKED,
			ErrorType.GEO_LOCATION,
			ErrorType.NO_WIFI,
			ErrorType.NO_NETWORK_GENERIC -> {
				errorType.defaultMessage()
			}
			else -> {
				PlaybackErrorMessage(
					"Playback is unavailable right now. Please try again shortly.",
					errorType.defaultMessage().code
				)
			}
		}

		return errorMessage
	}

	override fun isMobileDataRestricted(): Boolean {
		// An index outside the enum range, including the -1 default when nothing is stored, is
		// treated as RESTRICTED.
		val storedIndex = userPreferenceRepository.prefs.getInt("key_mobile_data", -1)
		val mobileData = if (storedIndex >= 0 && storedIndex < MobileData.values().size) {
			MobileData.values()[storedIndex]
		} else {
			MobileData.RESTRICTED
		}
		val isUserRestricted = when (mobileData) {
			MobileData.RESTRICTED -> true
			else -> false
		}

		// Returns true when playback is allowed: the user is unrestricted, the device is on Wi-Fi,
		// or the platform is "TV".
		return !isUserRestricted || networkSettings.isOnWifi() || deviceInfo.platform == "TV"
	}

	override val instanceId: dj.y_2<*>
		get() {
			val provider = authProvider
			val credentialsSubject = provider.tokenServiceCredentialsSubject
			// Starts with the current credentials and then follows updates from the subject.
			val credentialUpdates = dj.s(credentialsSubject).j(provider.credentials.i())
			val selected = dj.a0_2(credentialUpdates, CredentialsSelector(1))
			val collectionSupplier = xi.a_2.f_2.INSTANCE
				?: throw NullPointerException("collectionSupplier is null")
			// Distinct by access token
			val distinctCredentials = dj.e_2(selected, androidx.fragment.app.t0_2(), collectionSupplier)
			// Subscribes on io and observes on the thread from si.a_2.a().
			return dj.x_2(distinctCredentials, TokenSelector(2))
				.o(schedulers.io())
				.k(si.a_2.a())
		}

	override fun reset() {

	}
}
