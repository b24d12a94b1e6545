package app.mivevan

import util.func.d_2

/**
 * Stores incoming markers on the presenter, then refreshes the revealed segments from them.
 */
class MiveVanListConsumer(private val owner: PlaybackPresenter) : d_2<List<AlveVioMarkerUiModel>> {

    override fun accept(markers: List<AlveVioMarkerUiModel>) {
        owner.markers = markers
        owner.updateRevealedSegments()
    }
}
