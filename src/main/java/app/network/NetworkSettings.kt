/*
 * A connectivity read plus a mock mode switch; implementations decide both.
 */
package app.network

/**
 * The network state and settings the app reads: whether it is connected, and the mock mode flag.
 */
interface NetworkSettings {
    fun setMockMode(enabled: Boolean)

    val isConnected: Boolean
}
