/*
 * The four display states a loading list can be in.
 */
package app.ui2

/**
 * The loading state of a list, as LoadingStateHandler shows it.
 */
enum class ItemChangeInfo {
    NORMAL,
    LOADING,
    ERROR,
    EMPTY
}
