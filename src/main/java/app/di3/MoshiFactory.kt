/*
 * Builds the Moshi instance with dedicated adapters for four model types, followed by two general
 * adapter factories.
 */
package app.di3

import app.json.adapters.HomeActionAdapter as ButtonTypeAdapter
import app.json.adapters.RowLayoutAdapter as CategoryTypeAdapter
import app.json.adapters.ContentTypeAdapter as ClickThroughTypeAdapter
import app.json.adapters.ImageSizeAdapter
import app.json.adapters.LenientAdapterFactory
import app.model.ButtonType
import app.model.CategoryType
import app.model.ClickThroughType
import app.model.ImageSize
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class MoshiFactory(
    val module: AppModule
) : dagger.internal.Factory<Moshi> {

    override fun get(): Moshi {
        // Moshi tries adapters in the order they were added. The four type adapters win for their
        // types, LenientAdapterFactory comes next, and the reflective Kotlin factory handles only
        // what nothing earlier claimed.
        return Moshi.Builder()
            .add(CategoryType::class.java, CategoryTypeAdapter().nullSafe())
            .add(ClickThroughType::class.java, ClickThroughTypeAdapter().nullSafe())
            .add(ImageSize::class.java, ImageSizeAdapter().nullSafe())
            .add(ButtonType::class.java, ButtonTypeAdapter().nullSafe())
            .add(LenientAdapterFactory())
            .add(KotlinJsonAdapterFactory())
            .build()
    }
}
