package app.image

import bb.f_2
import bb.m_2
import bb.n_2
import java.io.InputStream

class ImageSizeModelLoader(concreteLoader: n_2<f_2, InputStream>, cache: m_2<ImageSizeModel, f_2>) : cb.a_2<ImageSizeModel>(concreteLoader, cache) {

    /**
     * Every ImageSizeModel is accepted, with no filtering by model.
     */
    override fun a(imageSizeModel: ImageSizeModel): Boolean {
        return true
    }
}
