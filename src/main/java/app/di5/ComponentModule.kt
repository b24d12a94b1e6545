package app.di5

/**
 * Module of the player bindings (PlayerConfigProvider).
 */
class ComponentModule
