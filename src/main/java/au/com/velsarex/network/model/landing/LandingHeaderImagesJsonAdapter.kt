/*
 * Reads and writes LandingHeaderImages as a JSON object with two string-list keys, and one Moshi
 * list adapter serves both. While parsing, a bit mask tracks which keys were present. With both
 * present, the primary constructor is called directly. When a key is missing, a cached
 * defaults-aware constructor fills that list with its declared emptyList() instead of the local
 * null.
 */
package au.com.velsarex.network.model.landing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LandingHeaderImagesJsonAdapter(moshi: Moshi) : JsonAdapter<LandingHeaderImages>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("posterImages", "posterImagesMobile")

  /**
   * This single List<String> adapter is used for both posterImages and posterImagesMobile.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
          emptySet(), "posterImages")

  @Volatile
  private var constructorRef: Constructor<LandingHeaderImages>? = null

  override fun fromJson(reader: JsonReader): LandingHeaderImages? {
    var posterImages: List<String>? = null
    var posterImagesMobile: List<String>? = null

    // Bit 0 stands for posterImages and bit 1 for posterImagesMobile, so clearing both gives -4.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          posterImages = nullableListOfStringAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          posterImagesMobile = nullableListOfStringAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested arrays or objects, so the loop
          // stays on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == -4) {
      // Every field was read, so the primary constructor can be called directly.
      return LandingHeaderImages(posterImages, posterImagesMobile)
    }
    val localConstructor: Constructor<LandingHeaderImages>? = constructorRef
    return if (localConstructor == null) {
      // For example, {"posterImagesMobile":["a.jpg"]} leaves the mask at -2, and bit 0 still set
      // makes posterImages default to emptyList(). An explicit "posterImages":null would instead
      // clear the bit and keep null.
      val constructor = LandingHeaderImages::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
      constructor.newInstance(posterImages, posterImagesMobile, mask, null)
    } else {
      localConstructor.newInstance(posterImages, posterImagesMobile, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: LandingHeaderImages?) {
    // A null instance is rejected here; wrapping with nullSafe() lets a null be handled before
    // this method runs.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("posterImages")
    nullableListOfStringAdapter.toJson(writer, value_.posterImages)
    writer.name("posterImagesMobile")
    nullableListOfStringAdapter.toJson(writer, value_.posterImagesMobile)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("LandingHeaderImages").append(')')
  }
}
