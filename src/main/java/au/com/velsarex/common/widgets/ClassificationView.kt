/*
 * Layout holding two text labels, a classification and its subclassifications. Its binding is
 * created on first use by ClassificationBindingInitializer rather than at construction.
 */
package au.com.velsarex.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import classification.ClassificationBindingInitializer
import commonbinding.ClassificationBinding

class ClassificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    private var enterAnimator: ViewPropertyAnimator? = null
    private var exitAnimator: ViewPropertyAnimator? = null
    private val bindingLazy: Lazy<ClassificationBinding> = lazy(ClassificationBindingInitializer(context, this))
    private val binding: ClassificationBinding get() = bindingLazy.value
    private val interpolator = DecelerateInterpolator()

    /**
     * The first call creates the binding. A null argument leaves that label empty, since TextView
     * shows null as no text.
     */
    fun setLabels(classification: String?, subClassifications: String?) {
        binding.classificationText.text = classification
        binding.subClassificationsText.text = subClassifications
    }
}
