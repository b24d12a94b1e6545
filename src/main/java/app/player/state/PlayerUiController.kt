/*
 * Keeps a player screen's tray menus and caption options in a shared LiveData of PlayerUiState.
 * loadVideo records the player id and, for dynamic loads, merges related videos with a flag-driven
 * option list into menu data for the top, combined and bottom trays, then picks a starting
 * category through selectModel and handleModel. handleModel applies a selection to tray state and
 * may load channel menus or category content. updateTextTracks rebuilds caption choices on
 * closedCaptionsVM. Every write ends in setUiState, and both lateinit fields must be assigned
 * before any state is read or a load begins.
 */
package app.player.state

import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import app.subtitle.TextTrack
import app.flags.PluginFlags
import app.menu.ChannelsMenuUIModel as ChannelsMenuUiModel
import app.menu.CombinedMenuUIModel
import app.menu.ItemList
import app.menu.PlayerOptionsMenuUIModel
import app.menu.RelatedMenuUIModel
import app.menu.RelatedVideosUIModel
import app.model.CloseCaptionOption
import app.model.DiagnosticsModel
import app.model.ItemRef
import app.model.LeftTrayItemModel
import app.model.DiagnosticsModel as PlaybackEvent
import app.model.PlayerIDModel as PlayerIdModel
import app.model.PlayerOptionID
import app.model.PlayerOptionsModel
import app.model.RelatedCategoryModel
import app.model.RelatedChannelsCategoryModel
import app.model.UiEvent
import app.model.VideoId
import app.options.PlayerOptionType
import app.playback.TypedDispatcher
import playback.state.Outcome
import playback.state.PlayerUiState
import playback.state.TrayUiState
import app.genre2.CategoryMapper
import app.playback2.CountdownTimer
import app.playback2.PlayerContentSource
import app.tray.TrayStateReducer
import app.util.ResultCombiner
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper

/**
 * When source is null, related videos are empty and no category content loads; when metadata is
 * null, buildEvent returns null.
 */
