package app.ui2

/** The element at [index] of [list], or null when there is no list or no such element. */
fun safeGet(index: Int, list: List<*>?): Any? = list?.getOrNull(index)
