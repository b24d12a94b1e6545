/*
 * A recycler view that adds no behaviour of its own to ScalableRecyclerView.
 */
package au.com.velsarex.common.widgets.core

import android.content.Context
import android.util.AttributeSet
import app.ui.widget.ScalableRecyclerView

class FSRecyclerView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet?) : ScalableRecyclerView(ctx, attrs)
