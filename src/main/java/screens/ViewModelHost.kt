package screens

/**
 * A fragment that only hosts others and keeps no view models for them, so their view models are
 * looked up past it.
 */
interface ViewModelHost
