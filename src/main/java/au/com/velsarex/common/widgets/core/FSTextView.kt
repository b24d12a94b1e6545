/*
 * An open text view adding nothing to StmTextView, so it can be subclassed.
 */
package au.com.velsarex.common.widgets.core

import android.content.Context
import android.util.AttributeSet
import au.com.velsarex.widgets.core.StmTextView

open class FSTextView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet?) : StmTextView(ctx, attrs)
