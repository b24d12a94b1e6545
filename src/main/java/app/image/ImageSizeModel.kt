/*
 * A single method that turns the requested display width into an image address.
 */
package app.image

/**
 * An image whose address depends on the width it is shown at (a Glide load model).
 */
interface ImageSizeModel {
    fun getUrl(width: Int): String
}
