/*
 * Holds the whole overlay state as one immutable value: markers, reveal mode, neighbouring moment
 * positions, descriptors, a skip target, a clicked marker and visibility flags.
 */
package app.mivevan

/**
 * Every field has a default, so MiveVanUiState() starts with null markers, SLOW_REVEAL and all
 * flags false.
 */
data class MiveVanUiState(
    val miveVanUiModels: List<AlveVioMarkerUiModel>? = null,
    val revealMode: RevealMode = RevealMode.SLOW_REVEAL,
    val nextMomentStartPositionSecs: Long? = null,
    val previousMomentStartPositionSecs: Long? = null,
    val closestAlveVioToPlayingPositionId: Int? = null,
    val currentDescriptors: List<AlveVioDescriptor>? = null,
    val playerPositionToSkipTo: Long? = null,
    val miveVanShownAgain: Boolean = false,
    val exitedMiveVan: Boolean = false,
    val alveVioMarkerClickedId: Int? = null,
    /** Whether the player's controls have shown while key moments are on. */
    val controlsVisible: Boolean = false
)
