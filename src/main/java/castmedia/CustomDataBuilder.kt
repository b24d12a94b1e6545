/*
 * Each call makes a fresh JSON object with a single key, assetId, holding the inner id of the
 * content model being played.
 */
package castmedia

import castmodel.LocalPlayerContent
import org.json.JSONObject

/**
 * Builds the custom data that goes with media loaded on the receiver; CastManager is handed one.
 * The asset id is what the session listener and the playback controller read back from it.
 */
class CustomDataBuilder {
    fun build(content: LocalPlayerContent): JSONObject =
        JSONObject().put("assetId", content.playback.contentModel.id.id)
}
