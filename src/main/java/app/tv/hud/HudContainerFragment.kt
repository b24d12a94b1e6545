/*
 * Hosts a synopsis child fragment in the HUD content container and turns D-pad and Back keys into
 * showing, hiding and moving focus around the HUD. On creation it injects its dependencies, then
 * binds the view the base class inflates. On a fresh start it replaces whatever fragment sits in
 * the container with a new synopsis fragment; after a restore it looks up the existing one
 * instead. onKeyDown chooses a focus target from the root container's visibility and the synopsis
 * fragment's plus-button state, so it relies on onViewCreated having run first.
 */
package app.tv.hud

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import app.core.BaseLayoutFragment
import databinding.FragmentTvHudContainerBinding

class HudContainerFragment : BaseLayoutFragment(R.layout.fragment_tv_hud_container) {
    /**
     * Assigned on both branches of onViewCreated; onKeyDown reads it, so a key event before the
     * view exists would throw for an uninitialized property.
     */
    private lateinit var hudTVSynopsisFragment: TvHudSynopsisFragment

    private var binding: FragmentTvHudContainerBinding by viewLifecycleAwareProperty()

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        App.getComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is set only when the base class returns a view; a null result leaves it
        // unset.
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = FragmentTvHudContainerBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null bundle means a fresh start, so a new synopsis fragment is created; otherwise the
        // restored child is reused.
        if (savedInstanceState == null) {
            hudTVSynopsisFragment = TvHudSynopsisFragment.newInstance()
            // Any fragment already in the container is removed first, so the new synopsis fragment
            // is not added alongside it.
            val oldFragment =
                childFragmentManager.findFragmentById(R.id.fragment_hud_content_container)
            if (oldFragment != null) {
                val transaction = childFragmentManager.beginTransaction()
                transaction.run {
                    remove(oldFragment)
                    commit()
                }
            }
            childFragmentManager.beginTransaction().run {
                add(R.id.fragment_hud_content_container, hudTVSynopsisFragment)
                commit()
            }
        } else {
            // The cast throws if the container holds no fragment or one of another type.
            hudTVSynopsisFragment = childFragmentManager
                .findFragmentById(R.id.fragment_hud_content_container) as TvHudSynopsisFragment
        }
    }

    // Moves focus between the HUD controls and the synopsis content on D-pad input.
    override fun onKeyDown(keyEvent: KeyEvent): Boolean {
        // Right reveals a hidden HUD but returns false, leaving the event unconsumed.
        if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && binding.fragmentHudRootContainer.visibility != View.VISIBLE) {
            binding.fragmentHudRootContainer.visibility = View.VISIBLE
            return false
        } else if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_LEFT && binding.fragmentHudRootContainer.visibility == View.VISIBLE) {
            if (hudTVSynopsisFragment.isPlusButtonVisible()) {
                hudTVSynopsisFragment.binding.hudPlusButton.requestFocus()
            } else {
                binding.actionHudExtraInfo.run {
                    focusBar.requestFocus()
                    icon.visibility = View.VISIBLE
                }
            }
            return false
        } else if ((binding.back.isFocused && keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || keyEvent.keyCode == KeyEvent.KEYCODE_BACK) {
            binding.fragmentHudRootContainer.visibility = View.GONE
        } else if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_CENTER && binding.actionHudExtraInfo.focusBar.isFocused) {
            if (hudTVSynopsisFragment.isPlusButtonVisible()) {
                hudTVSynopsisFragment.binding.hudPlusButton.requestFocus()
            }
        } else if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_UP && binding.fragmentHudRootContainer.visibility == View.VISIBLE) {
            if (hudTVSynopsisFragment.isPlusButtonVisible()) {
                // The content container is made unfocusable before focus moves to the back button;
                // both Up and Down return true even when the plus button is hidden.
                binding.fragmentHudContentContainer.isFocusable = false
                binding.back.requestFocus()
            }
            return true
        } else if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_DOWN && binding.fragmentHudRootContainer.visibility == View.VISIBLE) {
            if (hudTVSynopsisFragment.isPlusButtonVisible()) {
                binding.fragmentHudContentContainer.isFocusable = false
                binding.actionHudExtraInfo.run {
                    focusBar.requestFocus()
                    icon.visibility = View.VISIBLE
                }
            }
            return true
        }
        return false
    }

}
