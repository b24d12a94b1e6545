package app.image

import bb.f_2
import bb.m_2
import bb.n_2
import bb.o_2
import bb.r_2
import java.io.InputStream

class ImageSizeModelLoaderFactory : o_2<ImageSizeModel, InputStream> {

    /**
     * One cache is shared by every loader this factory builds, so repeated models reuse their
     * resolved entries.
     */
    private val cache = m_2<ImageSizeModel, f_2>()
    override fun b(multiFactory: r_2): n_2<ImageSizeModel, InputStream> {
        // Actual fetching goes to the registered loader for f_2 → InputStream.
        val concreteLoader = multiFactory.a(f_2::class.java, InputStream::class.java)
        return ImageSizeModelLoader(concreteLoader, cache)
    }
}
