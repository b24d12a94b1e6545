/*
 * Shows a list of FAQ questions and opens the tapped one, and reports a screen view once the
 * layout is bound. Dependencies are injected in onCreate, and onViewCreated then fills the list
 * and tracks the screen. The view model is built lazily on its first read, during screen tracking,
 * and only supplies the config loader used for analytics.
 */
package about

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsScreen
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import au.com.velsarex.ares.tv.databinding.FragmentHelpAndSupportBinding
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import app.core.BaseLayoutFragment
import javax.inject.Inject
import app.navigation.MainNavigator
import app.ui2.ViewModelFactory
import app.ui2.toScreenData

/**
 * Displays help and support information and allows navigating to FAQ sub sections with more details
 */
class HelpAndSupportFragment : BaseLayoutFragment(R.layout.fragment_help_and_support) {

  @Inject
  lateinit var helpSupportVMFactory: ViewModelFactory<HelpAndSupportViewModel>

  /**
   * Built on first read through the injected factory, so it must not be read before onCreate
   * injects; attachViewModel runs once, when the instance is first obtained.
   */
  private val viewModel: HelpAndSupportViewModel by lazy {
    ViewModelProvider(this, helpSupportVMFactory).get(HelpAndSupportViewModel::class.java)
        .apply {
          attachViewModel(this)
        }
  }

  @Inject
  lateinit var navigator: MainNavigator

  override fun onCreate(savedInstanceState: Bundle?) {
    // Fills the lateinit factory and navigator; reading either before this throws
    // UninitializedPropertyAccessException.
    App.AppLocator.getComponent().inject(this)
    super.onCreate(savedInstanceState)
  }

  /**
   * Assigned in onViewCreated and must be set before any read.
   */
  private var binding: FragmentHelpAndSupportBinding by viewLifecycleAwareProperty()

  /**
   * Reads navigator only at click time and passes the tapped question unchanged to openFaq.
   */
  private val itemClickHandler: (item: FaqQuestion) -> Unit = {
    navigator.openFaq(it)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    binding = FragmentHelpAndSupportBinding.bind(view)
    binding.faqQuestionsRecyclerView
        .apply {
          adapter =
              FaqAdapter(itemClickHandler).apply {
                // Lists every FaqQuestion constant in declaration order, so reordering the enum
                // reorders the screen.
                items = FaqQuestion.values().asList()
              }
        }
        .apply {
          // A default LinearLayoutManager lays the questions out vertically.
          layoutManager = LinearLayoutManager(requireContext())
        }
    // Falls back to AnalyticsScreen.EMPTY when the config has no analytics mapping or any link down
    // to the help and support entry is null.
    adobeAnalyticsManager.trackScreen(
        viewModel.configStorage
            .getAnalyticsMapping()?.screenTracking?.myBinge?.myBingeHelpAndSupport?.toScreenData()
            ?: AnalyticsScreen.EMPTY
    )
  }

}
