/*
 * Dagger provider factory that builds a ContentViewModel each time get is called, taking one value
 * from each of its nine injected providers. The providers are stored at construction and only read
 * in get, and the factory holds no other state.
 */
package app.di4;

import app.playback.ProfileManager;
import app.playback.MetadataRepository;
import app.playback.ProfileRepository;

import app.network.api.MetadataConfig;

import app.auth3.AuthSessionManager;

import app.config.DeviceConfigLoader;

import update.AppUpdateRepository;

import analytics.AnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.SchedulerProvider;


/**
 * Provider factory for {@link ContentViewModel}
 */
public final class PlaybackComponentFactory implements Factory {

    /**
     * Supplies the AppUpdateRepository, the first ContentViewModel argument.
     */
    public final Provider<AppUpdateRepository> configProvider;

    public final Provider<AuthSessionManager> sessionProvider;

    /**
     * Supplies a DeviceConfigLoader, the third constructor argument.
     */
    public final Provider<DeviceConfigLoader> adsProvider;

    /**
     * Supplies a MetadataConfig, the fourth argument.
     */
    public final Provider<MetadataConfig> playerProvider;

    public final Provider<MetadataRepository> hudProvider;

    public final Provider<ProfileRepository> trayProvider;

    public final Provider<ProfileManager> resourceProvider;

    /**
     * Supplies the SchedulerProvider, the eighth argument.
     */
    public final Provider<SchedulerProvider> analyticsProvider;

    /**
     * Supplies the AnalyticsManager, the last argument.
     */
    public final Provider<AnalyticsManager> settingsProvider;

    public PlaybackComponentFactory(Provider<AppUpdateRepository> configProvider,
                                    Provider<AuthSessionManager> sessionProvider,
                                    Provider<DeviceConfigLoader> adsProvider,
                                    Provider<MetadataConfig> playerProvider,
                                    Provider<MetadataRepository> hudProvider,
                                    Provider<ProfileRepository> trayProvider,
                                    Provider<ProfileManager> resourceProvider,
                                    Provider<SchedulerProvider> analyticsProvider,
                                    Provider<AnalyticsManager> settingsProvider) {
        this.configProvider = configProvider;
        this.sessionProvider = sessionProvider;
        this.adsProvider = adsProvider;
        this.playerProvider = playerProvider;
        this.hudProvider = hudProvider;
        this.trayProvider = trayProvider;
        this.resourceProvider = resourceProvider;
        this.analyticsProvider = analyticsProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // Values are passed in the order ContentViewModel expects them: update repository, session
        // manager, config loader, metadata config, metadata repository, profile repository,
        // profile manager, scheduler provider, analytics manager.
        return new ContentViewModel(configProvider.get(),
                sessionProvider.get(),
                adsProvider.get(),
                playerProvider.get(),
                hudProvider.get(),
                trayProvider.get(),
                resourceProvider.get(),
                analyticsProvider.get(),
                settingsProvider.get());
    }
}
