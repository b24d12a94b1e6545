/*
 * An edit text adding no behaviour of its own to ShadowEditText.
 */
package au.com.velsarex.common.widgets.core

import android.content.Context
import android.util.AttributeSet
import app.ui.widget.ShadowEditText

class FSEditText @JvmOverloads constructor(ctx: Context, attrs: AttributeSet?) : ShadowEditText(ctx, attrs)
