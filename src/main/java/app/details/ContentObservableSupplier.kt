/*
 * Builds the details stream for one click-through. The loader's result goes through
 * SwitchFunction, then through the view model's carousel mapper, and is finally cast to a list.
 */
package app.details

import au.com.velsarex.network.model.home.ClickThrough
import app.details.SwitchFunction
import io.reactivex.Observable

class ContentObservableSupplier(
    private val viewModel: HomeViewModel,
    private val clickThrough: ClickThrough
) : () -> Observable<Any> {
    override fun invoke(): Observable<Any> {
        return viewModel.clickThroughLoader(clickThrough).map(SwitchFunction(viewModel, 1))
            .map(MappingFunction(0, viewModel.carouselMapper))
            .map(ResultSelector(0))
    }

}
