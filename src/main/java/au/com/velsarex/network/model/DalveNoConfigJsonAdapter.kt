/*
 * Turns a JSON object into a DalveNoConfig and back. While reading, each name is matched by its
 * index in options, its value is stored in a local, and one bit is cleared in _mask0; unknown
 * names are skipped along with their values. If all four keys were seen, the normal constructor is
 * used. Otherwise the constructor that also takes the mask is found by reflection and cached, so
 * any parameter whose bit is still set counts as not passed.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes DalveNoConfig; the JSON key "copy" maps to the copyText property.
 */
internal class DalveNoConfigJsonAdapter(moshi: Moshi) : JsonAdapter<DalveNoConfig>() {
  public override fun fromJson(reader: JsonReader): DalveNoConfig? {
    var _reader: JsonReader = reader
    var _mask0 = -1
    var iconUrl: String? = null
    var timerSeconds: Long? = null
    var copyText: String? = null
    var buttonLabel: String? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> {
          iconUrl = nullableStringAdapter.fromJson(_reader)
          // Clearing bit 0 records that iconUrl was present, even when its value was null, so a
          // present null is kept apart from a missing key.
          _mask0 =_mask0 and (0x00000001.inv())
        }
        1 -> {
          timerSeconds = nullableLongAdapter.fromJson(_reader)
          _mask0 =_mask0 and (0x00000002.inv())
        }
        2 -> {
          copyText = nullableStringAdapter.fromJson(_reader)
          _mask0 =_mask0 and (0x00000004.inv())
        }
        3 -> {
          buttonLabel = nullableStringAdapter.fromJson(_reader)
          _mask0 =_mask0 and (0x00000008.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    // Example: when all four keys appear, _mask0 drops from -1 (all ones) to 0xfffffff0 and the
    // plain constructor runs. If copy is missing, bit 2 stays set, the mask is 0xfffffff4, and the
    // reflective path runs.
    return if (_mask0 == 0xfffffff0.toInt()) {
      DalveNoConfig(
        iconUrl = iconUrl,
        timerSeconds = timerSeconds,
        copyText = copyText,
        buttonLabel = buttonLabel
      )
    } else {
      // The lookup result is kept in the volatile field; two first calls running at once may each
      // resolve it, but both store the same constructor.
      val _constructorCache = this.constructorRef
      val _constructor = if (_constructorCache == null) {
        val newConstructor = DalveNoConfig::class.java.getDeclaredConstructor(String::class.java,Long::class.javaObjectType,String::class.java,String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = newConstructor
        newConstructor
      } else {
        _constructorCache
      }
      // The last argument fills the marker parameter of the mask-taking constructor, which is
      // passed as null.
      _constructor.newInstance( iconUrl, timerSeconds, copyText, buttonLabel,  _mask0,  null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: DalveNoConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("iconUrl")
    nullableStringAdapter.toJson(writer, value.iconUrl)
    writer.name("timerSeconds")
    nullableLongAdapter.toJson(writer, value.timerSeconds)
    writer.name("copy")
    nullableStringAdapter.toJson(writer, value.copyText)
    writer.name("buttonLabel")
    nullableStringAdapter.toJson(writer, value.buttonLabel)
    writer.endObject()
  }

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("DalveNoConfig").append(')') }

  /**
   * The order of these names gives the indexes that the when branches in fromJson match, so
   * reordering them means reordering those branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("iconUrl", "timerSeconds", "copy", "buttonLabel")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "iconUrl")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "timerSeconds")

  @Volatile
  private var constructorRef: Constructor<DalveNoConfig>? = null
}
