/*
 * Leanback list adapter for audio option rows, created holding no items.
 */
package app.audio

import androidx.leanback.widget.ArrayObjectAdapter

class AudioOptionAdapter(supportsChangePositions: Int) :
    ArrayObjectAdapter() {

    init {
        setItems(emptyList<Any>(), null)
    }
}
