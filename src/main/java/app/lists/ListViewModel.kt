/*
 * Gives list screens shared state to extend: items start empty, and failures are posted to
 * errorData for observers.
 */
package app.lists

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** A view model that loads a list: the items loaded, and the error of a load that failed. */
open class ListViewModel : ViewModel() {

    var items: List<Any> = emptyList()

    val errorData = MutableLiveData<Throwable>()
}
