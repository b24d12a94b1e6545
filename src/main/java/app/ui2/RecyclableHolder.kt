/*
 * Lifecycle hooks for view holders, called on attach and on recycle.
 */
package app.ui2

/**
 * A view holder that the adapter tells when it is attached to the window and when it is recycled.
 */
interface RecyclableHolder {
    fun onAttached()
    fun onRecycled()
}
