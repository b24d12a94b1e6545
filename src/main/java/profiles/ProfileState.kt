/*
 * Wraps one untyped value: a user profile, with credentials dropped, or a possibly null
 * FrameLayout.
 */
package profiles

import android.widget.FrameLayout
import authtoken.Credentials
import com.auth0.android.result.UserProfile as Profile

class ProfileState {

    val value: Any?

    constructor(profile: Profile, credentials: Credentials) {
        value = profile
    }

    constructor(view: FrameLayout?) {
        value = view
    }

}
