/*
 * Dependency factory that builds one of two view models from five injected providers, chosen by
 * id. get() pulls each provider's value, casts it to the type expected in that slot and hands the
 * results to a view model constructor. The same five fields mean different dependencies depending
 * on id, so callers must supply providers in the order that matches the id they pass.
 */
package app.genre;

import analytics.AnalyticsManager;
import app.config.DeviceConfigLoader;
import app.playback.HomeRepository;
import app.playback.ProfileManager;
import app.player.PlaybackViewModel;
import countdown.CountdownHolder;
import di.Factory;
import flags.PluginFlags;
import inject.Provider;
import playback2.DeviceFlowRepository;
import playback2.VideoRepository;
import rx.SchedulerProvider;
import threading.PlaybackSchedulers;

public final class ProviderFactory implements Factory {

    // Selects which object this factory builds.
    public final int id;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;
    public final Provider fifthProvider;

    @Override
    public final Object get() {
        // Only id 0 yields a GenreViewModel. Every other value, including negatives, falls to
        // default and yields a PlaybackViewModel, so an unexpected id is not rejected.
        switch (id) {
            case 0:
                {
                    // Providers are read on every get call and a new view model is built each
                    // time. A provider that supplies the wrong type fails here with
                    // ClassCastException.
                    DeviceConfigLoader deviceConfigLoader = (DeviceConfigLoader) firstProvider.get();
                    HomeRepository homeRepository = (HomeRepository) secondProvider.get();
                    SchedulerProvider schedulerProvider = (SchedulerProvider) thirdProvider.get();
                    ProfileManager profileManager = (ProfileManager) fourthProvider.get();
                    AnalyticsManager analyticsManager = (AnalyticsManager) fifthProvider.get();
                    // Argument order differs from slot order: the fifth provider's
                    // AnalyticsManager goes first and the first provider's DeviceConfigLoader goes
                    // last.
                    return new GenreViewModel(
                            analyticsManager,
                            homeRepository,
                            profileManager,
                            schedulerProvider,
                            deviceConfigLoader);
                }
            default:
                {
                    PlaybackSchedulers playbackSchedulers = (PlaybackSchedulers) firstProvider.get();
                    PluginFlags pluginFlags = (PluginFlags) secondProvider.get();
                    CountdownHolder countdownHolder = (CountdownHolder) thirdProvider.get();
                    VideoRepository videoRepository = (VideoRepository) fourthProvider.get();
                    DeviceFlowRepository deviceFlowRepository = (DeviceFlowRepository) fifthProvider.get();
                    return new PlaybackViewModel(
                            playbackSchedulers,
                            pluginFlags,
                            countdownHolder,
                            videoRepository,
                            deviceFlowRepository);
                }
        }
    }

    /**
     * id comes last, after the five providers, whose slot meaning depends on it.
     */
    public ProviderFactory(
            Provider firstProvider,
            Provider secondProvider,
            Provider thirdProvider,
            Provider fourthProvider,
            Provider fifthProvider,
            int id) {
        this.id = id;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }
}
