package au.com.velsarex.common.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import au.com.velsarex.ares.tv.R
import app.core.BaseApp
import databinding.LoadingStatusViewBinding
import java.io.IOException
import logging.Logger
import com.squareup.moshi.JsonDataException
import io.reactivex.exceptions.CompositeException
import app.tv.widgets.LoadingStatusBinder
import app.tv.views.CallbackClickListener
import app.ui2.TextStyles

/**
 * Provides consistent data loading status view.
 */
class LoadingStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, DEFAULT_VALUE) {

    companion object {

        /**
         * Default value.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Invalid response message value.
     */
    var httpErrorMessage: Int = R.string.error_invalid_response

    /**
     * Whether the animated loading progress is shown while loading.
     */
    var useAnimatedLoaders: Boolean = false

    /**
     * Error message of any parsing issue.
     */
    var parsingErrorMessage: Int? = null

    /**
     * Action to retry loading data.
     */
    private var retryAction: (() -> Unit)? = null

    /**
     * UI component binder for the current view.
     */
    private val binding: LoadingStatusViewBinding by lazy(LoadingStatusBinder(context, this))

    init {
        // Focusable even in touch mode so a D-pad can land on the error or retry state.
        isFocusable = true
        // Without touch-mode focus the retry state could not take focus after a touch interaction.
        isFocusableInTouchMode = true
    }

    /**
     * Show data loading in progress.
     */
    fun showLoading() = with(binding) {
        // The whole view is made visible, since hide() may have hidden it.
        this@LoadingStatusView.isVisible = true
        animatedLoadingProgress.isVisible = useAnimatedLoaders
        loadingErrorMessage.isVisible = false
        loadingRetryButton.isVisible = false
    }

    /**
     * Display data loading error.
     *
     * @param error Data loading error.
     * @param retryAction Action that should be executed when retrying.
     */
    fun showError(error: Throwable, retryAction: (() -> Unit)?) {
        // Stored before the message is built; a null action hides the retry button below.
        this.retryAction = retryAction

        Logger.e(error, "Data loading error")

        with(binding) {
            // Determine error message.
            val cause = if (error is CompositeException) error.exceptions.first() else error
            val app = BaseApp.instance
            loadingErrorMessage.text = app.getString(
                when (cause) {
                    is IOException -> {
                        // IO failures show the no-network text only when the device reports no
                        // connection; otherwise they are treated like a bad response.
                        if (!TextStyles.isNetworkAvailable(app)) {
                            R.string.error_no_network_generic
                        } else {
                            // A set parsingErrorMessage overrides httpErrorMessage for IO, parsing
                            // and unknown errors alike.
                            parsingErrorMessage ?: httpErrorMessage
                        }
                    }
                    is JsonDataException -> parsingErrorMessage ?: httpErrorMessage
                    else -> parsingErrorMessage ?: R.string.error_unknown_generic
                }
            )

            // Make sure the view is visible.
            this@LoadingStatusView.isVisible = true

            animatedLoadingProgress.isVisible = false
            loadingErrorMessage.isVisible = true
            // Retry is shown only when there is an action to run.
            loadingRetryButton.isVisible = retryAction != null

            // Register click action for retry button.
            retryAction?.let { loadingRetryButton.setOnClickListener(CallbackClickListener(it)) }
        }
    }

    /**
     * Show specific message.
     */
    fun showMessage(message: String) = with(binding) {
        this@LoadingStatusView.isVisible = true

        animatedLoadingProgress.isVisible = false
        loadingErrorMessage.isVisible = true
        loadingRetryButton.isVisible = false

        // Free text bypasses the error-mapping in showError and never offers retry.
        loadingErrorMessage.text = message
    }

    /**
     * Hide data loading view.
     */
    fun hide() = with(binding) {
        // Child views are reset too, so the next show call starts from a known state.
        this@LoadingStatusView.isVisible = false
        animatedLoadingProgress.isVisible = false
        loadingErrorMessage.isVisible = false
        loadingRetryButton.isVisible = false
    }
}
