/*
 * Converts ProfileConfig to and from JSON with Moshi, delegating each field to an adapter obtained
 * once from the Moshi instance in the constructor. fromJson tracks which keys appeared in a bit
 * mask and then picks either the plain constructor or a reflective defaults constructor. toJson
 * writes all three keys in a fixed order.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ProfileConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProfileConfig>() {
    /**
     * The key positions here are the numbers fromJson switches on, so any reordering must be
     * matched in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avatars", "copy",
        "maxProfiles")
    private val nullableListOfAvatarAdapter: JsonAdapter<List<Avatar>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Avatar::class.java),
            emptySet(), "avatars")
    private val nullableCopyInfoAdapter: JsonAdapter<CopyInfo?> = moshi.adapter(CopyInfo::class.java,
        emptySet(), "copy")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "maxProfiles")
    /**
     * Looked up by reflection on first need and then cached; a race between threads only repeats
     * the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ProfileConfig>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("ProfileConfig")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ProfileConfig {
        var avatars: List<Avatar>? = null
        var copy: CopyInfo? = null
        var maxProfiles: Int? = null
        reader.beginObject()
        // Starts with every bit set, and each key read clears its bit (avatars bit 0, copy bit 1,
        // maxProfiles bit 2). A bit that is still set means that field was absent.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // response are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    avatars = nullableListOfAvatarAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    copy = nullableCopyInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    maxProfiles = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // With all three low bits cleared the mask is 0xfffffff8, meaning every key was present
        // and the primary constructor can take the values read.
        if (mask0 == 0xfffffff8.toInt()) {
            return ProfileConfig(
                avatars = avatars,
                copy = copy,
                maxProfiles = maxProfiles
            )
        } else {
            // Example: if only avatars is present, mask0 stays at 0xfffffffe, so the defaults
            // constructor supplies its own defaults for copy and maxProfiles. The trailing null
            // fills the marker parameter.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                localConstructor = ProfileConfig::class.java.getDeclaredConstructor(
                    List::class.java, CopyInfo::class.java, Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            return localConstructor.newInstance(
                avatars,
                copy,
                maxProfiles,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ProfileConfig?) {
        if (value === null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avatars")
        nullableListOfAvatarAdapter.toJson(writer, value.avatars)
        writer.name("copy")
        nullableCopyInfoAdapter.toJson(writer, value.copy)
        writer.name("maxProfiles")
        nullableIntAdapter.toJson(writer, value.maxProfiles)
        writer.endObject()
    }
}
