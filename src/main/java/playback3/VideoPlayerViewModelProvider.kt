/*
 * Supplies the PlayerViewModel scoped to the given owner, built through an OwnerViewModelFactory
 * that wraps the fragment's factory. An instance already held for that owner is returned instead.
 */
package playback3

import androidx.fragment.app.n_2
import androidx.lifecycle.ViewModelProvider
import player.PlayerViewModel
import viewmodel.OwnerViewModelFactory
import kotlin.jvm.functions.Function0

class VideoPlayerViewModelProvider(private val owner: n_2, private val fragment: PlaybackFragment) : Function0<PlayerViewModel> {
    override fun invoke(): PlayerViewModel {
        return ViewModelProvider(owner, OwnerViewModelFactory(fragment.videoPlayerVMFactory, owner)).get(PlayerViewModel::class.java)
    }
}
