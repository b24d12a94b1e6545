/*
 * Shows an on/off pair of buttons for closed captions. Each click writes the setting through
 * ClosedCaptionsViewModel, and each button's checked state is read from it only once, when the
 * view is created.
 */
package about

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.core.BaseLayoutFragment
import app.ui2.ViewModelFactory
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import app.menu2.ClosedCaptionsViewModel
import databinding.ClosedCaptionsBinding
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import javax.inject.Inject

class ClosedCaptionsFragment : BaseLayoutFragment(
    R.layout.fragment_closed_captions
) {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<ClosedCaptionsViewModel>

    /**
     * Built from the injected factory on first access, so it must not be read before onCreate has
     * run injection; attachViewModel runs once, at that first access.
     */
    private val viewModel: ClosedCaptionsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ClosedCaptionsViewModel::class.java)
            .apply {
                attachViewModel(this)
            }
    }

    var binding: ClosedCaptionsBinding by viewLifecycleAwareProperty()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit factory is set before any lifecycle
        // code can reach viewModel.
        App.AppLocator.getComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = ClosedCaptionsBinding.bind(view)

        with(binding) {
            buttonCcOn.apply {
                this.isChecked = viewModel.isClosedCaptionsEnabled()
                setOnClickListener {
                    viewModel.setClosedCaptionsEnabled(true)
                }
            }
            buttonCcOff.apply {
                this.isChecked = viewModel.isClosedCaptionsEnabled().not()
                setOnClickListener {
                    viewModel.setClosedCaptionsEnabled(false)
                }
            }
        }
    }
}
