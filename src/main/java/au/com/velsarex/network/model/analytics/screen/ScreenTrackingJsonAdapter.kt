/*
 * Maps ScreenTracking to a JSON object with the keys content, landing, login, myBinge, offer,
 * onboarding and signup. Each key is handled by the Moshi adapter for that property's type.
 * fromJson reads the keys in any order, skips unknown ones, and clears one mask bit for each key
 * it reads. When all seven keys were read, it calls the constructor directly; otherwise it uses a
 * cached reflective default-argument constructor, so absent sections take their null defaults.
 * toJson writes every key in a fixed order.
 */
package au.com.velsarex.network.model.analytics.screen

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ScreenTrackingJsonAdapter(moshi: Moshi) : JsonAdapter<ScreenTracking>() {

    /**
     * The position of a name in this list is the index selectName returns. That index picks both
     * the when branch and the mask bit (1 shl index) below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "landing", "login", "myBinge", "offer",
        "onboarding", "signup")

    /**
     * Each nested adapter is looked up once, when this adapter is built, and reused for every read
     * and write.
     */
    private val nullableContentScreenAdapter: JsonAdapter<ContentScreen?> =
        moshi.adapter(ContentScreen::class.java, emptySet(), "content")

    private val nullableScreenDataAdapter: JsonAdapter<ScreenData?> =
        moshi.adapter(ScreenData::class.java, emptySet(), "landing")

    private val nullableLoginAdapter: JsonAdapter<Login?> =
        moshi.adapter(Login::class.java, emptySet(), "login")

    private val nullableMyBingeAdapter: JsonAdapter<MyBinge?> =
        moshi.adapter(MyBinge::class.java, emptySet(), "myBinge")

    private val nullableOfferAdapter: JsonAdapter<Offer?> =
        moshi.adapter(Offer::class.java, emptySet(), "offer")

    private val nullableOnboardingAdapter: JsonAdapter<Onboarding?> =
        moshi.adapter(Onboarding::class.java, emptySet(), "onboarding")

    private val nullableSignupScreenAdapter: JsonAdapter<SignupScreen?> =
        moshi.adapter(SignupScreen::class.java, emptySet(), "signup")

    /**
     * This is set on the first object that lacks a key and reused after that. Two threads may both
     * do the lookup, and each stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ScreenTracking>? = null

    override fun fromJson(reader: JsonReader): ScreenTracking? {
        reader.beginObject()
        var contentScreen: ContentScreen? = null
        var landingScreen: ScreenData? = null
        var loginScreen: Login? = null
        var myBingeScreen: MyBinge? = null
        var offerScreen: Offer? = null
        var onboardingScreen: Onboarding? = null
        var signupScreen: SignupScreen? = null
        // All bits are set at first, and bits 0 to 6 are cleared as their keys appear. A repeated
        // key overwrites its earlier value but clears the same bit.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Unlike ScreenData's fields, these sections accept an explicit JSON null. The
                    // section is stored as null and still counts as read.
                    contentScreen = nullableContentScreenAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    landingScreen = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    loginScreen = nullableLoginAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    myBingeScreen = nullableMyBingeAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    offerScreen = nullableOfferAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    onboardingScreen = nullableOnboardingAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    signupScreen = nullableSignupScreenAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with the low seven bits cleared, so this holds only if all seven keys
        // were read. Example: an object with only login clears bit 2, giving 0xfffffffb, so the
        // reflective path fills the other six sections from their defaults.
        return if (mask0 == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ScreenTracking(
                content = contentScreen,
                landing = landingScreen,
                login = loginScreen,
                myBinge = myBingeScreen,
                offer = offerScreen,
                onboarding = onboardingScreen,
                signup = signupScreen
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = constructorRef ?:
                    ScreenTracking::class.java.getDeclaredConstructor(ContentScreen::class.java, ScreenData::class.java, Login::class.java, MyBinge::class.java, Offer::class.java, Onboarding::class.java, SignupScreen::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
            // The arguments must follow the looked-up signature: the seven sections in declaration
            // order, then the mask, then null for the marker parameter.
            localConstructor.newInstance(
                contentScreen,
                landingScreen,
                loginScreen,
                myBingeScreen,
                offerScreen,
                onboardingScreen,
                signupScreen,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ScreenTracking?) {
        if (value_ == null) {
            // A null root value is refused here. Wrapping this adapter with nullSafe handles null
            // before this point is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output key order is fixed by these calls, whatever order the input used.
        writer.beginObject()
        writer.name("content")
        nullableContentScreenAdapter.toJson(writer, value_.content)
        writer.name("landing")
        nullableScreenDataAdapter.toJson(writer, value_.landing)
        writer.name("login")
        nullableLoginAdapter.toJson(writer, value_.login)
        writer.name("myBinge")
        nullableMyBingeAdapter.toJson(writer, value_.myBinge)
        writer.name("offer")
        nullableOfferAdapter.toJson(writer, value_.offer)
        writer.name("onboarding")
        nullableOnboardingAdapter.toJson(writer, value_.onboarding)
        writer.name("signup")
        nullableSignupScreenAdapter.toJson(writer, value_.signup)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ScreenTracking)"
    }
}
