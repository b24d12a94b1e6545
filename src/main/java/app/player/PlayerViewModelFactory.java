/*
 * Fixes the generic ViewModelFactory to produce PlayerViewModel instances.
 */
package app.player;

import viewmodel.ViewModelFactory;

public interface PlayerViewModelFactory extends ViewModelFactory<PlayerViewModel> {
}
