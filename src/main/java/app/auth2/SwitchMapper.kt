/*
 * Maps an input according to a type code fixed at construction, and reads target as a different
 * object for each code. The codes cover config pairing, carousel merging, menu state, row
 * appending, token exchange, content pairing, a stored function and playback loading. The casts
 * are unchecked, so a target or input of the wrong type for the code fails with
 * ClassCastException.
 */
package app.auth2

import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.Home
import app.auth3.AuthSessionManager
import app.carousel.CategoryType
import app.home.CarouselAnalyticsViewModel
import app.menu.MenuItemAction
import app.menu.MenuViewHolderFactory
import app.model.MarkerModel
import app.network.exchangeToken
import app.player.PlaybackLoader
import app.player.PlaybackViewModel
import app.rx.RxFactory
import app.ui2.UiState
import auth2.AuthResult

class SwitchMapper(private val target: Any, private val type: Int) : vi.e_2<Any, Any>, p.a_2<Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any): Any {
        when (type) {
            0 -> {
                val authConfig = target as DeviceFlowConfig
                val authTokenResult = input as AuthResult
                // Pairs the fixed config with each token result.
                return Pair(authConfig, authTokenResult)
            }
            1 -> {
                val viewModel = target as CarouselAnalyticsViewModel
                val list = input as List<CarouselCategory>
                val current = viewModel.categories.value
                // With no current list, or no tags row in it, the new list is posted unchanged.
                if (current != null) {
                    val currentTags = current.firstOrNull { it.type == CategoryType.TAGS }
                    val index = current.indexOf(currentTags)
                    if (index != -1) {
                        val merged = ArrayList<CarouselCategory>()
                        val newTags = list.firstOrNull { it.type == CategoryType.TAGS }
                        val newIndex = list.indexOf(newTags)
                        // If the new list has no tags row, it replaces the current rows entirely.
                        if (newIndex == -1) {
                            merged.addAll(list)
                        } else {
                            // Keep the rows before the tags row, take the new rows from the tags row on
                            merged.addAll(current.subList(0, index))
                            // For example, current [A, B, T, C] and new [X, T2, Y] give [A, B, T2,
                            // Y].
                            merged.addAll(list.subList(newIndex, list.size))
                        }
                        // postValue delivers on the main thread later, while the merged list is
                        // returned at once.
                        viewModel.categories.postValue(merged)
                        return merged
                    }
                }
                viewModel.categories.postValue(list)
                return list
            }
            2 -> {
                val factory = target as MenuViewHolderFactory
                return UiState.create(true, onClick = MenuItemAction(factory))
            }
            3 -> {
                val model = target as MarkerModel
                val list = input as List<Any>
                // The result keeps the input rows, then the model's extra rows, then its footer
                // rows.
                return list.asSequence().plus(model.extraRows).plus(model.footerRows).toList()
            }
            4 -> {
                val authManager = target as AuthSessionManager
                val auth0Credentials = input as ra.b_2
                val accessToken = auth0Credentials.a()
                val idToken = auth0Credentials.e()
                // A null ID token is sent as an empty string.
                val tokenRequest = authManager.tokenService.exchangeToken(accessToken, idToken ?: "").e(oj.a_2.b)
                return ej.c_2(tokenRequest, TokenResultMapper(authManager, 1))
            }
            5 -> {
                val assetDetails = target as Content
                return Pair(assetDetails, 10)
            }
            6 -> {
                val function = target as (Home) -> Any
                return function(input as Home)
            }
            else -> {
                // Every type code other than 0 to 6 ends up here.
                val viewModel = target as PlaybackViewModel
                return RxFactory.create(PlaybackLoader(viewModel, input as Pair<*, *>))
            }
        }
    }
}
