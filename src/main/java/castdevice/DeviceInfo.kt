package castdevice

/**
 * The cast receiver device that a session runs on, as CastManager publishes it.
 */
data class DeviceInfo(val friendlyName: String)
