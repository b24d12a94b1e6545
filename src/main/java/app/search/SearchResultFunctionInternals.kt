/*
 * Turns a value into the result of one of two kinds, casting the target field to that kind's
 * owner: kind 1 maps a device-flow token poll failure to a DeviceAuthState, and every other kind
 * turns a content and countdown pair into an up-next ad single. A kind paired with the wrong
 * target or value fails with ClassCastException.
 */
package app.search

// The merged branches of SearchResultFunction that name the device flow's token poller and the
// up-next ad single (app.auth.DeviceAuthState, app.singles, app.upnext, nowhere); moved aside from
// SearchResultFunction.kt and kept out, with the listener callback they shared.

import app.auth.DeviceAuthState
import app.fallback.FallbackFunction
import app.login.DeviceTokenPoller
import app.network.HttpStatusException
import app.playback.PlaybackListener
import app.singles.CallableSingle
import app.singles.ErrorHandledSingle
import app.singles.TransformedSingle
import app.upnext.AdInfoCallable
import app.upnext.UpNextMapper
import app.upnext.UpNextViewModel
import au.com.velsarex.network.auth.data.network.model.TokenErrorResponse
import au.com.velsarex.network.model.home.Content

internal fun SearchResultFunction.runOtherKinds(value: Any?): Any? {
        val target = this.target
        return when (this.kind) {
            1 -> {
                val poller = target as DeviceTokenPoller
                val error = value as Throwable
                // Any throwable that is not an HttpStatusException, such as an I/O error, maps to
                // Failed without inspection.
                if (error is HttpStatusException) {
                    // HTTP 429 maps to SlowDown without reading the body.
                    if (error.code == 429) {
                        DeviceAuthState.SlowDown
                    } else {
                        // A missing body parses as an empty string; any unrecognised or absent
                        // error code maps to Failed.
                        val body = error.response.errorBody?.string() ?: ""
                        // A blank body skips parsing; a body that is not valid JSON makes Moshi's
                        // fromJson throw out of this function instead of mapping to Failed.
                        val response = if (body.isBlank()) null else poller.moshi.adapter(TokenErrorResponse::class.java).fromJson(body)
                        // Example: a 400 whose body carries the error authorization_pending gives
                        // AuthorizationPending, while the same status with an unrecognised error
                        // string gives Failed.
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
                val upNextViewModel = target as UpNextViewModel
                // The value must be a Pair of Content and a Number; any other shape throws
                // ClassCastException here or at the casts below.
                val (content, upNextCountDown) = value as Pair<*, *>
                // The countdown comes in as any Number and is narrowed to Int.
                val countDown = (upNextCountDown as Number).toInt()
                val adRepository = upNextViewModel.adRepository
                // The ad callable runs on the repository's io scheduler, and its result is
                // delivered on the ui scheduler.
                val single = CallableSingle(AdInfoCallable(adRepository))
                    .subscribeOn(adRepository.schedulers.io())
                    .observeOn(adRepository.schedulers.ui())
                // Ad lookup errors go through FallbackFunction(2), then the result is mapped with
                // the content and countdown.
                val guarded = ErrorHandledSingle(single, FallbackFunction(2))
                // Nothing is fetched until the caller subscribes to the returned single.
                TransformedSingle(guarded, UpNextMapper(content as Content, countDown))
            }
        }
}

internal fun SearchResultFunction.invoke(listener: PlaybackListener) {
        // No work is needed for this listener event
}
