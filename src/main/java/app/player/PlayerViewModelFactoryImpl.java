/*
 * Creates a PlayerViewModel for a given owner by taking one value from each holder in the shared
 * PlayerDependencies.
 */
package app.player;

import androidx.lifecycle.b0_2;

public final class PlayerViewModelFactoryImpl implements PlayerViewModelFactory {
  public final PlayerDependencies dependencies;

  public PlayerViewModelFactoryImpl(PlayerDependencies dependencies) {

    this.dependencies = dependencies;
  }

  @Override
  public PlayerViewModel create(b0_2 owner) {
    return new PlayerViewModel(
      owner,
      dependencies.authProvider.get(),
      dependencies.streamProvider.get(),
      dependencies.drmProvider.get(),
      dependencies.adProvider.get(),
      dependencies.trackProvider.get(),
      dependencies.subtitleProvider.get(),
      dependencies.bookmarkProvider.get(),
      dependencies.watchlistProvider.get(),
      dependencies.downloadProvider.get(),
      dependencies.sessionProvider.get(),
      dependencies.qualityProvider.get(),
      dependencies.reportProvider.get()
    );
  }
}
