package app.carousel2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.leanback.widget.i0_2
import androidx.leanback.widget.k0_2
import androidx.leanback.widget.m0_2

import au.com.velsarex.ares.tv.R

class CarouselHeaderPresenter : m0_2() {
    override fun b(viewHolder: i0_2.a_2?, item: Any?) {
        // Items that are not a k0_2, or that have no header, clear the text to null rather than
        // keeping the previous row's title.
        val header = (item as? k0_2)?.a
        viewHolder?.a?.findViewById<TextView>(R.id.standard_carousel_header_text)?.text =
            header?.b
    }

    override fun c(parent: ViewGroup?): i0_2.a_2 {
        val view: View = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_standard_carousel_row_header, parent, false)

        return m0_2.a_2(view)
    }
}
