package app.common

/** The state a list shows when it has nothing to show; DispatchFunction(1) maps to [DEFAULT]. */
enum class EmptyState {
    DEFAULT
}
