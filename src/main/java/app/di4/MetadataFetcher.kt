/*
 * Chooses the metadata URL by device type and returns an Observable that fetches that metadata,
 * maps it through two callbacks in turn and subscribes on the io scheduler.
 */
package app.di4

import app.core.BaseApp
import au.com.velsarex.ares.tv.R
import callbacks.SingleCallbacks

class MetadataFetcher(private val viewModel: ContentViewModel) : Function0<Any> {
    override fun invoke(): Any {
        val filePath = with(viewModel.metadataManager) {
            when {
                // When the is_tv resource is true, the androidtv assets path is used; every other
                // device gets the android path.
                BaseApp.instance.applicationContext.resources.getBoolean(R.bool.is_tv) -> {
                    "$resourcesBaseUrl/$baseUrl/binge/ios-android-assets/v1/androidtv/metadata.json"
                }
                else -> {
                    "$resourcesBaseUrl/$baseUrl/binge/ios-android-assets/v1/android/metadata.json"
                }
            }
        }

        // The return type is Any, so callers must cast it to reach the Observable.
        return viewModel.metadataRepository
            .getMetadata(metadataUrl = filePath)
            .map(MetadataCallbacks(viewModel, 0))
            .map(SingleCallbacks(viewModel, 1))
            .toObservable()
            .subscribeOn(viewModel.schedulers.io())
    }
}
