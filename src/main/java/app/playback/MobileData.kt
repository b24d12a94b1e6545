/*
 * Stored by ordinal, so reordering the constants changes what saved settings mean.
 */
package app.playback

/** Whether video may play over mobile data; the setting keeps its index under "key_mobile_data". */
enum class MobileData {
    RESTRICTED,
    UNRESTRICTED
}
