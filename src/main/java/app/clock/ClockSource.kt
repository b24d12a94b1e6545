package app.clock

/**
 * Module of the clock binding (app.scheduling.ProviderHolder, kind 0).
 */
class ClockSource
