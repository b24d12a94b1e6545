/*
 * Holds one playback client's device and app details as an immutable value. The secondary
 * constructor takes only the fields that vary per device and fills the rest with fixed values.
 */
package app.playback.model

data class DeviceInfo(
    val deviceId: String,
    val platform: String,
    val playerPlatform: String,
    val manufacturer: String,
    val model: String,
    val os: String,
    val osVersion: String,
    val appId: String,
    val versionName: String,
    val versionCode: Int,
    val castFrameworkVersion: String,
    val drmLevel: String,
    val isHDCPSupported: Boolean,
    val isHEVCPlayable: Boolean,
    val valnoraCode: String,
    val exoPlayerVersion: String
) {
    /**
     * Sets platform to "TV", player platform to "exoPlayer", os to "Android" and
     * castFrameworkVersion to empty, and uses constant literals for the app version name, version
     * code, valnoraCode and player version.
     */
    constructor(
        deviceId: String,
        manufacturer: String,
        model: String,
        osVersion: String,
        appId: String,
        drmLevel: String,
        isHDCPSupported: Boolean,
        isHEVCPlayable: Boolean
    ) : this(
        deviceId,
        "TV",
        "exoPlayer",
        manufacturer,
        model,
        "Android",
        osVersion,
        appId,
        "2.1.1",
        2010136,
        "",
        drmLevel,
        isHDCPSupported,
        isHEVCPlayable,
        "VALNORA_ACCOUNT_CODE",
        "2.17.1"
    )
}
