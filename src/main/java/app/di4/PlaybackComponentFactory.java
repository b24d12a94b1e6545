package app.di4;

import app.playback.ProfileManager;
import app.playback.MetadataRepository;
import app.playback.ProfileRepository;

import app.network.api.MetadataConfig;

import app.auth3.AuthSessionManager;

import app.config.DeviceConfigLoader;

import app.update.AppUpdateRepository;

import analytics.AnalyticsManager;

import app.factory.Factory;

import app.provider.Provider2;

import app.rx.SchedulerProvider;

import app.di5.DependencyProvider;

/**
 * Provider factory for {@link ContentViewModel}
 */
public final class PlaybackComponentFactory implements Factory {

    /**
     * Named configProvider but supplies AppUpdateRepository; field names do not match the types
     * they provide.
     */
    public final Provider2<AppUpdateRepository> configProvider;

    public final Provider2<AuthSessionManager> sessionProvider;

    public final Provider2<DeviceConfigLoader> adsProvider;

    public final Provider2<MetadataConfig> playerProvider;

    public final Provider2<MetadataRepository> hudProvider;

    public final Provider2<ProfileRepository> trayProvider;

    public final Provider2<ProfileManager> resourceProvider;

    public final Provider2<SchedulerProvider> analyticsProvider;

    public final Provider2<AnalyticsManager> settingsProvider;

    /**
     * The first parameter is typed DependencyProvider but stored as
     * Provider2<AppUpdateRepository>, so it must be a Provider2 of that type.
     */
    public PlaybackComponentFactory(DependencyProvider configProvider,
                                    Provider2<AuthSessionManager> sessionProvider,
                                    Provider2<DeviceConfigLoader> adsProvider,
                                    Provider2<MetadataConfig> playerProvider,
                                    Provider2<MetadataRepository> hudProvider,
                                    Provider2<ProfileRepository> trayProvider,
                                    Provider2<ProfileManager> resourceProvider,
                                    Provider2<SchedulerProvider> analyticsProvider,
                                    Provider2<AnalyticsManager> settingsProvider) {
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

    /**
     * Builds a new ContentViewModel on every call and pulls each dependency fresh from its
     * provider.
     */
    @Override
    public final Object get() {
        // Argument order must match the ContentViewModel constructor; several types are distinct,
        // but reordering providers of the same type would compile silently.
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
