package analytics2

import au.com.velsarex.adobeanalytics.AdobeAnalyticsManagerImpl
import au.com.velsarex.network.model.Profile
import au.com.velsarex.network.model.home.Content
import app.ui.Auth0CredentialsCallback
import com.adobe.marketing.mobile.AdobeCallback
import com.google.android.exoplayer2.util.ListenerSet
import app.genre.GenreListFactory
import genre.GenreListScreen
import hc.e1_2
import hc.g1_2
import app.ui2.RxLiveData
import app.model.NextVideoModel
import app.profile.ProfileViewModel
import ri.o_2
import app.playback2.GenericPlayerEventTracker
import app.classification.UpNextUiModel
import util.func.e_2
import util.func.g_2
import app.player.PlaybackViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

/**
 * One class serves several callback roles. Each method casts target to the type it needs, and
 * apply picks its branch by kind.
 */
internal class IdentityCallback(private val target: Any, private val kind: Int) : AdobeCallback<Any?>, p.a_2<Any?, Any?>, e_2<Any?, Any?>, o_2<Any?>, g_2<Any?>, ListenerSet.Event<Any?> {
    override fun b(emitter: ej.a_2.a_3<Any?>) {
        val manager = target as ma.c_2
        val callback = Auth0CredentialsCallback(emitter)
        manager.e.execute(ma.b_2(manager, callback, emptyMap()))
    }

    override fun invoke(value: Any?) {
        val playbackInfo = target as e1_2
        val listener = value as g1_2.c_2
        listener.C(playbackInfo.f)
    }

    override fun test(value: Any?): Boolean {
        val l = value as Long
        val p = (target as GenericPlayerEventTracker)
        val vp = p.playerRef.get()
        // The Long value is unused. This passes only while the referenced player still exists and
        // its state is 3.
        return vp?.playbackState() == 3
    }

    override fun apply(value: Any?): Any? {
        when (kind) {
            1 -> {
                val hn = target as GenreListScreen
                val content = value as Content
                val data = content.data
                // Missing click-through data becomes empty strings rather than null.
                val path = data?.clickThrough?.path ?: ""
                val clickKind = data?.clickThrough?.kind?.value() ?: ""
                return RxLiveData.Builder.create(RxLiveData.factory, true, GenreListFactory(hn, path, clickKind), 2)
            }
            2 -> {
                val hn = target as ProfileViewModel
                val profile = value as Profile
                // A null profile id is replaced by an empty string.
                return hn.profileRepository.getProfile(profile.id ?: "")
            }
            else -> {
                val it = value as NextVideoModel
                val hn = target as PlaybackViewModel
                // playbackModel may be null, so the up-next model can get a null video.
                return UpNextUiModel(it, hn.playbackModel?.video)
            }
        }
    }

    override fun call(value: Any?) {
        val hn = target as AdobeAnalyticsManagerImpl
        // Stored before the initializer runs, because its session start event reads this id.
        hn.marketingCloudId = value as String
        Observable.fromCallable(AnalyticsInitializer(hn))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
            .let { s -> hn.disposables.add(s) }
    }
}
