package app.player.state

import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import app.subtitle.TextTrack
import app.config.PluginFlags
import app.menu.ChannelsMenuUiModel
import app.model.CloseCaptionOption
import app.model.DiagnosticsModel
import app.model.ItemRef
import app.model.LeftTrayItemModel
import app.model.PlaybackEvent
import app.model.PlayerIdModel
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

class PlayerUiController(
    val pluginFlags: PluginFlags,
    val listener: CountdownTimer?,
    val source: PlayerContentSource?,
    val metadata: CategoryMapper?,
    val closedCaptionsVM: PlayerViewModel,
    val audioOptionsVM: PlayerUiStateHolder,
    val videoQualityVM: VideoQualityController,
) {
    lateinit var compositeDisposable: ti.a_2
    lateinit var playerUiStateData: MutableLiveData<PlayerUiState>

    fun loadVideo(playerID: PlayerIdModel, isDynamic: Boolean) {
        // The video model is stored for every call, but related videos and options are loaded only
        // for dynamic players.
        val newState = getUiState().copy(videoModel = playerID)
        setUiState(newState)
        if (!isDynamic) return

        val videoId = playerID.videoID
        val fallback = emptyList<Any>()
        // Related videos fall back to an empty list on error or when there is no source
        val relatedVideos = source?.getRelatedVideos(videoId)?.let { dj.a0_2(it, xi.a_2.h_2(fallback)) }
            ?: ri.h_2.i(fallback)

        // Only options whose plugin flag is on are listed, and each gets its position in this
        // filtered list as its ID, so the IDs shift whenever a flag changes.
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
        val optionsSource = ri.h_2.i(options)

        val bufferSize = ri.e_2.c
        xi.b_2.c(bufferSize, "bufferSize")
        val disposable = dj.i_2(
            dj.n0_2(
                arrayOf(relatedVideos, optionsSource),
                xi.a_2.a_3(ResultCombiner(4)),
                bufferSize
            ),
            vi.d_2<ti.b_2> {
                // The Loading state is pushed when the subscription starts, before the combined
                // result arrives.
                updatePlayerState(getState().copy(nextVideosOutcome = Outcome.Loading))
            }
        ).m(vi.d_2<Any> { result ->
            updatePlayerState(getState().copy(nextVideosOutcome = Outcome.Success(result)))
        }, vi.d_2<Throwable> { error ->
            updatePlayerState(getState().copy(nextVideosOutcome = Outcome.Failure(error)))
        }, xi.a_2.c)

        // The subscription is added to compositeDisposable so it can be disposed together with the
        // others, which stops late results from writing state.
        compositeDisposable.b(disposable)
    }


    /**
     * When the LiveData holds no value yet, a default PlayerUiState is used, so callers never get
     * null.
     */
    fun getUiState(): PlayerUiState {
        return playerUiStateData.value ?: PlayerUiState()
    }

    fun updatePlayerState(updatedTrayUiState: TrayUiState) {
        val newUiState = getUiState().copy(trayUiState = updatedTrayUiState)
        setUiState(newUiState)
    }


    fun getState(): TrayUiState = getUiState().trayUiState

    fun buildEvent(videoID: VideoId, time: Long): PlaybackEvent? {
        val m = metadata ?: return null
        return PlaybackEvent(videoID.contentId(), m.categoryId(), m.categoryName(), m.categoryType(), time.toString())
    }

    fun updateTextTracks(
        videoID: VideoId,
        tracks: List<TextTrack>,
        currentVideos: ArrayList<VideoId>
    ) {
        val captionsPreferences = closedCaptionsVM.captionsPreferences ?: return

        // Only tracks for videos still in currentVideos are kept, matched by id, so entries for
        // videos that have left the list are discarded.
        val videoTextTracks = closedCaptionsVM.getState().textTrackMap
            .filterKeys { key -> currentVideos.any { it.id == key.id } }
            .toMutableMap()

        videoTextTracks[videoID] = tracks

        // The map always holds at least the entry just stored for videoID, so the else branch
        // below is not reached from this point.
        if (videoTextTracks.isNotEmpty()) {
            // The caption menu is built from the first video in the map that has any tracks, so
            // other videos' languages never show up in it.
            val firstTracks = videoTextTracks.values.firstOrNull { it.isNotEmpty() } ?: emptyList()
            val newTextTracks = ArrayList<TextTrack>()
            if (firstTracks.isNotEmpty()) {
                // "Off" is added only when real tracks exist, which keeps an empty track list from
                // becoming a menu with a lone "Off" entry.
                newTextTracks.add(TextTrack("Off", null))
                newTextTracks.addAll(firstTracks)
            }

            closedCaptionsVM.updateState(
                closedCaptionsVM.getState().copy(
                    textTrackList = newTextTracks.mapNotNull { item ->
                        val language = item.language ?: return@mapNotNull null
                        when (language) {
                            "en", "English" -> CloseCaptionOption.ENGLISH
                            else -> CloseCaptionOption.OFF
                        }
                    }
                )
            )

            val selectedCaptions = captionsPreferences.getSelectedCaptions()
            val selectedState = when (selectedCaptions) {
                CloseCaptionOption.ENGLISH -> {
                    // With English chosen but no tracks available, the method returns early, so
                    // the earlier textTrackList update stays but the selection and map are left
                    // unchanged.
                    val selectedTextTrack = firstTracks.firstOrNull() ?: return
                    closedCaptionsVM.getState().copy(
                        captionsSelected = CloseCaptionOption.ENGLISH,
                        selectedTextTrack = selectedTextTrack,
                        textTrackMap = videoTextTracks
                    )
                }

                CloseCaptionOption.OFF -> {
                    closedCaptionsVM.getState().copy(
                        captionsSelected = CloseCaptionOption.OFF,
                        textTrackMap = videoTextTracks
                    )
                }
            }
            closedCaptionsVM.updateState(selectedState)
            val tracker = closedCaptionsVM.listener ?: return
            UiEvent.CaptionOption(selectedCaptions.name, selectedCaptions.name)
            tracker.onEvent()
        } else {
            closedCaptionsVM.updateState(
                closedCaptionsVM.getState().copy(
                    textTrackList = emptyList(),
                    captionsSelected = null,
                    textTrackMap = emptyMap()
                )
            )
        }
    }


    fun handleModel(model: ItemRef) {
        val state = getState().let { t ->
            if (model is LeftTrayItemModel) {
                TrayStateReducer.reduce(
                    t.copy(
                        topTrayUiModel = t.topTrayUiModel.copy(leftTrayClick = model),
                        bottomTrayUiModel = t.bottomTrayUiModel.copy(leftTrayClick = model),
                    )
                )
            } else if (model is PlayerOptionsModel) {
                TrayStateReducer.reduce(
                    t.copy(
                        bottomTrayUiModel = t.bottomTrayUiModel.copy(rightTrayClick = model),
                        combineTrayMenuUiModel = t.combineTrayMenuUiModel.copy(rightTrayClick = model)
                    )
                )
            } else {
                TrayStateReducer.reduce(
                    t.copy(
                        topTrayUiModel = t.topTrayUiModel.copy(rightTrayClick = model),
                        bottomTrayUiModel = t.bottomTrayUiModel.copy(rightTrayClick = model),
                    )
                )
            }
        }

        // A click on a related category that leaves the tray state unchanged skips both the update
        // and a second menu load.
        if (state == getState() && model is RelatedCategoryModel) return

        updatePlayerState(state)

        if (model is RelatedChannelsCategoryModel) {
            // The tray state is read again here because updatePlayerState above has already stored
            // the reduced state.
            val rightTrayData = getState().let {
                val data = model.items ?: emptyList()
                val topUiModel = it.topTrayUiModel
                val bottomUiModel = it.bottomTrayUiModel

                it.copy(
                    topTrayUiModel = topUiModel.copy(
                        outcome = Outcome.Success(
                            ChannelsMenuUiModel(
                                itemList = data,
                                selectedItem = topUiModel.selectedItem ?: data.firstOrNull()
                            )
                        )
                    ),
                    bottomTrayUiModel = bottomUiModel.copy(
                        outcome = Outcome.Success(
                            ChannelsMenuUiModel(
                                itemList = data,
                                selectedItem = bottomUiModel.selectedItem ?: data.firstOrNull()
                            )
                        )
                    ),
                )
            }
            updatePlayerState(rightTrayData)
        }

        if (model is RelatedCategoryModel) {
            // With no source, or when loadTrayMenu gives null, trayMenuOutcome is left as it was.
            source?.loadTrayMenu(model)?.let {
                val disposable = dj.i_2(
                    dj.x_2(it, TypedDispatcher(2)),
                    vi.d_2<ti.b_2> {
                        updatePlayerState(getState().copy(trayMenuOutcome = Outcome.Loading))
                    }
                ).m(vi.d_2<Parcelable> { success ->
                    updatePlayerState(getState().copy(trayMenuOutcome = Outcome.Success(success)))
                }, vi.d_2<Throwable> { failure ->
                    updatePlayerState(getState().copy(trayMenuOutcome = Outcome.Failure(failure)))
                }, xi.a_2.c)
                compositeDisposable.b(disposable)
            }
        }

        if (model is DiagnosticsModel) {
            listener?.let {
                UiEvent.DiagnosticsSelected
                it.onEvent()
            }
        }
    }

    fun setUiState(data: PlayerUiState) {
        // Equal states are not posted again, so observers are not notified for copies that change
        // nothing.
        if (playerUiStateData.value != data) playerUiStateData.l(data)
    }

    companion object {
        @JvmStatic
        fun selectModel(controller: PlayerUiController, list: List<ItemRef>?): ItemRef? {
            val playerModel = controller.getUiState().videoModel
            var model = list?.find { item ->
                playerModel != null &&
                    (playerModel.selectedItemId == item.id || playerModel.parentItemId == item.id)
            }
            if (model == null) {
                model = list?.firstOrNull()
            }
            return model
        }
    }
}
