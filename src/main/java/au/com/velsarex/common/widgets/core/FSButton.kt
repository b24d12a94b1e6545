/*
 * A button that adds nothing to StmButton beyond living in this package.
 */
package au.com.velsarex.common.widgets.core

import android.content.Context
import android.util.AttributeSet
import au.com.velsarex.widgets.core.StmButton

class FSButton @JvmOverloads constructor(ctx: Context, attrs: AttributeSet?) : StmButton(ctx, attrs)
