package app.flags

/**
 * The player plug-in's feature flags, which the playback view model answers for.
 */
interface PluginFlags
