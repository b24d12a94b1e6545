/*
 * Collects the tray menu states with the caption, text track, audio and quality options and
 * selections, and saves them to a Parcel field by field. writeToParcel lays the fields out in a
 * fixed sequence, and createFromParcel reads them back in that same sequence, so both methods must
 * change together. Enum values travel as their names, and collections travel as a count followed
 * by the elements. The nullable caption selection carries its own 0/1 marker, while nullable
 * Parcelables rely on writeParcelable's own null handling. A stored name that no longer matches an
 * enum constant makes valueOf throw on restore.
 */
package playback.state

import android.os.Parcel
import android.os.Parcelable
import audio.AudioFormat
import app.menu.RelatedVideosUIModel as RelatedVideosUiModel
import app.model.AudioOption
import app.model.CloseCaptionOption
import app.model.VideoId
import app.model.QualityOption
import app.subtitle.TextTrack

/**
 * The defaults give empty option lists, captions OFF, unsupported audio, SD quality and an Idle
 * content outcome.
 */
data class TrayUiState(
    val topTrayMenuUiState: TrayMenuUiState = TrayMenuUiState(),
    val bottomTrayMenuUiState: TrayMenuUiState = TrayMenuUiState(),
    val combineTrayMenuUiState: TrayMenuUiState = TrayMenuUiState(),
    val contentData: Outcome<RelatedVideosUiModel> = Outcome.Idle,
    val closedCaptionsOptionsList: List<CloseCaptionOption> = emptyList(),
    val selectedClosedCaptionsOption: CloseCaptionOption? = CloseCaptionOption.OFF,
    val selectedTextTrack: TextTrack? = null,
    val textTrackMap: Map<VideoId, List<TextTrack>> = emptyMap(),
    val audioOptionList: List<AudioOption> = emptyList(),
    val selectedAudioOption: AudioOption = AudioOption.UNSUPPORTED,
    val selectedAudioTrack: AudioFormat? = null,
    val selectedQualityOption: QualityOption = QualityOption.SD,
    val availableQualityOptionsData: List<QualityOption> = emptyList(),
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The three menu states are written inline with no class name, so the reader must call
        // TrayMenuUiState's CREATOR directly, in this same order.
        topTrayMenuUiState.writeToParcel(parcel, flags)
        bottomTrayMenuUiState.writeToParcel(parcel, flags)
        combineTrayMenuUiState.writeToParcel(parcel, flags)
        // writeParcelable records the Outcome's concrete class, so Idle, Success or Failure is
        // rebuilt by its own CREATOR.
        parcel.writeParcelable(contentData, flags)

        // Example: a captions list of two options writes 2, followed by the two names.
        parcel.writeInt(closedCaptionsOptionsList.size)
        for (option in closedCaptionsOptionsList) {
            parcel.writeString(option.name)
        }

        // The 0/1 marker tells a missing selection apart from a chosen option; only 1 is followed
        // by a name.
        if (selectedClosedCaptionsOption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(selectedClosedCaptionsOption.name)
        }
        parcel.writeParcelable(selectedTextTrack, flags)

        // Each map entry is written as key, list size, then that list's tracks, which lets the
        // reader use two nested counted loops.
        parcel.writeInt(textTrackMap.size)
        for ((key, value) in textTrackMap) {
            parcel.writeParcelable(key, flags)
            parcel.writeInt(value.size)
            for (option in value) {
                parcel.writeParcelable(option, flags)
            }
        }

        parcel.writeInt(audioOptionList.size)
        for (option in audioOptionList) {
            parcel.writeString(option.name)
        }

        // selectedAudioOption and selectedQualityOption are non-null, so their names are written
        // with no marker.
        parcel.writeString(selectedAudioOption.name)
        parcel.writeParcelable(selectedAudioTrack, flags)

        parcel.writeString(selectedQualityOption.name)

        parcel.writeInt(availableQualityOptionsData.size)
        for (option in availableQualityOptionsData) {
            parcel.writeString(option.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<TrayUiState> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): TrayUiState {
            // Reading must mirror the write order exactly; reading one field out of step shifts
            // every later field.
            val topTrayMenuUiState = TrayMenuUiState.CREATOR.createFromParcel(parcel)
            val bottomTrayMenuUiState = TrayMenuUiState.CREATOR.createFromParcel(parcel)
            val combineTrayMenuUiState = TrayMenuUiState.CREATOR.createFromParcel(parcel)
            // contentData is never null when written, so the non-null assertion holds for parcels
            // produced by writeToParcel.
            val contentData: Outcome<RelatedVideosUiModel> = parcel.readParcelable<Outcome<RelatedVideosUiModel>>(
                TrayUiState::class.java.classLoader
            )!!

            val closedCaptionsOptionsListSize = parcel.readInt()
            val closedCaptionsOptionsList = mutableListOf<CloseCaptionOption>()
            repeat(closedCaptionsOptionsListSize) {
                // valueOf throws IllegalArgumentException if the stored name is not a constant of
                // CloseCaptionOption.
                closedCaptionsOptionsList.add(CloseCaptionOption.valueOf(parcel.readString()!!))
            }

            // A marker of 0 means there is no selection and no name follows.
            val selectedClosedCaptionsOption = if (parcel.readInt() == 0) {
                null
            } else {
                CloseCaptionOption.valueOf(parcel.readString()!!)
            }

            val selectedTextTrack =
                parcel.readParcelable<TextTrack>(TrayUiState::class.java.classLoader)

            // Entries are kept exactly as read, including null keys and tracks
            val textTrackMapSize = parcel.readInt()
            val textTrackMap = mutableMapOf<VideoId?, List<TextTrack?>>()
            repeat(textTrackMapSize) {
                val mediaContent =
                    parcel.readParcelable<VideoId>(TrayUiState::class.java.classLoader)
                val textTrackListSize = parcel.readInt()
                val textTrackList = mutableListOf<TextTrack?>()
                repeat(textTrackListSize) {
                    val textTrack =
                        parcel.readParcelable<TextTrack>(TrayUiState::class.java.classLoader)
                    textTrackList.add(textTrack)
                }
                // If the same key is read twice, only its last list is kept.
                textTrackMap[mediaContent] = textTrackList
            }

            val audioOptionListSize = parcel.readInt()
            val audioOptionList = mutableListOf<AudioOption>()
            repeat(audioOptionListSize) {
                audioOptionList.add(AudioOption.valueOf(parcel.readString()!!))
            }

            // Unlike the caption selection, this name is always present, so it is read without a
            // marker.
            val selectedAudioOption = AudioOption.valueOf(parcel.readString()!!)
            val selectedAudioTrack =
                parcel.readParcelable<AudioFormat>(TrayUiState::class.java.classLoader)

            val selectedQualityOption = QualityOption.valueOf(parcel.readString()!!)

            val availableQualityOptionsDataSize = parcel.readInt()
            val availableQualityOptionsData = mutableListOf<QualityOption>()
            repeat(availableQualityOptionsDataSize) {
                availableQualityOptionsData.add(QualityOption.valueOf(parcel.readString()!!))
            }

            // The map argument is passed through an unchecked cast, so its nullable keys and
            // tracks are not checked at runtime.
            return TrayUiState(
                topTrayMenuUiState,
                bottomTrayMenuUiState,
                combineTrayMenuUiState,
                contentData,
                closedCaptionsOptionsList,
                selectedClosedCaptionsOption,
                selectedTextTrack,
                textTrackMap as Map<VideoId, List<TextTrack>>,
                audioOptionList,
                selectedAudioOption,
                selectedAudioTrack,
                selectedQualityOption,
                availableQualityOptionsData
            )
        }

        override fun newArray(size: Int): Array<TrayUiState?> {
            return arrayOfNulls(size)
        }
    }
}
