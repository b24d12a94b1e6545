/*
 * Ties an AsyncTimeout to a socket: on timeout it closes the socket, and it reports timeouts as
 * SocketTimeoutException carrying the original cause.
 */
package bytes

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

class SocketAsyncTimeout(val socket: Socket) : AsyncTimeout() {
  override fun newTimeoutException(cause: IOException?): IOException {
    return SocketTimeoutException("timeout").apply {
      if (cause != null) initCause(cause)
    }
  }

  override fun timedOut() {
    try {
      socket.close()
    } catch (e: Exception) {
      Okio.logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
    } catch (e: AssertionError) {
      // Only this kind of AssertionError is logged; any other is rethrown.
      if (e.isAndroidGetsocknameError) {
        Okio.logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
      } else {
        throw e
      }
    }
  }
}
