/*
 * Shows account information text and reports a screen view once the layout is bound. Dependencies
 * are injected in onCreate, and onViewCreated binds the layout, sets the description from string
 * resources and tracks the screen. The view model is built lazily on first read, during tracking,
 * and only supplies the config loader whose analytics mapping names the screen.
 */
package about

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsScreen
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import au.com.velsarex.ares.tv.databinding.FragmentMyAccountBinding
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import app.core.BaseLayoutFragment
import javax.inject.Inject
import app.ui2.StringResources
import app.ui2.ViewModelFactory
import app.ui2.toScreenData

/**
 * Displays 'my account' information
 */
class MyAccountFragment : BaseLayoutFragment(R.layout.fragment_my_account) {

  @Inject
  lateinit var myAccountVMFactory: ViewModelFactory<MyAccountViewModel>

  /**
   * The first read goes through the injected factory, so it must follow injection; attachViewModel
   * runs once, when the instance is first obtained.
   */
  private val viewModel: MyAccountViewModel by lazy {
    ViewModelProvider(this, myAccountVMFactory).get(MyAccountViewModel::class.java)
        .apply {
          attachViewModel(this)
        }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Sets the factory before the lazy view model can read it.
    App.AppLocator.getComponent().inject(this)
    super.onCreate(savedInstanceState)
  }

  private var binding: FragmentMyAccountBinding by viewLifecycleAwareProperty()

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    binding = FragmentMyAccountBinding.bind(view)
    // Set on every view creation, so a recreated view gets the text again.
    binding.myAccountDescription.setText(StringResources.getString(R.string.my_account_description))
    // Any null link in the analytics mapping chain tracks AnalyticsScreen.EMPTY instead of a
    // screen.
    adobeAnalyticsManager.trackScreen(
        viewModel.configStorage
            .getAnalyticsMapping()?.screenTracking?.myBinge?.myAccount?.toScreenData()
            ?: AnalyticsScreen.EMPTY
    )
  }

}
