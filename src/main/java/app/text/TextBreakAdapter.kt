/*
 * Holds either a UiUtils built over a char sequence and a locale, or a RemoteClient. dispatch
 * works only with the RemoteClient form, calling joinApplication with the result.
 */
package app.text

import app.call.CallResult
import app.call.RemoteAction
import app.remote.RemoteCalls
import app.remote.RemoteClient
import app.ui.UiUtils
import java.util.Locale

class TextBreakAdapter : RemoteAction {

    val target: Any

    constructor(locale: Locale, charSequence: CharSequence) {
        target = UiUtils(charSequence, charSequence.length, locale)
    }

    constructor(client: RemoteClient) {
        target = client
    }

    override fun dispatch(p: CallResult) {
        RemoteCalls.call((target as RemoteClient).target, "joinApplication", p)
    }
}
