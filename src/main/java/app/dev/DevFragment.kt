/*
 * Backs a developer screen. onCreate injects the fields through the app component, and
 * onViewCreated binds the layout, checks the radio button for the stored environment and attaches
 * the restart and close click listeners. The close listener is a ViewClickListener of kind 0,
 * which reaches back into this fragment's navigator.
 */
package app.dev

import about.ClickHandler
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import app.core.BaseLayoutFragment
import app.environment.EnvironmentPrefs
import app.environment.EnvironmentPrefs.Environment
import app.navigation.MainNavigator
import app.network.NetworkSettings
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import au.com.velsarex.ares.tv.databinding.FragmentDevBinding
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import javax.inject.Inject

class DevFragment : BaseLayoutFragment(R.layout.fragment_dev) {

    @Inject
    lateinit var environmentConfig: EnvironmentPrefs
    @Inject
    lateinit var navigator: MainNavigator

    var binding: FragmentDevBinding by viewLifecycleAwareProperty() // Property delegate to manage viewbinding instance
    @Inject
    lateinit var analytics: NetworkSettings

    @Inject
    lateinit var preferences: SharedPreferences


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, before onViewCreated reads environmentConfig and before any
        // click reads navigator, because reading a lateinit field before it is set throws.
        App.AppLocator.getComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentDevBinding.bind(view)
        // Only STAGING, PROD and MOCK map to a radio button. Any other value leaves all three
        // buttons as the layout defines them.
        when (environmentConfig.environment) {
            Environment.STAGING -> binding.stageRb.isChecked = true
            Environment.PROD -> binding.releaseRb.isChecked = true
            Environment.MOCK -> binding.mockRb.isChecked = true
            else -> {
                // ignore unknown environments
            }
        }

        binding.devRestart.setOnClickListener(ClickHandler(this, 1))
        // Kind 0 makes ViewClickListener cast its owner to DevFragment, so the owner passed here
        // must be this fragment.
        binding.devClose.setOnClickListener(ViewClickListener(this, 0))
    }
}
