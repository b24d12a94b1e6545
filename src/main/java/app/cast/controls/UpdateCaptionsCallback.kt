package app.cast.controls

class UpdateCaptionsCallback : ve.i_2<oe.g_2.c_2> {

    /**
     * Only a positive status code is logged; zero and below pass silently.
     */
    override fun a(event: oe.g_2.c_2) {
        if (event.e().o > 0) {
            xk.a_2.a.h("Update Closed Captions option failed with status code: ${event.e().o}")
        }
    }
}
