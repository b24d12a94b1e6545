package app.search

import androidx.lifecycle.MutableLiveData
import app.arch.MapFunction
import app.auth.DeviceAuthState
import app.fallback.FallbackFunction
import app.functions.Mapper
import app.login.DeviceTokenPoller
import app.media.Listeners
import app.network.HttpStatusException
import app.playback.PlaybackListener
import app.singles.CallableSingle
import app.singles.ErrorHandledSingle
import app.singles.TransformedSingle
import app.ui2.Result2
import app.upnext.AdInfoCallable
import app.upnext.UpNextMapper
import app.upnext.UpNextViewModel
import au.com.velsarex.network.auth.data.network.model.TokenErrorResponse
import au.com.velsarex.network.model.home.Content

/**
 * resolvedType picks the role: 0 maps search results, 1 maps a token-poll error to a
 * DeviceAuthState, anything else builds the up-next single.
 */
class SearchResultFunction(val fn: Any, val resolvedType: Int) : MapFunction<Any?, Any?>, Mapper<Any?, Any?>,
    Listeners.Callback<PlaybackListener> {
    override fun apply(anyInstance: Any?): Any? {
        return when (this.resolvedType) {
            0 -> {
                val viewModel = fn as SearchViewModel
                val result = anyInstance as Result2<*>
                var mapped: Result2<*> = Result2.Loading
                // Non-loading results, errors included, become a Success with the header first;
                // missing data maps as an empty list, so the header is always present.
                if (result != Result2.Loading) {
                    val data = result.dataOrNull() as List<Any?>?
                    mapped = Result2.Success(
                        listOf(viewModel.searchHeader) +
                            (viewModel.carouselMapper.invoke(data ?: emptyList()) as Iterable<Any?>)
                    )
                }
                MutableLiveData(mapped)
            }
            1 -> {
                val poller = fn as DeviceTokenPoller
                val error = anyInstance as Throwable
                if (error is HttpStatusException) {
                    // HTTP 429 maps to SlowDown without reading the body.
                    if (error.code == 429) {
                        DeviceAuthState.SlowDown
                    } else {
                        // A missing body parses as an empty string; any unrecognised or absent
                        // error code maps to Failed.
                        val body = error.response.errorBody?.string() ?: ""
                        val response = poller.moshi.adapter(TokenErrorResponse::class.java).fromJson(body)
                        when (response?.error) {
                            "expired_token" -> DeviceAuthState.Expired
                            "invalid_grant" -> DeviceAuthState.InvalidGrant
                            "authorization_pending" -> DeviceAuthState.AuthorizationPending
                            else -> DeviceAuthState.Failed
                        }
                    }
                } else {
                    DeviceAuthState.Failed
                }
            }
            else -> {
                val upNextViewModel = fn as UpNextViewModel
                val (content, upNextCountDown) = anyInstance as Pair<*, *>
                // The countdown comes in as any Number and is narrowed to Int.
                val countDown = (upNextCountDown as Number).toInt()
                val adRepository = upNextViewModel.adRepository
                val single = CallableSingle(AdInfoCallable(adRepository))
                    .subscribeOn(adRepository.schedulers.io())
                    .observeOn(adRepository.schedulers.ui())
                // Ad lookup errors go through FallbackFunction(2), then the result is mapped with
                // the content and countdown.
                val guarded = ErrorHandledSingle(single, FallbackFunction(2))
                TransformedSingle(guarded, UpNextMapper(content as Content, countDown))
            }
        }
    }

    override fun invoke(listener: PlaybackListener) {
        // No work is needed for this listener event
    }

}
