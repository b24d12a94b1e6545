/*
 * Supplies a new ContentFragment on each get(). It fetches seven dependencies from their holders
 * in a fixed order and passes them to the fragment in a different order. Five holders come from
 * the caller. The home carousel holder is the given HomeCarouselViewModelFactory, and the search
 * entry holder is always the shared SearchEntryViewModelFactory instance.
 */
package playback4;

import analytics.AnalyticsManager;

import app.config.DeviceConfigLoader;
import app.playback.HomeRepository;
import app.playback.ProfileManager;
import app.ui.home.HomeCarouselViewModel;
import app.ui.home.HomeCarouselViewModelFactory;

import rx.SchedulerProvider;

import tv.tiles.SearchEntryViewModel;
import tv.tiles.SearchEntryViewModelFactory;

public final class PlayerFactory implements qi.b_2 {

	public final qj.a_2<DeviceConfigLoader> deviceConfigLoaderProvider;

	public final qj.a_2<HomeRepository> homeRepositoryProvider;

	public final qj.a_2<HomeCarouselViewModel> homeCarouselViewModelProvider;

	public final qj.a_2<SchedulerProvider> schedulerProvider;

	public final qj.a_2<SearchEntryViewModel> searchEntryViewModelProvider;

	public final qj.a_2<ProfileManager> profileManagerProvider;

	public final qj.a_2<AnalyticsManager> analyticsManagerProvider;

	/**
	 * The parameters are raw holders, so their type arguments aren't checked here. A mismatch
	 * shows up only as a ClassCastException when get() assigns a result to its typed local.
	 */
	public PlayerFactory(qj.a_2 deviceConfigLoaderProvider, qj.a_2 homeRepositoryProvider, HomeCarouselViewModelFactory homeCarouselViewModelFactory, qj.a_2 schedulerProvider, qj.a_2 profileManagerProvider, qj.a_2 analyticsManagerProvider) {
		SearchEntryViewModelFactory searchEntryViewModelFactory = SearchEntryViewModelFactory.InstanceHolder.INSTANCE;

		this.deviceConfigLoaderProvider = deviceConfigLoaderProvider;
		this.homeRepositoryProvider = homeRepositoryProvider;
		// Both factories are stored in holder fields, which means each factory is itself a holder
		// of its view model.
		this.homeCarouselViewModelProvider = homeCarouselViewModelFactory;
		this.schedulerProvider = schedulerProvider;
		this.searchEntryViewModelProvider = searchEntryViewModelFactory;
		this.profileManagerProvider = profileManagerProvider;
		this.analyticsManagerProvider = analyticsManagerProvider;
	}

	@Override
	public final Object get() {
		DeviceConfigLoader deviceConfigLoader = this.deviceConfigLoaderProvider.get();
		HomeRepository homeRepository = this.homeRepositoryProvider.get();
		HomeCarouselViewModel homeCarouselViewModel = this.homeCarouselViewModelProvider.get();
		SchedulerProvider schedulerProvider = this.schedulerProvider.get();
		SearchEntryViewModel searchEntryViewModel = this.searchEntryViewModelProvider.get();
		ProfileManager profileManager = this.profileManagerProvider.get();
		AnalyticsManager analyticsManager = this.analyticsManagerProvider.get();

		// The constructor's parameters are positional, so this argument order must track
		// ContentFragment's constructor, not the order in which the values were fetched.
		return new ContentFragment(analyticsManager, homeCarouselViewModel, searchEntryViewModel, homeRepository, profileManager, schedulerProvider, deviceConfigLoader);
	}
}
