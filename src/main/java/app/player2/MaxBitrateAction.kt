/*
 * Function object that ignores its argument and caps the wrapped player's maximum bitrate at
 * SW_CODEC_MAX_BITRATE, rebuilding the player's current settings with only that value changed.
 */
package app.player2

import bitrate.BitrateType
import yc.o_2

class MaxBitrateAction(
    private val playerHolder : PlayerWrapper
) : (o_2) -> Unit {

    override fun invoke(anything : o_2){
        val bitrate: BitrateType = BitrateType.SW_CODEC_MAX_BITRATE
        playerHolder.asPlayer().setSettings(playerHolder.asPlayer().settings.toBuilder().setMaxBitrate(bitrate.value).build())
    }
}
