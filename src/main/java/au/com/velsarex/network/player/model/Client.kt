/*
 * Holds a snapshot of device and player fields that update refreshes from a PlayerEventValues.
 * Being Parcelable, it can travel in Android intents and bundles. platform and userAgent are vals,
 * so update never changes them.
 */
package au.com.velsarex.network.player.model

import android.content.pm.PackageManager
import android.os.Build
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Client(
	private var buildName: String = "",
	private var buildVersion: String = "",
	private var deviceId: String = "",
	private var drm: String = "",
	private var envPlatform: String = "",
	private var envVersion: String = "",
	private var pageUrl: String = "",
	private val platform: String = "",
	private var playerEvent: String = "",
	private var playerState: String = "",
	private var streamUrl: String = "",
	private val userAgent: String = "",
	private var videoFormat: String = "",
	private var videoProtocol: String = "",
	private var viewingSession: String = ""
) : Parcelable {

	/**
	 * getPackageInfo may throw NameNotFoundException, which propagates after buildName has already
	 * been overwritten.
	 */
	@Throws(PackageManager.NameNotFoundException::class)
	fun update(value: PlayerEventValues) {
		// An empty buildName falls back to one of two defaults, chosen by isTV.
		buildName = value.buildName.ifEmpty {
			if (value.isTV) BINGE_ANDROID_TV else BINGE_ANDROID_APP
		}

		// An empty buildVersion falls back to the installed app's versionName; with no ctx or a
		// null versionName it stays empty.
		buildVersion = value.buildVersion.ifEmpty {
			value.ctx?.let { it.packageManager.getPackageInfo(it.packageName, 0).versionName ?: "" }
				?: ""
		}

		deviceId = value.deviceId
		envPlatform = "Android ${Build.VERSION.RELEASE}"
		envVersion = "${Build.VERSION.SDK_INT}"
		pageUrl = value.pageUrl
		// A null event type or state is stored as an empty string, never null.
		playerEvent = value.playerEventType?.value ?: ""
		playerState = value.playerState?.value ?: ""
		streamUrl = value.streamUrl
		// The format defaults to the DASH MIME type, and the protocol is always https whatever the
		// input.
		videoFormat = value.videoFormat.ifEmpty { VIDEO_FORMAT }
		videoProtocol = VIDEO_PROTOCOL
		viewingSession = value.viewingSession
		drm = value.drm
	}

	private companion object {

		const val BINGE_ANDROID_APP = "binge-android_app"

		const val BINGE_ANDROID_TV = "binge-android_tv"

		const val VIDEO_FORMAT = "application/dash+xml"

		const val VIDEO_PROTOCOL = "https"
	}
}
