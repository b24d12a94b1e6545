/*
 * Holds one mutable, process-wide timeout in milliseconds, which Java reads as a static field.
 */
package common

/**
 * Cast route-dialog flags read from the Cast flags bundle (app.di.CoreModule.onSuccess).
 */
object CastFlags {
    @JvmField
    var zeroDeviceTimeoutMs: Long = 6000L
}
