/*
 * Sends a view click to one of three actions on the owner, chosen by kind. Kind 0 turns up-next
 * off on a SettingsFragment. Kind 1 applies the radio-selected environment on a DevFragment and
 * restarts the process. Any other kind forwards a HomeFragment item's layout to its listener. The
 * owner is cast per kind, so a mismatched pair throws ClassCastException on click.
 */
package about

import android.content.Intent
import android.view.View
import app.alvevio.HomeFragment
import app.dev.DevFragment
import app.environment.EnvironmentPrefs
import au.com.velsarex.ares.tv.main.MainActivity
import com.jakewharton.processphoenix.ProcessPhoenix

/**
 * Click listener that runs one of several actions, chosen by [kind].
 */
internal class ClickHandler(evt: Any?, kind: Int) :
    View.OnClickListener {

    private val kind: Int
    private val owner: Any?

    override fun onClick(v: View) {
        when (kind) {
            0 -> run {
                val f = owner as SettingsFragment
                // The view model is updated first, then both radio buttons are set to match the
                // off state.
                f.viewModel.setUpNextEnabled(false)
                f.binding.upNextOn.isChecked = false
                f.binding.upNextOff.isChecked = true
            }
            1 -> run {
                val f = owner as DevFragment
                // If no radio button is checked, the environment keeps its previous value, but it
                // is still saved.
                if (f.binding.stageRb.isChecked) {
                    f.environmentConfig.environment =
                        EnvironmentPrefs.Environment.STAGING
                } else if (f.binding.releaseRb.isChecked) {
                    f.environmentConfig.environment = EnvironmentPrefs.Environment.PROD
                } else if (f.binding.mockRb.isChecked) {
                    f.environmentConfig.environment = EnvironmentPrefs.Environment.MOCK
                }
                f.analytics.setMockMode(f.environmentConfig.environment == EnvironmentPrefs.Environment.MOCK)
                f.environmentConfig.saveEnvironment()
                // The restart only runs while the fragment has an activity; otherwise only the
                // save above takes effect.
                val activity = f.activity
                if (activity != null) {
                    activity.finish()
                    // The environment is saved again after preferences are cleared, so the chosen
                    // value is written after the clear.
                    f.preferences.edit().clear().apply()
                    f.environmentConfig.saveEnvironment()
                    f.analytics.setMockMode(f.environmentConfig.environment == EnvironmentPrefs.Environment.MOCK)
                    val intent = Intent(f.requireContext(), MainActivity::class.java)
                    // Restarts the app process and opens MainActivity with this intent.
                    ProcessPhoenix.triggerRebirth(
                        f.requireContext(),
                        intent
                    )
                }
            }
            else -> run {
                val f = owner as HomeFragment
                // Nothing happens when the item or its layout is null.
                f.item?.multiLayout?.let { f.clickListener.onItemClicked(it) }
            }
        }
    }

    init {
        this.kind = kind
        owner = evt
    }
}