class PlayerUiController(
    val pluginFlags: PluginFlags,
    val listener: CountdownTimer?,
    val source: PlayerContentSource?,
    val metadata: CategoryMapper?,
    val closedCaptionsVM: PlayerViewModel,
    val audioOptionsVM: PlayerUiStateHolder,
    val videoQualityVM: VideoQualityController,
) {
    /**
     * Holds the subscriptions started by loadVideo and handleModel; using it before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var compositeDisposable: CompositeDisposable
    /**
     * Reads fall back to a default PlayerUiState while this holds no value.
     */
    lateinit var playerUiStateData: MutableLiveData<PlayerUiState>

    fun loadVideo(playerID: PlayerIdModel, isDynamic: Boolean) {
        // The player id is stored even for non-dynamic loads, so selectModel can match against it
        // later.
        val newState = getUiState().copy(playerId = playerID)
        setUiState(newState)
        if (!isDynamic) return

        val videoId = playerID.videoID
        val fallback = emptyList<ItemRef>()
        // Related videos fall back to an empty list on error or when there is no source
        val relatedVideos = source?.getRelatedVideos(videoId)?.let { it.onErrorReturn(Functions.justFunction(fallback)) }
            ?: Observable.just(fallback)

        // Option ids are positions in the filtered list, so they move with the flags: with quality
        // off and captions and diagnostics on, CLOSED_CAPTIONS gets "0" and DIAGNOSTICS gets "1".
        val options = listOfNotNull(
            if (pluginFlags.isVideoQualityEnabled() || pluginFlags.isQualitySelectionEnabled()) PlayerOptionType.QUALITY_OPTIONS else null,
            if (pluginFlags.isClosedCaptionsEnabled()) PlayerOptionType.CLOSED_CAPTIONS else null,
            if (pluginFlags.isDiagnosticsEnabled()) PlayerOptionType.DIAGNOSTICS else null,
        ).mapIndexed { index, option ->
            PlayerOptionsModel(
                option.name,
                PlayerOptionID(index.toString())
            )
        }
        val optionsSource = Observable.just(options)

        val bufferSize = Observable.bufferSize()
        // verifyPositive throws on a non-positive size before combineLatest receives it.
        ObjectHelper.verifyPositive(bufferSize, "bufferSize")
        // combineLatest emits only after both sources have emitted; errors from related videos are
        // already replaced by the empty list, so the Failure branch covers other failures in the
        // chain.
        val disposable = (
            Observable.combineLatest(
                arrayOf(relatedVideos, optionsSource),
                Functions.toFunction(ResultCombiner(4)),
                bufferSize
            )).doOnSubscribe(
            Consumer<Disposable> {
                // The combined tray shows Idle from subscription until the first result arrives.
                updatePlayerState(getState().let { it.copy(combineTrayMenuUiState = it.combineTrayMenuUiState.copy(menuData = Outcome.Idle)) })
            }
        ).subscribe(Consumer<Any> { result ->
            // The top tray lists the player's options, the combined menu the related categories with them.
            val options = PlayerOptionsMenuUIModel((result as CombinedMenuUIModel).optionList)
            // Both casts require the combined result to be a CombinedMenuUIModel and an ItemList.
            updatePlayerState(getState().let { it.copy(topTrayMenuUiState = it.topTrayMenuUiState.copy(menuData = Outcome.Success(options)),
                combineTrayMenuUiState = it.combineTrayMenuUiState.copy(menuData = Outcome.Success(result as ItemList))) })
            // The bottom tray lists the related categories, the video's own (else the first) chosen, and shows its videos.
            val selected = selectModel(this, result.categoryList)
            updatePlayerState(getState().let { it.copy(bottomTrayMenuUiState = it.bottomTrayMenuUiState.copy(
                menuData = Outcome.Success(RelatedMenuUIModel(result.categoryList, selected)))) })
            // A null or empty category list gives no selection, so no content loads.
            selected?.let { handleModel(it) }
        }, Consumer<Throwable> { error ->
            updatePlayerState(getState().let { it.copy(combineTrayMenuUiState = it.combineTrayMenuUiState.copy(menuData = Outcome.Failure(error))) })
        }, Functions.EMPTY_ACTION)

        // Disposing compositeDisposable cancels this load along with any content loads that
        // handleModel started.
        compositeDisposable.add(disposable)
    }


    fun getUiState(): PlayerUiState {
        return playerUiStateData.value ?: PlayerUiState()
    }

    /**
     * Only the tray part is replaced; playerId and the other fields are kept.
     */
    fun updatePlayerState(updatedTrayUiState: TrayUiState) {
        val newUiState = getUiState().copy(trayUiState = updatedTrayUiState)
        setUiState(newUiState)
    }


    fun getState(): TrayUiState = getUiState().trayUiState

    /**
     * The time is stored as its decimal string; the category fields come from metadata.
     */
    fun buildEvent(videoID: VideoId, time: Long): PlaybackEvent? {
        val m = metadata ?: return null
        return PlaybackEvent(videoID.id, m.categoryId(), m.categoryName(), m.categoryType(), time.toString())
    }

    fun updateTextTracks(
        videoID: VideoId,
        tracks: List<TextTrack>,
        currentVideos: ArrayList<VideoId>
    ) {
        // Without caption preferences, caption state is left as it is.
        val captionsPreferences = closedCaptionsVM.captionsPreferences ?: return

        // Only entries for videos in currentVideos (matched by id) are kept; the tracks for
        // videoID are then added or overwritten, so a stale video's tracks drop out.
        val videoTextTracks = closedCaptionsVM.getPlayerStatus().textTrackMap
            .filterKeys { key -> currentVideos.any { it.id == key.id } }
            .toMutableMap()

        videoTextTracks[videoID] = tracks

        if (videoTextTracks.isNotEmpty()) {
            // Options come from the first non-empty track list in map order, which may belong to a
            // different video than videoID.
            val firstTracks = videoTextTracks.values.firstOrNull { it.isNotEmpty() } ?: emptyList()
            val newTextTracks = ArrayList<TextTrack>()
            if (firstTracks.isNotEmpty()) {
                // "Off" is added only when there are tracks, so the list is either empty or starts
                // with it.
                newTextTracks.add(TextTrack("Off", null))
                newTextTracks.addAll(firstTracks)
            }

            // Each entry is mapped by language: "en" or "English" become ENGLISH and everything
            // else becomes OFF, including "Off" with its null language, so [Off, en, fr] maps to
            // [OFF, ENGLISH, OFF].
            closedCaptionsVM.updatePlayerStatus(
                closedCaptionsVM.getPlayerStatus().copy(
                    closedCaptionsOptionsList = newTextTracks.map { item ->
                        when (item.language) {
                            "en", "English" -> CloseCaptionOption.ENGLISH
                            else -> CloseCaptionOption.OFF
                        }
                    }
                )
            )

            val selectedCaptions = captionsPreferences.getSelectedCaptions()
            // This when is an expression with no else branch, so it covers every value of
            // CloseCaptionOption.
            val selectedState = when (selectedCaptions) {
                CloseCaptionOption.ENGLISH -> {
                    // When ENGLISH is preferred but no tracks exist, this returns before the track
                    // map is stored or an event is sent, although the option list was already
                    // written. The chosen track is the first in the list, whatever its language.
                    val selectedTextTrack = firstTracks.firstOrNull() ?: return
                    closedCaptionsVM.getPlayerStatus().copy(
                        selectedClosedCaptionsOption = CloseCaptionOption.ENGLISH,
                        selectedTextTrack = selectedTextTrack,
                        textTrackMap = videoTextTracks
                    )
                }

                CloseCaptionOption.OFF -> {
                    closedCaptionsVM.getPlayerStatus().copy(
                        selectedClosedCaptionsOption = CloseCaptionOption.OFF,
                        textTrackMap = videoTextTracks
                    )
                }
            }
            closedCaptionsVM.updatePlayerStatus(selectedState)
            // The caption event is sent only when closedCaptionsVM has a listener, with the option
            // name passed as both arguments.
            val tracker = closedCaptionsVM.listener ?: return
            tracker.onEvent(
                UiEvent.CaptionOption(selectedCaptions.name, selectedCaptions.name))
        } else {
            closedCaptionsVM.updatePlayerStatus(
                closedCaptionsVM.getPlayerStatus().copy(
                    closedCaptionsOptionsList = emptyList(),
                    selectedClosedCaptionsOption = null,
                    textTrackMap = emptyMap()
                )
            )
        }
    }


    /**
     * Left-tray items set the menu item on the top and bottom trays, player options set the
     * sub-item on the bottom and combined trays, and any other model sets the sub-item on the top
     * and bottom trays; TrayStateReducer then reduces each result.
     */
    fun handleModel(model: ItemRef) {
        val state = getState().let { t ->
            if (model is LeftTrayItemModel) {
                TrayStateReducer.reduce(
                    t.copy(
                        topTrayMenuUiState = t.topTrayMenuUiState.copy(selectedMenuItem = model),
                        bottomTrayMenuUiState = t.bottomTrayMenuUiState.copy(selectedMenuItem = model),
                    )
                )
            } else if (model is PlayerOptionsModel) {
                TrayStateReducer.reduce(
                    t.copy(
                        bottomTrayMenuUiState = t.bottomTrayMenuUiState.copy(selectedSubMenuItem = model),
                        combineTrayMenuUiState = t.combineTrayMenuUiState.copy(selectedSubMenuItem = model)
                    )
                )
            } else {
                TrayStateReducer.reduce(
                    t.copy(
                        topTrayMenuUiState = t.topTrayMenuUiState.copy(selectedSubMenuItem = model),
                        bottomTrayMenuUiState = t.bottomTrayMenuUiState.copy(selectedSubMenuItem = model),
                    )
                )
            }
        }

        // Selecting a related category again when its reduced state is unchanged skips both the
        // write and the content reload.
        if (state == getState() && model is RelatedCategoryModel) return

        updatePlayerState(state)

        // Both trays get a channel menu over the same list, keeping each tray's selected menu item
        // or else using the first channel.
        if (model is RelatedChannelsCategoryModel) {
            val rightTrayData = getState().let {
                val data = model.categoryList ?: emptyList()
                val topUiModel = it.topTrayMenuUiState
                val bottomUiModel = it.bottomTrayMenuUiState

                it.copy(
                    topTrayMenuUiState = topUiModel.copy(
                        menuData = Outcome.Success(
                            ChannelsMenuUiModel(
                                categoryList = data,
                                selectedItem = topUiModel.selectedMenuItem ?: data.firstOrNull()
                            )
                        )
                    ),
                    bottomTrayMenuUiState = bottomUiModel.copy(
                        menuData = Outcome.Success(
                            ChannelsMenuUiModel(
                                categoryList = data,
                                selectedItem = bottomUiModel.selectedMenuItem ?: data.firstOrNull()
                            )
                        )
                    ),
                )
            }
            updatePlayerState(rightTrayData)
        }

        if (model is RelatedCategoryModel) {
            // With no source, nothing loads; otherwise content goes from Idle on subscription to
            // Success or Failure.
            source?.loadTrayMenu(model)?.let {
                val disposable = (
                    it.map(TypedDispatcher(2))).doOnSubscribe(
                    Consumer<Disposable> {
                        updatePlayerState(getState().copy(contentData = Outcome.Idle))
                    }
                ).subscribe(Consumer<Any?> { success ->
                    updatePlayerState(getState().copy(contentData = Outcome.Success(success as RelatedVideosUIModel)))
                }, Consumer<Throwable> { failure ->
                    updatePlayerState(getState().copy(contentData = Outcome.Failure(failure)))
                }, Functions.EMPTY_ACTION)
                compositeDisposable.add(disposable)
            }
        }

        // Choosing diagnostics only notifies the listener; the tray state was already updated
        // above.
        if (model is DiagnosticsModel) {
            listener?.let {
                it.onEvent(
                    UiEvent.DiagnosticsSelected)
            }
        }
    }

    fun setUiState(data: PlayerUiState) {
        // Equal values are skipped, so observers are not notified again for unchanged state;
        // LiveData.setValue must be called on the main thread.
        if (playerUiStateData.value != data) playerUiStateData.value = data
    }

    companion object {
        @JvmStatic
        fun selectModel(controller: PlayerUiController, list: List<ItemRef>?): ItemRef? {
            val playerModel = controller.getUiState().playerId
            var model = list?.find { item ->
                playerModel != null &&
                    (playerModel.categoryID == item.id || playerModel.channelID == item.id)
            }
            if (model == null) {
                model = list?.firstOrNull()
            }
            return model
        }
    }
}
