/*
 * Stores each list it is given on the presenter, then has the presenter refresh its revealed
 * segments.
 */
package app.mivevan

import app.model.AlveVioModel
import util.func.d_2

class MiveVanListConsumer(private val owner: PlaybackPresenter) : d_2<List<AlveVioModel>> {

    override fun accept(markers: List<AlveVioModel>) {
        owner.markers = markers
        // Runs after the assignment, so the refresh sees the new markers.
        owner.updateRevealedSegments()
    }
}
