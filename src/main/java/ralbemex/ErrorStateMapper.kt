/*
 * Turns a throwable into the value held by playerVM's mapAuthError result.
 */
package ralbemex

internal class ErrorStateMapper(private val trayContext: TrayContext) : (Throwable) -> Any? {
  override fun invoke(error: Throwable): Any? = trayContext.playerVM.mapAuthError(error).value
}
