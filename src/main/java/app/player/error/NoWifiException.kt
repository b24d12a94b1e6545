package app.player.error

import app.model.ErrorType

/**
 * Define a specific [Throwable] class allows us to distinguish network errors from
 * an absence of WiFi connection.
 *
 */
class NoWifiException : Exception(
    ErrorType.NO_WIFI.error.message
)
