package app.ui2

// Generic view interface that shows and updates a model
interface ModelView<T>  : RecyclableHolder{
    fun show(model: T)
    fun hide()
    fun update(model: T)

    object DefaultModelBinder {
        // update runs before show so the view is populated with the model before it becomes
        // visible.
        fun <T : Any> bindModel(view: ModelView<T>, model: T) {
            view.update(model)
            view.show(model)
        }
    }
}
