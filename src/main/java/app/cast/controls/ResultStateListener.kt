package app.cast.controls

/**
 * Any seek result, success or failure, ends the seek, so progress updates resume.
 */
class ResultStateListener(val castControllerView: CastControllerView) : ve.i_2<oe.g_2.c_2> {

    override fun a(result: oe.g_2.c_2) {
        castControllerView.seekState = CastControllerView.SEEK_STATE_NOT_IN_PROGRESS
    }

}
