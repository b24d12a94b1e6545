package app.cast.controls

import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/**
 * Any seek result, success or failure, ends the seek, so progress updates resume.
 */
class ResultStateListener(val castControllerView: CastControllerView) : ResultCallback<RemoteMediaClient.MediaChannelResult> {

    override fun onResult(result: RemoteMediaClient.MediaChannelResult) {
        castControllerView.seekState = CastControllerView.SEEK_STATE_NOT_IN_PROGRESS
    }

}
