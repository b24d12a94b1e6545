/*
 * Five independent yes-or-no queries. The interface sets no order between the calls and no link
 * between the answers.
 */
package app.flags

/**
 * The player plug-in's feature flags, which the playback view model answers for.
 */
interface PluginFlags {
    fun isPipEnabled(): Boolean

    fun isVideoQualityEnabled(): Boolean

    fun isQualitySelectionEnabled(): Boolean

    fun isClosedCaptionsEnabled(): Boolean

    fun isDiagnosticsEnabled(): Boolean
}
