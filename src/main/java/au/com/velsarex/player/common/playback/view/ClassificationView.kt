/*
 * Holds a rating line and a warning line inflated from a layout, wraps them in a binding, and
 * starts fully transparent. Construction fails at once if any of the three required views is
 * missing from the layout. Whether there is anything to show is read back from the two texts.
 */
package au.com.velsarex.player.common.playback.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import au.com.velsarex.ares.tv.R
import au.com.velsarex.widgets.core.StmTextView
import databinding.ClassificationBinding

class ClassificationView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    var binding: ClassificationBinding
    /**
     * True when at least one text is non-blank. For example, a rating with an empty warning
     * counts, while null, empty or whitespace-only text in both gives false.
     */
    val canShowClassification get() = !binding.classificationViewRating.text.isNullOrBlank() || !binding.classificationViewWarning.text.isNullOrBlank()

    // animators
    private var showAnimator: ViewPropertyAnimator? = null
    private var hideAnimator: ViewPropertyAnimator? = null
    private val decelerateInterpolator = DecelerateInterpolator()


    init {
        LayoutInflater.from(context).inflate(R.layout.view_classification, this)
        val rating = findRequiredView<StmTextView>(R.id.classification_view_rating)
        val warning = findRequiredView<StmTextView>(R.id.classification_view_warning)
        // the inflated layout must also contain the indicator
        findRequiredView<View>(R.id.item_hero_vertical_indicator)
        binding = ClassificationBinding(rating, warning)
        // Alpha 0 keeps the view in the layout but invisible until something raises its alpha.
        alpha = 0f
    }
}

// Looks up a view of the inflated layout and fails with its resource name when it is missing
private fun <T : View> View.findRequiredView(id: Int): T =
    findViewById<T>(id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
