// Stand-in for the device's answer to Activity.getCurrentFocus (README, Stand-ins): Robolectric's
// activity shadow answers it from a field that only its own setCurrentFocus sets, while a device
// answers with the window's focused view. This shadow answers as a device does. Registered for every
// Robolectric run in src/test/resources/robolectric.properties.
package stubs.focus

import android.app.Activity
import android.view.View
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity

@Implements(Activity::class)
class StandInWindowFocus : ShadowActivity() {

    @Implementation
    override fun getCurrentFocus(): View? = realActivity.window?.currentFocus
}
