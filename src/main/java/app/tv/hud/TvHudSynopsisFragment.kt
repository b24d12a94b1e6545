/*
 * Shows the synopsis part of the TV player HUD and keeps it in step with the video the player is
 * playing. Dagger injects the view model factories in onCreate, and both view models are created
 * lazily on their first use in onViewCreated. That is where bindHudViewModel has each video id
 * load HUD content into the fragment's own HomeViewModel. The plus button helpers work on the
 * current view's binding.
 */
package app.tv.hud

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.core.BaseApp
import app.core.BaseLayoutFragment
import app.home2.HomeViewModel
import app.navigation.Navigation
import app.player.PlayerViewModel
import app.playback.model.BingeVideoID
import app.ui2.ViewModelFactory
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import au.com.velsarex.ares.tv.databinding.FragmentTvHudSynopsisBinding
import au.com.velsarex.ares.tv.databinding.ItemTvSynopsisCastItemBinding
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import javax.inject.Inject

class TvHudSynopsisFragment : BaseLayoutFragment(R.layout.fragment_tv_hud_synopsis) {

    @Inject
    lateinit var videoPlayerActivityVMFactory: ViewModelFactory<PlayerViewModel>

    @Inject
    lateinit var hudVMFactory: ViewModelFactory<HomeViewModel>

    @Inject
    lateinit var navigation: Navigation

    /**
     * Uses the activity's store, so this is the same PlayerViewModel the activity and its other
     * fragments get from that factory.
     */
    private val activityViewModel by lazy {
        ViewModelProvider(requireActivity().viewModelStore, videoPlayerActivityVMFactory)
            .get(PlayerViewModel::class.java)
    }

    /**
     * Scoped to this fragment, and bindHudViewModel runs once for each created view, from
     * onViewCreated.
     */
    private val hudViewModel by lazy {
        ViewModelProvider(this, hudVMFactory).get(HomeViewModel::class.java)
    }

    companion object {
        fun newInstance() = TvHudSynopsisFragment()
    }

    /**
     * Set in onCreateView from the inflated root, and used by the plus button helpers.
     */
    internal var binding: FragmentTvHudSynopsisBinding by viewLifecycleAwareProperty()
    private var castBinding: ItemTvSynopsisCastItemBinding by viewLifecycleAwareProperty()
    /**
     * Read while the fragment is constructed, so BaseApp.instance must already be set by then.
     */
    private val textSizeS = BaseApp.instance.resources.getDimension(R.dimen.textSize_s)
    private val spacingM = BaseApp.instance.resources.getDimensionPixelSize(R.dimen.spacing_m).toDouble()
    private var selectedTitle: String? = null
    private var isExpanded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factories must be injected before either lazy view model is first read in
        // onViewCreated.
        App.getComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A null root from super skips both bindings.
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = FragmentTvHudSynopsisBinding.bind(it)
        }?.also {
            // The cast section is part of the synopsis layout itself
            castBinding = ItemTvSynopsisCastItemBinding.bind(binding.root)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are tied to viewLifecycleOwner, so a recreated view gets fresh ones and the
        // old ones end with the old view.
        bindHudViewModel(hudViewModel)
        hudViewModel.content.observe(viewLifecycleOwner, Observer {
        })

        activityViewModel.playerStateData.observe(viewLifecycleOwner, Observer {
        })
    }

    /** The HUD follows the video the player plays: each one's HUD content loads into [hudViewModel]. */
    private fun bindHudViewModel(hudViewModel: HomeViewModel) =
        activityViewModel.videoIdData.observe(viewLifecycleOwner) { (it as? BingeVideoID)?.let(hudViewModel::loadHud) }

    fun isPlusButtonVisible(): Boolean {
        // INVISIBLE and GONE both count as not visible.
        return binding.hudPlusButton.visibility == View.VISIBLE
    }

    fun setPlusButtonSelected(selected: Boolean) {
        // Selecting only sets the tick image, so a plus background set by an earlier unselected
        // call stays behind it.
        if (selected) {
            binding.hudPlusButton.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_31_tick))
        } else {
            binding.hudPlusButton.setImageDrawable(null)
            binding.hudPlusButton.setBackgroundResource(R.drawable.ic_sel_add_plus)
        }
    }
}
