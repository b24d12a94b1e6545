package app.ui2

// A view holder told when it is attached to its list and when it is recycled
interface RecyclableHolder {
    fun onAttached()
    fun onRecycled()
}
