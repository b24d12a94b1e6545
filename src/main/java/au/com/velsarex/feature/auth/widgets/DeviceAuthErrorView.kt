/*
 * Focusable error layout that inflates view_device_auth_error into itself at construction.
 */
package au.com.velsarex.feature.auth.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import au.com.velsarex.ares.tv.R
import authbinding.ViewDeviceAuthErrorBinding

class DeviceAuthErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {
    private val binding: ViewDeviceAuthErrorBinding

    init {
        inflate(context, R.layout.view_device_auth_error, this)
        // Must follow the inflate call, since bind looks up the child views already attached to
        // this layout.
        binding = ViewDeviceAuthErrorBinding.bind(this)
        isFocusable = true
        isFocusableInTouchMode = true
    }
}
