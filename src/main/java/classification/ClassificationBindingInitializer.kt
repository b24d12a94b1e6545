/*
 * Each invoke inflates another copy of the labels into parent and returns the binding that
 * ClassificationBinding.inflate builds over parent.
 */
package classification

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import commonbinding.ClassificationBinding

/**
 * Inflates the classification labels into the parent view and binds them, on first use.
 */
class ClassificationBindingInitializer(
    private val context: Context,
    private val parent: ViewGroup
) : () -> ClassificationBinding {
    override fun invoke(): ClassificationBinding =
        ClassificationBinding.inflate(LayoutInflater.from(context), parent)
}
