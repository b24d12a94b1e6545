/*
 * Turns a click on any view into a call of onClick with the model's nextContent.
 */
package upnext

import android.view.View
import app.model.NextVideoModel
import app.model.VideoContentModel

internal class ModelClickListener(
    private val model: NextVideoModel,
    private val onClick: (VideoContentModel) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View?) {
        onClick.invoke(model.nextContent)
    }
}
