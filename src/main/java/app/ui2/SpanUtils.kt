/*
 * Appends text to a SpannableStringBuilder and styles it with a TextAppearanceSpan for a resource
 * id, or appends runs of newlines. The styling keeps object-wide state shared by all callers: a
 * set of ids already seen and a weak map of cached spans.
 */
package app.ui2

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import java.util.WeakHashMap

internal  object SpanUtils  {
   private val appearanceIds = mutableSetOf<Int>()
   private val spanCache = WeakHashMap<Int, TextAppearanceSpan>()
   fun appendStyled(builder: SpannableStringBuilder, context: Context, textToAppend: String, textAppearanceResId: Int) {
      // Empty text appends nothing and sets no span.
      if (!TextUtils.isEmpty(textToAppend)) {
         val startIndex = builder.length
         builder.append(textToAppend)
         // For example, a builder of length 4 given "abc" gets the span over 4 to 7, exclusive at
         // both ends, so text inserted at either edge stays unstyled.
         val endIndex = startIndex + textToAppend.length
         // Only the first append of an appearance id goes through the cache; later ones get a fresh span.
         if (appearanceIds.contains(textAppearanceResId)) {
            builder.setSpan(TextAppearanceSpan(context, textAppearanceResId), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return
         }
         appearanceIds.add(textAppearanceResId)
         // This is reached once per id, because the set sends every later append to the branch
         // above.
         val span = spanCache.getOrPut(textAppearanceResId){  TextAppearanceSpan(context, textAppearanceResId) }
         builder.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

      }
   }
   /**
    * Zero appends nothing, a negative count makes repeat throw, and the same builder is returned
    * for chaining.
    */
   fun appendNewlines(builder: SpannableStringBuilder, times: Int): SpannableStringBuilder {
      return builder.append("\n".repeat(times))
   }

}
