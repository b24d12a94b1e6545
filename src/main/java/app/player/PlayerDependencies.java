/*
 * Bundles the twelve holders that PlayerViewModelFactoryImpl reads to build a PlayerViewModel, one
 * for each constructor argument after the owner. Nothing is fetched here; each value is obtained
 * by a get() call on its holder only when a view model is created.
 */
package app.player;

import ads.ui.PlaybackUiViewModel;

import app.mivevan.PlaybackPresenter;

import auth.AuthService;

import countdown.CountdownHolder;

import playback2.AdController;
import playback2.PlaybackCallbacks;
import playback2.SubtitleController;
import playback2.TrackController;

import app.drm.PlayerEventListener;

import plugins.PluginFlags;

import watchlist.WatchlistRepository;

public final class PlayerDependencies {

	public final qj.a_2<AuthService> authProvider;

	public final qj.a_2<PlaybackCallbacks> streamProvider;

	public final qj.a_2<PlayerEventListener> drmProvider;

	public final qj.a_2<AdController> adProvider;

	public final qj.a_2<TrackController> trackProvider;

	public final qj.a_2<SubtitleController> subtitleProvider;

	public final qj.a_2<PluginFlags> bookmarkProvider;

	public final qj.a_2<WatchlistRepository> watchlistProvider;

	public final qj.a_2<CountdownHolder> downloadProvider;

	public final qj.a_2<PlaybackViewModel> sessionProvider;

	public final qj.a_2<PlaybackPresenter> qualityProvider;

	public final qj.a_2<PlaybackUiViewModel> reportProvider;

	/**
	 * Arguments are stored without checks. The field names don't always match the supplied type,
	 * so go by the type argument when wiring: bookmarkProvider holds PluginFlags, downloadProvider
	 * holds CountdownHolder, sessionProvider holds PlaybackViewModel, qualityProvider holds
	 * PlaybackPresenter and reportProvider holds PlaybackUiViewModel.
	 */
	public PlayerDependencies(qj.a_2<AuthService> authProvider, qj.a_2<PlaybackCallbacks> streamProvider, qj.a_2<PlayerEventListener> drmProvider, qj.a_2<AdController> adProvider, qj.a_2<TrackController> trackProvider, qj.a_2<SubtitleController> subtitleProvider, qj.a_2<PluginFlags> bookmarkProvider, qj.a_2<WatchlistRepository> watchlistProvider, qj.a_2<CountdownHolder> downloadProvider, qj.a_2<PlaybackViewModel> sessionProvider, qj.a_2<PlaybackPresenter> qualityProvider, qj.a_2<PlaybackUiViewModel> reportProvider) {
		this.authProvider = authProvider;
		this.streamProvider = streamProvider;
		this.drmProvider = drmProvider;
		this.adProvider = adProvider;
		this.trackProvider = trackProvider;
		this.subtitleProvider = subtitleProvider;
		this.bookmarkProvider = bookmarkProvider;
		this.watchlistProvider = watchlistProvider;
		this.downloadProvider = downloadProvider;
		this.sessionProvider = sessionProvider;
		this.qualityProvider = qualityProvider;
		this.reportProvider = reportProvider;
	}
}
