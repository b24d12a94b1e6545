/*
 * Converts CopyInfo to and from a JSON object whose five keys each hold a nested CopyText object,
 * delegating both directions to the CopyText adapter obtained from Moshi. All five properties are
 * required. fromJson fails as soon as a key holds JSON null, and fails after the object ends if
 * any key never appeared. toJson writes all five in the options order and rejects a null CopyInfo.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CopyInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CopyInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("select", "manage", "edit", "add", "addFirst")

    /**
     * A single CopyText adapter is shared by all five properties since they have the same type.
     */
    private val copyTextAdapter: JsonAdapter<CopyText> = moshi.adapter(CopyText::class.java, emptySet(), "select")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "CopyInfo" + ")"
    }

    override fun fromJson(reader: JsonReader): CopyInfo {
        reader.beginObject()

        var select: CopyText? = null
        var manage: CopyText? = null
        var edit: CopyText? = null
        var add: CopyText? = null
        var addFirst: CopyText? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null is rejected at the key itself, so the error names the property
                // while the reader is still at that value.
                0 -> select = copyTextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("select",
                        "select", reader)
                1 -> manage = copyTextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manage",
                        "manage", reader)
                2 -> edit = copyTextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("edit",
                        "edit", reader)
                3 -> add = copyTextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("add",
                        "add", reader)
                4 -> addFirst = copyTextAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "addFirst", "addFirst", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Checked in argument order, so with both select and edit absent the exception reports
        // select; a value still null here was never seen, since null values already threw inside
        // the loop.
        return CopyInfo(
            select ?: throw Util.missingProperty("select", "select", reader),
            manage ?: throw Util.missingProperty("manage", "manage", reader),
            edit ?: throw Util.missingProperty("edit", "edit", reader),
            add ?: throw Util.missingProperty("add", "add", reader),
            addFirst ?: throw Util.missingProperty("addFirst", "addFirst", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CopyInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.beginObject()
        writer.name("select")
        copyTextAdapter.toJson(writer, value_.select)
        writer.name("manage")
        copyTextAdapter.toJson(writer, value_.manage)
        writer.name("edit")
        copyTextAdapter.toJson(writer, value_.edit)
        writer.name("add")
        copyTextAdapter.toJson(writer, value_.add)
        writer.name("addFirst")
        copyTextAdapter.toJson(writer, value_.addFirst)
        writer.endObject()
    }
}
