/*
 * Holds up to three optional cast buttons; any of them may be null.
 */
package app.cast

data class CastCustomActionsModel(
    val primaryAction: CastActionButtonModel? = null,
    val secondaryAction: CastActionButtonModel? = null,
    val dismissAction: CastActionButtonModel? = null,
)
