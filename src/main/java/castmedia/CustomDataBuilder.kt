package castmedia

/**
 * Builds the custom data that goes with media loaded on the receiver; CastManager is handed one.
 */
class CustomDataBuilder
