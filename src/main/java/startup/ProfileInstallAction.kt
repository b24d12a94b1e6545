/*
 * Posted as a Runnable; run only starts the work and returns at once.
 */
package startup

import android.content.Context
import androidx.profileinstaller.ProfileInstaller

/**
 * Writes the app's baseline profile (DispatchTask kind 0 posts it after the start-up delay), off the
 * main thread since it reads and writes files.
 */
class ProfileInstallAction(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        // A fresh thread on each run, so running it twice writes the profile twice.
        Thread { ProfileInstaller.writeProfile(context) }.start()
    }
}
