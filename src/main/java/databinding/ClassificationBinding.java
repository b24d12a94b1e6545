/*
 * Holds the rating and warning text views given to its constructor. With no inflate, bind or root,
 * the caller finds the views. It shares its simple name with commonbinding.ClassificationBinding,
 * so the import decides which one is used.
 */
package databinding;

import au.com.velsarex.widgets.core.StmTextView;

/**
 * Binding for layout/view_classification.xml, written by hand in the form of a generated view binding.
 */
public final class ClassificationBinding {

    public final StmTextView classificationViewRating;
    public final StmTextView classificationViewWarning;

    public ClassificationBinding(StmTextView classificationViewRating, StmTextView classificationViewWarning) {
        this.classificationViewRating = classificationViewRating;
        this.classificationViewWarning = classificationViewWarning;
    }
}
