/*
 * A fixed PluginFlags answer. Three flags are constants, captions follow the MetadataConfig, and
 * diagnostics follow the debuggable value given at construction.
 */
package app.flags

import app.network.api.MetadataConfig

/**
 * The player's flags as this app sets them: captions where the server's metadata turns them on,
 * the video quality options, diagnostics in a debuggable build, and no picture-in-picture.
 */
class MetadataPluginFlags(private val metadata: MetadataConfig, private val debuggable: Boolean) : PluginFlags {
    override fun isPipEnabled() = false

    override fun isVideoQualityEnabled() = true

    override fun isQualitySelectionEnabled() = false

    /**
     * Reads the property on every call rather than caching it.
     */
    override fun isClosedCaptionsEnabled() = metadata.closedCaptionsEnabled

    override fun isDiagnosticsEnabled() = debuggable
}
