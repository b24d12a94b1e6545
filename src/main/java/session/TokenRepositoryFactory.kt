/*
 * Dagger factory for the token service repository, built from its three providers, each fetched
 * afresh on every call.
 */
package session

import app.auth3.TokenServiceRepository
import app.di.CoreModule
import auth2.Auth0Credentials
import com.squareup.moshi.Moshi
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.OkHttpClient

/** Provider factory of the token service's repository. */
class TokenRepositoryFactory(
    val module: CoreModule,
    val credentialsProvider: Provider<Auth0Credentials>,
    val clientProvider: Provider<OkHttpClient>,
    val moshiProvider: Provider<Moshi>
) : Factory<Any?> {
    /**
     * Every get makes a new repository, and no instance is kept between calls.
     */
    override fun get(): Any? = TokenServiceRepository(credentialsProvider.get(), clientProvider.get(), moshiProvider.get())
}
