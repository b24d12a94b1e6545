/*
 * Describes one cast button: its label, action, display type and message namespace.
 */
package app.cast

data class CastActionButtonModel(
    val buttonTitle: String,
    val buttonAction: String,
    val displayType: String,
    val actionNameSpace: String = "urn:x-cast:com.binge.buttonClicked",
)
