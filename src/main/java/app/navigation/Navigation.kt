package app.navigation

/**
 * The navigator a screen is injected with (MainNavigator); the screen casts it to the navigator
 * role it needs (content, playback, back, ...).
 */
interface Navigation
