/*
 * Supplies the multi-view layouts as a stream, plus the up next config. Either result may be null.
 */
package playback2

import app.model.MultiLayout
import io.reactivex.Observable
import playerconfig.UpNextViewConfig

/**
 * The player's assets: the multi-view layouts offered for them and the up next view's config.
 */
interface AssetRepository {
    fun multiLayouts(): Observable<List<MultiLayout>>?

    fun upNextConfig(): UpNextViewConfig?
}
