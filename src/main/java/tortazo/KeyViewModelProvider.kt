/*
 * Each call asks the parent's ViewModelProvider, so every call returns the same PlayerViewModel
 * while the parent lives.
 */
package tortazo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import player.multiview.PlayerViewModel
import viewmodel.FragmentViewModelFactory

/**
 * The player view model that [parent] holds, which [owner] shares.
 */
internal class KeyViewModelProvider(
    private val parent: Fragment,
    private val owner: TortaZoFragment
) : () -> PlayerViewModel {
    /**
     * The owner supplies only the factory; the store is the parent's.
     */
    override fun invoke(): PlayerViewModel =
        ViewModelProvider(parent, FragmentViewModelFactory(owner.viewModelFactory, parent))[PlayerViewModel::class.java]
}
