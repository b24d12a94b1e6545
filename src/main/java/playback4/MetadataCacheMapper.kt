package playback4

import au.com.velsarex.network.model.Metadata
import au.com.velsarex.network.model.home.Home
import app.playback.MetadataRepository
import app.home.HomeMapper
import app.player2.PlayerWrapper
import timber.log.Timber

/**
 * Several small callbacks sharing one class; [kind] selects which one runs.
 */
class MetadataCacheMapper(val target: Any?, val kind: Int) :
    vi.e_2<Any?, Any?>, vi.g_2<Any?>, ge.n_2.a_2<Any?> {

    /**
     * Kind 1 pairs the metadata with the value and kind 2 maps a Home; any other kind treats the
     * value as the load error.
     */
    override fun apply(value: Any?): Any? {
        return when (kind) {
            1 -> Pair(target as Metadata, value)
            2 -> HomeMapper.map(target as Home)
            else -> {
                // Falls back to the cached, then the bundled metadata when the server can't deliver it.
                val repository = target as MetadataRepository
                Timber.e(
                    value as Throwable,
                    "Could not load metadata from server, using cached/bundled version."
                )
                // Throws when neither cached nor bundled metadata exists, so the error still
                // reaches the caller.
                repository.storage.cachedMetadata()
                    ?: repository.storage.bundledMetadata()
                    ?: throw IllegalStateException("Could not get metadata.")
            }
        }
    }

    /**
     * Only kind 5 does anything.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            5 -> {
                val playbackInfo = target as hc.e1_2
                (value as hc.g1_2.c_2).i0(playbackInfo.e, playbackInfo.l)
            }
            else -> {
                // The remaining listener event needs no handling.
            }
        }
    }

    /**
     * Lets values through only while the player is not stopped.
     */
    override fun test(value: Any?): Boolean {
        return !(target as PlayerWrapper).stopped
    }
}
