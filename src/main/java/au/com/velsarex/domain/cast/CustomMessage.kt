/*
 * Carries the display type, action type, title and optional content for a cast message.
 */
package au.com.velsarex.domain.cast

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomMessage(
    val displayType: String,
    val actionType: String,
    val title: String,
    val contentDisplay: ContentDisplay? = null
) {

  companion object {
    /**
     * The constructor never checks displayType or actionType against these five strings.
     */
    val validTypes = listOf("marker", "up-next-play", "up-next-cancel", "try-again", "dalveNo")
  }
}
