/*
 * Reads and writes Login as JSON. Option index, when branch and mask bit share one numbering
 * across its four properties. When keys are missing, fromJson falls back to the cached reflective
 * defaults constructor. toJson always writes all four keys.
 */
package au.com.velsarex.network.model.analytics.screen

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

internal class LoginJsonAdapter(moshi: Moshi) : JsonAdapter<Login>() {

	/**
	 * The order here fixes the indices 0 to 3 used by the when branches and the mask bits, so any
	 * new name must be appended and wired through in the same way.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
			"changePassword",
			"changePasswordSuccess",
			"forgotPassword",
			"login")

	private val nullableScreenDataAdapter: JsonAdapter<ScreenData?> =
			moshi.adapter(ScreenData::class.java, emptySet(), "changePassword")

	@Volatile
	private var constructorRef: Constructor<Login>? = null

	/**
	 * The capacity of 30 is only an initial size hint for the 27-character result.
	 */
	override fun toString(): String = buildString(30) {
		append("GeneratedJsonAdapter(").append("Login").append(')')
	}

	override fun fromJson(reader: JsonReader): Login? {
		// With four properties, the all-read value is -1 with its low 4 bits cleared: 0xFFFFFFF0,
		// or -16.
		var mask0 = -1
		var changePassword: ScreenData? = null
		var changePasswordSuccess: ScreenData? = null
		var forgotPassword: ScreenData? = null
		var login: ScreenData? = null

		reader.beginObject()
		while (reader.hasNext()) {
			// A key holding JSON null still counts as present, and a repeated key replaces the
			// earlier value.
			when (reader.selectName(options)) {
				0 -> {
					changePassword = nullableScreenDataAdapter.fromJson(reader)
					mask0 = mask0 and 0x1.inv()
				}
				1 -> {
					changePasswordSuccess = nullableScreenDataAdapter.fromJson(reader)
					mask0 = mask0 and 0x2.inv()
				}
				2 -> {
					forgotPassword = nullableScreenDataAdapter.fromJson(reader)
					mask0 = mask0 and 0x4.inv()
				}
				3 -> {
					login = nullableScreenDataAdapter.fromJson(reader)
					mask0 = mask0 and 0x8.inv()
				}
				-1 -> {
					// An unknown key and its whole value are skipped, so extra fields in the JSON
					// are ignored.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// All 4 bits cleared: every field was read, so no defaults are needed
		if (mask0 == -16) {
			@Suppress("UNCHECKED_CAST")
			return Login(
					changePassword = changePassword,
					changePasswordSuccess = changePasswordSuccess,
					forgotPassword = forgotPassword,
					login = login)
		} else {
			var localConstructor = constructorRef
			if (localConstructor == null) {
				// Looks up Kotlin's defaults constructor: four ScreenData parameters, an Int mask,
				// then a DefaultConstructorMarker.
				localConstructor = Login::class.java.getDeclaredConstructor(
						ScreenData::class.java,
						ScreenData::class.java,
						ScreenData::class.java,
						ScreenData::class.java,
						Int::class.javaPrimitiveType,
						DefaultConstructorMarker::class.java)
				// Cached so that later calls skip the reflective lookup.
				this.constructorRef = localConstructor
			}
			// Bits still set in mask0 mark properties the JSON lacked. For example, a body with
			// only login gives mask0 = -1 and 0x8.inv() = -9, so the first three properties take
			// their null defaults.
			return localConstructor.newInstance(
					changePassword,
					changePasswordSuccess,
					forgotPassword,
					login,
					mask0,
					null)
		}
	}

	override fun toJson(writer: JsonWriter, value: Login?) {
		if (value == null) {
			// Thrown for a null Login; nullSafe() is needed to write nulls.
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}

		writer.beginObject()
		writer.name("changePassword")
		nullableScreenDataAdapter.toJson(writer, value.changePassword)
		writer.name("changePasswordSuccess")
		nullableScreenDataAdapter.toJson(writer, value.changePasswordSuccess)
		writer.name("forgotPassword")
		nullableScreenDataAdapter.toJson(writer, value.forgotPassword)
		writer.name("login")
		nullableScreenDataAdapter.toJson(writer, value.login)
		writer.endObject()
	}
}
