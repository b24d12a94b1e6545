/*
 * Converts a SignupScreen to and from a JSON object with ten fixed keys, each holding a ScreenData
 * that goes through one shared nested adapter. Reading walks the object's keys and stores each
 * known value in a local. It also clears that key's bit in an integer mask, and unknown keys are
 * skipped. Once the object closes, a mask showing all ten reads leads to the plain constructor.
 * Otherwise a reflective constructor that takes the mask is looked up once and cached. Writing
 * emits all ten keys in the same order as the options list.
 */
package au.com.velsarex.network.model.analytics.screen

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SignupScreenJsonAdapter(moshi: Moshi) : JsonAdapter<SignupScreen>() {

    /**
     * Cache for the reflective mask-taking constructor. It is volatile so a value stored by one
     * thread is seen by others. If two threads race, both look the constructor up and the later
     * store wins.
     */
    @Volatile
    private var constructorRef: Constructor<SignupScreen>? = null

    /**
     * The key order here fixes the index that selectName returns, and the when branches and the
     * mask bit numbers 0 to 9 rely on it. Reordering the keys means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "confirmation",
        "existingAccount",
        "iTunespayment",
        "paymentDetails",
        "personalDetails",
        "planSelection",
        "privacy",
        "qantasFF",
        "termsAndConditions",
        "verification"
    )

    /**
     * One adapter serves all ten properties because they share the type ScreenData. The name
     * argument is only the first property's.
     */
    private val screenDataAdapter: JsonAdapter<ScreenData> =
        moshi.adapter(ScreenData::class.java, emptySet(), "confirmation")

    /**
     * Keys may come in any order. A repeated key overwrites the earlier value, and its bit is
     * already clear, so the mask is unchanged.
     */
    override fun fromJson(reader: JsonReader): SignupScreen {
        var confirmation: ScreenData? = null
        var existingAccount: ScreenData? = null
        var iTunespayment: ScreenData? = null
        var paymentDetails: ScreenData? = null
        var personalDetails: ScreenData? = null
        var planSelection: ScreenData? = null
        var privacy: ScreenData? = null
        var qantasFF: ScreenData? = null
        var termsAndConditions: ScreenData? = null
        var verification: ScreenData? = null
        // Each property that is read clears its bit; when all are cleared the primary constructor is used
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options. For a key that is not listed it gives
            // -1 and leaves the name unconsumed.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here with an exception naming the key, so
                    // only an absent key can leave one of these locals null.
                    confirmation = screenDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("confirmation", "confirmation", reader)
                    // (1 shl 0).inv() is all ones except bit 0, so the and clears just that bit.
                    // For example, -1 becomes -2, and bit n uses 1 shl n the same way.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    existingAccount = screenDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("existingAccount", "existingAccount", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    iTunespayment = screenDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("iTunespayment", "iTunespayment", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    paymentDetails = screenDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paymentDetails", "paymentDetails", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    personalDetails = screenDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("personalDetails", "personalDetails", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    planSelection = screenDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("planSelection", "planSelection", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    privacy = screenDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("privacy", "privacy", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    qantasFF = screenDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("qantasFF", "qantasFF", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    termsAndConditions = screenDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("termsAndConditions", "termsAndConditions", reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    verification = screenDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("verification", "verification", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                -1 -> {
                    // The name must be skipped before its value, because selectName left it
                    // unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1024 is -1 with bits 0 through 9 cleared, so this holds only when all ten keys were
        // read. Null JSON values throw above, so the casts below cannot fail.
        if (mask0 == -1024) {
            return SignupScreen(
                confirmation as ScreenData,
                existingAccount as ScreenData,
                iTunespayment as ScreenData,
                paymentDetails as ScreenData,
                personalDetails as ScreenData,
                planSelection as ScreenData,
                privacy as ScreenData,
                qantasFF as ScreenData,
                termsAndConditions as ScreenData,
                verification as ScreenData
            )
        } else {
            // Synthetic defaults constructor: the mask tells which parameters take their default value
            val localConstructor: Constructor<SignupScreen> = this.constructorRef
                ?: SignupScreen::class.java.getDeclaredConstructor(
                    ScreenData::class.java,
                    ScreenData::class.java,
                    ScreenData::class.java,
                    ScreenData::class.java,
                    ScreenData::class.java,
                    ScreenData::class.java,
                    ScreenData::class.java,
                    ScreenData::class.java,
                    ScreenData::class.java,
                    ScreenData::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Example: with every key but verification present, mask0 is -512 (bit 9 still set).
            // The tenth argument is then passed as null, and the set bit tells the constructor to
            // use that parameter's default. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                confirmation,
                existingAccount,
                iTunespayment,
                paymentDetails,
                personalDetails,
                planSelection,
                privacy,
                qantasFF,
                termsAndConditions,
                verification,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SignupScreen?) {
        // Null input throws rather than writing JSON null, so callers wanting nulls must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten keys are written, in the same order as options.
        writer.beginObject()
        writer.name("confirmation")
        screenDataAdapter.toJson(writer, value.confirmation)
        writer.name("existingAccount")
        screenDataAdapter.toJson(writer, value.existingAccount)
        writer.name("iTunespayment")
        screenDataAdapter.toJson(writer, value.iTunespayment)
        writer.name("paymentDetails")
        screenDataAdapter.toJson(writer, value.paymentDetails)
        writer.name("personalDetails")
        screenDataAdapter.toJson(writer, value.personalDetails)
        writer.name("planSelection")
        screenDataAdapter.toJson(writer, value.planSelection)
        writer.name("privacy")
        screenDataAdapter.toJson(writer, value.privacy)
        writer.name("qantasFF")
        screenDataAdapter.toJson(writer, value.qantasFF)
        writer.name("termsAndConditions")
        screenDataAdapter.toJson(writer, value.termsAndConditions)
        writer.name("verification")
        screenDataAdapter.toJson(writer, value.verification)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SignupScreen)"
}
