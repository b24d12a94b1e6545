package com.adobe.marketing.mobile.edge.identity

import android.widget.TextView
import typography.TextViewBinder

/**
 * The app's own text-view helpers, under the name that its callers import (this is not part of
 * the Adobe SDK).
 */
object c_2 {

    /**
     * Sets the font weight of the view's text.
     */
    @JvmStatic
    fun x(textView: TextView, weight: Int) = TextViewBinder.setFontWeight(textView, weight)
}
