/*
 * Builds the settings screen. On view creation it binds the required child views by hand, wires
 * the quality, Up Next and trailer buttons to click listeners, fills in the time zone labels and
 * reports the screen to analytics. The view model is created lazily through an injected factory,
 * so injection in onCreate must run before viewModel is first read. Preference values are read
 * once when the view is created, and each listener is given the fragment itself. The allowed video
 * qualities arrive later through a LiveData observer tied to the view lifecycle.
 */
package about

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModelProvider
import app.auth2.ClickListener
import app.core.BaseLayoutFragment
import app.ui2.ViewModelFactory
import app.ui2.toScreenData
import analytics.AnalyticsScreen
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.widgets.core.FSTextView
import au.com.velsarex.widgets.core.StmCheckButton
import databinding.FragmentSettingsBinding
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

class SettingsFragment : BaseLayoutFragment(R.layout.fragment_settings) {

    /**
     * Set by injection in onCreate; it is read only by the lazy viewModel initializer, which
     * throws if the factory is still unset.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<SettingsViewModel>

    /**
     * Assigned in onViewCreated; code that reads fragment.binding, such as the Up Next click
     * listeners, must run after that point.
     */
    var binding: FragmentSettingsBinding by viewLifecycleAwareProperty()

    /**
     * The first access resolves the view model through ViewModelProvider, so a surviving instance
     * is reused, and attachViewModel runs once per fragment instance.
     */
    val viewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        ).get(SettingsViewModel::class.java).also {
            attachViewModel(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate so that viewModelFactory is ready before
        // anything can trigger the lazy viewModel.
        App.AppLocator.getComponent().inject(this)
        super.onCreate(savedInstanceState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each lookup throws NullPointerException if the ID is missing, so the layout must contain
        // every view listed here.
        val buttonHdQuality = findViewById<StmCheckButton>(R.id.button_hd_quality, view)
        val buttonSdQuality = findViewById<StmCheckButton>(R.id.button_sd_quality, view)
        val buttonUpNextOff = findViewById<StmCheckButton>(R.id.button_up_next_off, view)
        val buttonUpNextOn = findViewById<StmCheckButton>(R.id.button_up_next_on, view)
        // These results are discarded, but each lookup still fails fast if its view is missing
        // from the layout.
        findViewById<FSTextView>(R.id.device_header, view)
        findViewById<Guideline>(R.id.guideline, view)
        findViewById<Guideline>(R.id.guideline_vertical, view)
        findViewById<FSTextView>(R.id.settings_description, view)
        findViewById<FSTextView>(R.id.settings_header, view)
        findViewById<FSTextView>(R.id.time_zone, view)
        val timeZoneGmtValue = findViewById<FSTextView>(R.id.time_zone_gmt_value, view)
        val timeZoneValue = findViewById<FSTextView>(R.id.time_zone_value, view)
        val trailerOffBtn = findViewById<StmCheckButton>(R.id.trailer_off_btn, view)
        val trailerOnBtn = findViewById<StmCheckButton>(R.id.trailer_on_btn, view)
        val trailerSettingsTitle = findViewById<FSTextView>(R.id.trailer_settings_title, view)
        findViewById<FSTextView>(R.id.up_next_header, view)
        findViewById<FSTextView>(R.id.up_next_setting, view)
        val upgradeMessage = findViewById<FSTextView>(R.id.upgrade_message, view)
        findViewById<FSTextView>(R.id.video_playback_header, view)
        findViewById<FSTextView>(R.id.video_playback_quality, view)
        // Only checks the root type; a root that is not a ConstraintLayout throws
        // ClassCastException.
        view as ConstraintLayout
        // Arguments are positional, so their order must follow the binding constructor's
        // parameters.
        binding = FragmentSettingsBinding(
                buttonHdQuality,
                buttonSdQuality,
                buttonUpNextOff,
                buttonUpNextOn,
                timeZoneGmtValue,
                timeZoneValue,
                trailerOffBtn,
                trailerOnBtn,
                trailerSettingsTitle,
                upgradeMessage
        )


        with(binding.sdQuality) {
            // The SD option takes initial focus when the screen opens.
            requestFocus()
            text = getString(R.string.sd_description)
            setIcon(R.drawable.ic_31_tick)
            setOnClickListener(QualityAndBackClickListener(this@SettingsFragment, 0))
        }

        with(binding.hdQuality) {
            text = getString(R.string.hd_description)
            setIcon(R.drawable.ic_31_tick)
            setOnClickListener(ProfileAndQualityClickListener(this@SettingsFragment, 0))
        }

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed. The values
        // come from ResultMapper mode 0 via videoQualityState.
        viewModel.videoQualityState.observe(viewLifecycleOwner, PlayerStateObserver(0, this))


        // Read once, with exactly one of the two buttons checked. Later changes are applied only
        // by the click listeners.
        val isUpNextEnabled = viewModel.userPreferenceRepository.isUpNextEnabled()
        binding.upNextOn.isChecked = isUpNextEnabled
        binding.upNextOff.isChecked = !isUpNextEnabled
        with(binding.upNextOn) {
            setIcon(R.drawable.ic_31_tick)
            setOnClickListener(ClickListener(this@SettingsFragment, 1))
        }

        with(binding.upNextOff) {
            setIcon(R.drawable.ic_31_tick)
            setOnClickListener(ClickHandler(this@SettingsFragment, 0))
        }

        // Shows the device default zone's display name.
        binding.timeZoneValue.text = TimeZone.getDefault().displayName
        // A Date is only an instant, so the GMT calendar supplies just the current moment. The "z"
        // pattern then prints the short name of the formatter's zone, which is the device default.
        val currentLocalTime = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).time
        val date = SimpleDateFormat("z", Locale.getDefault())
        binding.timeZoneGmt.text = date.format(currentLocalTime)

        // When the flag is off, the trailer title and buttons are left untouched.
        if (viewModel.userPreferenceRepository.metadataManager.autoplayTrailersEnabled) {
            binding.trailerSettingsTitle.visibility = View.VISIBLE

            // Defaults to true when the key has never been written.
            val isTrailerEnabled = viewModel.userPreferenceRepository.prefs.getBoolean("key_trailer_preference", true)
            with(binding.trailerOn) {
                visibility = View.VISIBLE

                setIcon(R.drawable.ic_31_tick)
                isChecked = isTrailerEnabled
                setOnClickListener(TrailerOptionClickListener(this@SettingsFragment, 0))
            }

            with(binding.trailerOff) {
                visibility = View.VISIBLE

                setIcon(R.drawable.ic_31_tick)
                isChecked = !isTrailerEnabled
                setOnClickListener(TrailerOffClickListener(this@SettingsFragment))
            }
        }

        // If any link in the mapping chain is null, the screen is reported as
        // AnalyticsScreen.EMPTY.
        adobeAnalyticsManager.trackScreen(
            viewModel.configStorage.getAnalyticsMapping()?.screenTracking?.myBinge?.myBingeSettings?.toScreenData()
                ?: AnalyticsScreen.EMPTY
        )
    }

    // Looks up a required child view and fails the same way generated view bindings do.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewById(id: Int, view: View): T =
        androidx.viewbinding.ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
