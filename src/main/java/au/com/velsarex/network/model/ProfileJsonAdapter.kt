/*
 * Converts Profile to and from JSON with Moshi, mapping the snake_case keys to the Kotlin property
 * names. fromJson reads the keys in any order into locals and records each key seen in a
 * twelve-bit mask. It then builds the object through the primary constructor when all keys were
 * present, or otherwise through a reflective constructor that fills in defaults for the missing
 * ones. toJson writes all twelve keys in a fixed order, and both directions reuse the adapters
 * requested once from Moshi.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ProfileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Profile>() {
    /**
     * The index of each name is the value selectName returns, and the when branches in fromJson
     * depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "root_flag", "name",
        "first_name", "last_name", "email", "phone_number", "onboarding_status",
        "avatar_id", "postal_code", "date_of_birth", "vimond_token")
    /**
     * Shared by every nullable String property, not only id.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "rootFlag")
    /**
     * Non-null String adapter for onboardingStatus, the one property whose type forbids null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "onboardingStatus")
    /**
     * Cached after the first reflective lookup; a race between threads can only repeat the same
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Profile>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(")
        append("Profile")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Profile {
        // These locals start null regardless of the property defaults; the mask, not these values,
        // decides whether defaults apply.
        var id: String? = null
        var rootFlag: Boolean? = null
        var nickname: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var phoneNumber: String? = null
        var onboardingStatus: String? = null
        var avatarId: String? = null
        var postalCode: String? = null
        var dateOfBirth: String? = null
        var vimondToken: String? = null
        reader.beginObject()
        // All bits are set at first, and key index n clears bit n. After the loop, each set bit
        // among the low twelve marks an absent key.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not listed in options are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    rootFlag = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    nickname = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    // An explicit JSON null for onboarding_status fails here with a message naming
                    // both the property and the JSON key. An absent key instead falls back to the
                    // empty-string default.
                    onboardingStatus = stringAdapter.fromJson(reader)
                    if (onboardingStatus == null) {
                        throw Util.unexpectedNull("onboardingStatus", "onboarding_status",
                            reader)
                    }
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    avatarId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    postalCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    dateOfBirth = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                11 -> {
                    vimondToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffff000 means all twelve low bits were cleared, so every key appeared and no default
        // is needed.
        if (mask0 == 0xfffff000.toInt()) {
            return Profile(
                id = id,
                rootFlag = rootFlag,
                nickname = nickname,
                firstName = firstName,
                lastName = lastName,
                email = email,
                phoneNumber = phoneNumber,
                onboardingStatus = onboardingStatus ?: throw NullPointerException(
                    "null cannot be cast to non-null type kotlin.String"),
                avatarId = avatarId,
                postalCode = postalCode,
                dateOfBirth = dateOfBirth,
                vimondToken = vimondToken
            )
        } else {
            // Example: a body with only id and onboarding_status clears bits 0 and 7, leaving
            // mask0 at 0xffffff7e. The defaults constructor then keeps the id and status that were
            // read and applies defaults to the other ten, so rootFlag becomes false and the
            // strings become empty.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The parameter types must match the twelve properties in declaration order,
                // followed by the Int mask and the marker type. Any mismatch makes
                // getDeclaredConstructor throw NoSuchMethodException.
                localConstructor = Profile::class.java.getDeclaredConstructor(String::class.java,
                    Boolean::class.javaObjectType, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            return localConstructor.newInstance(
                id,
                rootFlag,
                nickname,
                firstName,
                lastName,
                email,
                phoneNumber,
                onboardingStatus,
                avatarId,
                postalCode,
                dateOfBirth,
                vimondToken,
                mask0,
                null
            )
        }
    }

    /**
     * Hands every property to the writer, null ones included, under the same JSON names that
     * fromJson matches; onboardingStatus goes through the non-null adapter.
     */
    override fun toJson(writer: JsonWriter, value: Profile?) {
        if (value === null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("root_flag")
        nullableBooleanAdapter.toJson(writer, value.rootFlag)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.nickname)
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("phone_number")
        nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.name("onboarding_status")
        stringAdapter.toJson(writer, value.onboardingStatus)
        writer.name("avatar_id")
        nullableStringAdapter.toJson(writer, value.avatarId)
        writer.name("postal_code")
        nullableStringAdapter.toJson(writer, value.postalCode)
        writer.name("date_of_birth")
        nullableStringAdapter.toJson(writer, value.dateOfBirth)
        writer.name("vimond_token")
        nullableStringAdapter.toJson(writer, value.vimondToken)
        writer.endObject()
    }
}
