package au.com.velsarex.cast

import android.app.Application
import android.os.Looper
import androidx.mediarouter.media.MediaRouter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.mediarouter.app.MediaRouteButton
import android.widget.ProgressBar
import android.widget.TextView
import app.cast.CastMediaItem
import app.cast.controls.CastControllerListener
import app.cast.controls.CastControllerView
import app.cast4.CastControlSet
import au.com.velsarex.ares.tv.R
import castmedia.CustomDataBuilder
import castmedia.MediaMessageInterceptor
import castmodel.CastState
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The cast context and the media router are made once a process, and Robolectric's next test has
 * a new application and system router: each test starts them anew, as a new process would.
 */
internal fun freshCastContext() {
    for ((type, name) in listOf(MediaRouter::class.java to "sGlobal", CastContext::class.java to "zzd")) {
        type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CastSessionTest {

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Before
    fun setUp() = freshCastContext()

    @Test
    fun aSessionOnTheChosenDeviceCarriesTheLoadedContentAndTheControllerViewDrivesIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.AppTheme) }.setup().get()
        val manager = CastManager(activity, CustomDataBuilder(), MediaMessageInterceptor(activity))
        assertEquals(CastState.ENABLED, manager.castStateLiveData.value)

        // The device is chosen in a cast button's route chooser
        val row = LinearLayout(activity).also { activity.setContentView(it) }
        val routeButton = MediaRouteButton(activity).also { row.addView(it) }
        CastButtonFactory.setUpMediaRouteButton(activity, routeButton)
        routeButton.performClick()
        idle(2000)
        val chooser = (activity.supportFragmentManager.fragments.single() as DialogFragment).dialog!!
        val routes = chooser.findViewById<ListView>(androidx.mediarouter.R.id.mr_chooser_list)!!
        assertEquals("Stand-in receiver", (routes.adapter.getItem(0) as MediaRouter.RouteInfo).name)
        routes.performItemClick(routes.adapter.getView(0, null, routes), 0, 0)
        idle()
        assertEquals(CastState.SESSION_STARTED, manager.castStateLiveData.value)

        // The mini controls' views, laid out in a row as their layout would
        fun text() = TextView(activity).also { row.addView(it) }
        val controls = CastControlSet(
            timeBar = DefaultTimeBar(activity), timeSeparator = text(), ffImageView = ImageView(activity),
            rwImageView = ImageView(activity), positionTextView = text(), durationTextView = text(),
            playPauseToggle = ImageView(activity), loadingProgressBar = ProgressBar(activity), assetTitleTextView = TextView(activity),
            mediaRouteButton = routeButton
        )
        var progressUpdates = 0
        val view = CastControllerView(activity, controls, object : CastControllerListener {
            override fun onProgressUpdated() { progressUpdates++ }
        })

        // The content goes to the receiver with its stream, resume position and English captions on
        val captions = MediaTrack.Builder(1, MediaTrack.TYPE_TEXT).setSubtype(MediaTrack.SUBTYPE_SUBTITLES).setLanguage("en").build()
        val media = MediaInfo.Builder("asset-1").setContentUrl("media/asset-1.mp4").setContentType("video/mp4")
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setStreamDuration(600_000)
            .setMetadata(MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply { putString(MediaMetadata.KEY_TITLE, "Asset One") })
            .setMediaTracks(listOf(captions)).setCustomData(JSONObject().put("assetId", "asset-1")).build()
        val client = manager.getRemoteMediaClient()!!
        client.load(MediaLoadRequestData.Builder().setMediaInfo(media).setCurrentTime(120_000).setActiveTrackIds(longArrayOf(1)).build())
        idle()
        assertEquals(MediaStatus.PLAYER_STATE_PLAYING, client.playerState)
        assertArrayEquals(longArrayOf(1), client.mediaStatus!!.activeTrackIds)
        assertEquals("media/asset-1.mp4", client.mediaInfo!!.contentUrl)

        // The cast manager publishes the receiver's content
        for (i in 1..50) {
            if (manager.mediaStateLiveData.value != null) break
            Thread.sleep(20)
            idle()
        }
        assertEquals("Asset One", (manager.mediaStateLiveData.value as CastMediaItem).metaData.title)

        // The controller view shows the title and, a second on, the progress
        idle(1000)
        assertEquals("Asset One", controls.assetTitleTextView!!.text.toString())
        assertEquals("10:00", controls.durationTextView.text.toString())
        assertEquals("02:01", controls.positionTextView.text.toString())
        assertEquals(true, progressUpdates > 0)

        // A scrub on its time bar seeks the receiver, and the seek's answer ends the seek state
        view.onScrubStart(controls.timeBar, 300_000)
        view.onScrubStop(controls.timeBar, 300_000, false)
        idle()
        assertEquals(300_000L, client.approximateStreamPosition)
        assertEquals(CastControllerView.SEEK_STATE_NOT_IN_PROGRESS, view.seekState)

        // Its play/pause pauses the session on the receiver, and plays it again
        controls.playPauseToggle.performClick()
        idle()
        assertEquals(MediaStatus.PLAYER_STATE_PAUSED, client.playerState)
        controls.playPauseToggle.performClick()
        idle()
        assertEquals(MediaStatus.PLAYER_STATE_PLAYING, client.playerState)
    }
}
