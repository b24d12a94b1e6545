/*
 * Yields an error's message, or an empty string when absent.
 */
package ralbemex

object defaultErrorMessage : (Throwable?) -> String {
  override fun invoke(error: Throwable?): String {
    return error?.message ?: ""
  }
}
