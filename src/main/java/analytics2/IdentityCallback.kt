/*
 * Like ExtensionRegistrationCallback, one class casts target differently in each method to serve
 * as several library callbacks. subscribe loads Auth0 credentials into a Single, invoke reports a
 * player error, and test gates a stream of Longs on player readiness. apply maps genre content,
 * profiles or next videos, chosen by kind. call stores the Marketing Cloud id and then starts
 * AnalyticsInitializer off the main thread.
 */
package analytics2

import au.com.velsarex.adobeanalytics.AdobeAnalyticsManagerImpl
import au.com.velsarex.network.model.Profile
import au.com.velsarex.network.model.home.Content
import app.ui.Auth0CredentialsCallback
import com.adobe.marketing.mobile.AdobeCallback
import com.auth0.android.authentication.storage.CredentialsManager
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ListenerSet
import genre.GenreListScreen
import app.model.NextVideoModel
import app.playback.ProfileRepository
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import app.playback2.GenericPlayerEventTracker
import app.classification.UpNextUiModel
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import app.player.PlaybackViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

internal class IdentityCallback(private val target: Any, private val kind: Int) : AdobeCallback<Any?>, androidx.arch.core.util.Function<Any, Any?>, Function<Any, Any?>, SingleOnSubscribe<Any?>, Predicate<Any>, ListenerSet.Event<Any> {
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        val manager = target as CredentialsManager
        @Suppress("UNCHECKED_CAST")
        val callback = Auth0CredentialsCallback(emitter as SingleEmitter<com.auth0.android.result.Credentials>)
        // The emitter is cast without a check to a Credentials emitter; the call asks for a null
        // scope, a minimum TTL of 0 and no extra parameters.
        manager.getCredentials(null, 0, emptyMap(), callback)
    }

    override fun invoke(value: Any) {
        // ExoPlayer's PlaybackInfo is package-private: its playbackError is read from the player.
        val player = target as Player
        val listener = value as Player.Listener
        // The !! throws NullPointerException when the player has no error, so this event must be
        // dispatched only while playerError is set.
        listener.onPlayerError(player.playerError!!)
    }

    override fun test(value: Any): Boolean {
        val l = value as Long
        val tracker = (target as GenericPlayerEventTracker)
        val player = tracker.playerRef.get()
        // The Long value is unused. This passes only while the referenced player still exists and
        // its state is ready.
        return player?.playbackState == Player.STATE_READY
    }

    override fun apply(value: Any): Any? {
        when (kind) {
            1 -> {
                val screen = target as GenreListScreen
                val content = value as Content
                val data = content.contentData
                // Missing content data or click-through gives empty strings for both the genre
                // path and the click type, never null.
                val path = data?.clickThrough?.genre ?: ""
                val clickKind = data?.clickThrough?.type?.value ?: ""
                return screen.genreList(path, clickKind)
            }
            2 -> {
                // The profile view model (app.profile) hands on its repository.
                val repository = target as ProfileRepository
                val profile = value as Profile
                // A null profile id is requested as an empty string.
                return repository.getProfile(profile.id ?: "")
            }
            else -> {
                // Every kind other than 1 or 2 takes this branch.
                val it = value as NextVideoModel
                val viewModel = target as PlaybackViewModel
                // playerState may be null, so the up-next model can get a null video.
                return UpNextUiModel(it, viewModel.playerState?.contentModel)
            }
        }
    }

    override fun call(value: Any?) {
        val manager = target as AdobeAnalyticsManagerImpl
        // value must be a non-null String, or the cast throws; the id is stored before
        // AnalyticsInitializer is built, because its session event reads it.
        manager.marketingCloudId = value as String
        // The advertising id lookup runs on the io scheduler and the result is delivered on the
        // main thread. The Unit result is ignored, and any error goes to RxJava's ON_ERROR_MISSING
        // handler.
        Observable.fromCallable(AnalyticsInitializer(manager))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
            .let { s -> manager.disposables.add(s) }
    }
}
