package app.audio

import androidx.leanback.widget.a_2

class AudioOptionAdapter(supportsChangePositions: Int) :
    a_2() {

    init {
        // The adapter starts with an empty list until items are supplied.
        j(emptyList())
    }
}
