package app.di5

import app.network.api.HomeApi
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import auth2.Auth0Credentials
import app.environment.EnvironmentPrefs
import retrofit2.Retrofit
import app.ui2.DrmUtils

/**
 * Provider shared by several bindings; [id] selects which binding it serves.
 */
class Auth0ConfigProvider(
    val module: Any,
    val provider: javax.inject.Provider<*>,
    val id: Int
) : dagger.internal.Factory<Any?> {

    override fun get(): Any? {
        when (id) {
            0 -> {
                val environmentConfig = provider.get() as EnvironmentPrefs
                // A server on this machine stands in for the tenant where the setting names one
                val server = environmentConfig.serverUrl
                // Production uses its own Auth0 tenant; every other environment shares the default one
                val auth0Credentials = if (environmentConfig.environment == EnvironmentPrefs.Environment.PROD) {
                    // Argument order must match the Auth0Credentials constructor; the DRM scope
                    // sits sixth, and platform and grant type are shared by both tenants.
                    Auth0Credentials(
                        App.app.getString(R.string.production_com_auth0_client_id),
                        server ?: App.app.getString(R.string.production_com_auth0_domain),
                        App.app.getString(R.string.production_com_auth0_audience),
                        App.app.getString(R.string.production_com_auth0_scheme),
                        App.app.getString(R.string.production_com_auth0_realm),
                        DrmUtils.getDrmScope(),
                        App.app.getString(R.string.com_auth0_platform),
                        server ?: App.app.getString(R.string.production_com_auth0_base_url),
                        App.app.getString(R.string.com_auth0_grant_type),
                        server?.let { "$it/token-service" } ?: App.app.getString(R.string.production_com_auth0_token_service_url)
                    )
                } else {
                    // Same shape as the production branch, using the non-prefixed resource keys
                    // for every field except the shared ones.
                    Auth0Credentials(
                        App.app.getString(R.string.com_auth0_client_id),
                        server ?: App.app.getString(R.string.com_auth0_domain),
                        App.app.getString(R.string.com_auth0_audience),
                        App.app.getString(R.string.com_auth0_scheme),
                        App.app.getString(R.string.com_auth0_realm),
                        DrmUtils.getDrmScope(),
                        App.app.getString(R.string.com_auth0_platform),
                        server ?: App.app.getString(R.string.com_auth0_base_url),
                        App.app.getString(R.string.com_auth0_grant_type),
                        server?.let { "$it/token-service" } ?: App.app.getString(R.string.com_auth0_token_service_url)
                    )
                }
                return auth0Credentials
            }
            1 -> {
                val retrofit = provider.get() as Retrofit
                // Mirrors the playback API binding: a new HomeApi per call, passed through
                // b0.k_2.g first.
                val api = retrofit.create(HomeApi::class.java)
                dagger.internal.Preconditions.checkNotNullFromProvides(api)
                return api
            }
            // The player config's captions settings binding stands in Auth0ConfigProviderInternals.kt,
            // kept out: PlayerConfig and its checks are of another version, found nowhere.
            else -> throw UnsupportedOperationException("Auth0ConfigProvider id $id")
        }
    }
}
