/*
 * Converts a MyBinge object, which holds forty optional ScreenData properties, to and from a JSON
 * object whose keys are those property names. fromJson reads keys in any order and matches each
 * against the options table by position. It decodes every value with one shared ScreenData adapter
 * and records which keys arrived in two Int bitmasks. When all forty keys arrived it calls the
 * MyBinge constructor directly; otherwise it calls the default-argument constructor through
 * reflection, passing the masks so absent properties take their declared defaults. toJson writes
 * all forty keys back in the same fixed order, and the only state kept between calls is the cached
 * reflective constructor.
 */
package au.com.velsarex.network.model.analytics.screen

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Uses the Moshi instance only to look up the ScreenData adapter once, at construction; each
 * fromJson call keeps its parse state in local variables, so one adapter instance can serve many
 * reads and writes.
 */
class MyBingeJsonAdapter(moshi: Moshi) : JsonAdapter<MyBinge>() {

    /**
     * Key table for selectName: the position of each string is the index the when in fromJson
     * switches on, and that index also picks the mask bit, so index n lives in bit n of mask0 for
     * n below 32 and in bit n minus 32 of mask1 otherwise. Inserting, removing or reordering a key
     * shifts every later branch and bit, so this list, the when branches, the constructor argument
     * order and toJson must change together.
     */
    private val options = JsonReader.Options.of(
        "myBinge",
        "profiles",
        "createProfile",
        "manageProfiles",
        "editProfiles",
        "deleteProfiles",
        "onboardingWelcome",
        "onboardingContextualEd1",
        "onboardingContextualEd2",
        "onboardingContextualEd3",
        "onboardingContextualEd4",
        "onboardingContextualEd5",
        "onboardingContextualEd6",
        "onboardingContextualEd7",
        "onboardingContextualEd8",
        "onboardingContextualEd9",
        "onboardingContextualEd10",
        "onboardingContentFeedbackTop10",
        "onboardingContentFeedbackPopularMovies",
        "onboardingContentFeedbackPopularShows",
        "onboardingContentFeedbackClassics",
        "onboardingNoSpoilers",
        "onboardingParentalControls",
        "myAccount",
        "myAccountPersonalDetails",
        "myAccountChangePassword",
        "myAccountSubscription",
        "myAccountUpdateSubscription",
        "myAccountCancelSubscription",
        "myAccountReactivateSubscription",
        "myAccountBilling",
        "myAccountUpdatePaymentMethod",
        "myAccountRedeemGiftCard",
        "myAccountRedeemVoucher",
        "myBingeSettings",
        "myBingeHelpAndSupport",
        "myBingeHelpAndSupportFAQ",
        "myBingeAbout",
        "myBingeAboutPrivacyPolicy",
        "myBingeAboutTermsOfUse"
    )

    /**
     * One delegate decodes and encodes all forty properties because they share the nullable
     * ScreenData type; the "myBinge" name passed here does not restrict the adapter to that key,
     * as every branch below uses it.
     */
    private val nullableScreenDataAdapter = moshi.adapter<ScreenData?>(
        ScreenData::class.java,
        emptySet(),
        "myBinge"
    )

    /**
     * Caches the reflective default-argument constructor after the first read that needs it.
     * Volatile makes a stored reference visible to other threads; if two threads race on the first
     * lookup, both find an equivalent constructor, so the later write only replaces it with an
     * equal one.
     */
    @Volatile
    private var constructorRef: Constructor<MyBinge>? = null

    /**
     * Returns a MyBinge built from one JSON object, or lets the reader or delegate throw if the
     * input is malformed; neither return path yields null. Keys may come in any order, unknown
     * keys are skipped, and a key repeated later overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): MyBinge? {
        // Every property starts as null, so a key that never appears leaves its local null; on the
        // reflective path the mask, not this null, decides that the declared default is used
        // instead.
        var myBinge: ScreenData? = null
        var profiles: ScreenData? = null
        var createProfile: ScreenData? = null
        var manageProfiles: ScreenData? = null
        var editProfiles: ScreenData? = null
        var deleteProfiles: ScreenData? = null
        var onboardingWelcome: ScreenData? = null
        var onboardingContextualEd1: ScreenData? = null
        var onboardingContextualEd2: ScreenData? = null
        var onboardingContextualEd3: ScreenData? = null
        var onboardingContextualEd4: ScreenData? = null
        var onboardingContextualEd5: ScreenData? = null
        var onboardingContextualEd6: ScreenData? = null
        var onboardingContextualEd7: ScreenData? = null
        var onboardingContextualEd8: ScreenData? = null
        var onboardingContextualEd9: ScreenData? = null
        var onboardingContextualEd10: ScreenData? = null
        var onboardingContentFeedbackTop10: ScreenData? = null
        var onboardingContentFeedbackPopularMovies: ScreenData? = null
        var onboardingContentFeedbackPopularShows: ScreenData? = null
        var onboardingContentFeedbackClassics: ScreenData? = null
        var onboardingNoSpoilers: ScreenData? = null
        var onboardingParentalControls: ScreenData? = null
        var myAccount: ScreenData? = null
        var myAccountPersonalDetails: ScreenData? = null
        var myAccountChangePassword: ScreenData? = null
        var myAccountSubscription: ScreenData? = null
        var myAccountUpdateSubscription: ScreenData? = null
        var myAccountCancelSubscription: ScreenData? = null
        var myAccountReactivateSubscription: ScreenData? = null
        var myAccountBilling: ScreenData? = null
        var myAccountUpdatePaymentMethod: ScreenData? = null
        var myAccountRedeemGiftCard: ScreenData? = null
        var myAccountRedeemVoucher: ScreenData? = null
        var myBingeSettings: ScreenData? = null
        var myBingeHelpAndSupport: ScreenData? = null
        var myBingeHelpAndSupportFAQ: ScreenData? = null
        var myBingeAbout: ScreenData? = null
        var myBingeAboutPrivacyPolicy: ScreenData? = null
        var myBingeAboutTermsOfUse: ScreenData? = null
        // Both masks start with every bit set (0.inv() is -1, all 32 bits on), meaning not read
        // yet. Reading the key at index n clears its bit whether the JSON value was an object or
        // an explicit null, so an explicit null overrides a default. Example: input holding only
        // myBinge and myBingeAbout (index 37, bit 5 of mask1) leaves mask0 at 0xFFFFFFFE and mask1
        // at 0xFFFFFFDF.
        var mask0 = 0.inv()
        // The second mask covers indexes 32 through 39 only, so its bits 8 to 31 stay set for the
        // whole parse; the completion check after the loop expects exactly that pattern.
        var mask1 = 0.inv()
        // beginObject throws unless the next token opens an object, so a bare JSON null or an
        // array is rejected here rather than producing an empty MyBinge.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next name against options and returns its index, or -1
            // without consuming the name when it is not in the table.
            when (reader.selectName(options)) {
                // Each branch reads the value with the shared adapter, then clears the bit for its
                // index; because the bit is cleared rather than toggled, a repeated key leaves the
                // mask unchanged and the last value read wins.
                0 -> {
                    myBinge = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    profiles = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    createProfile = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    manageProfiles = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    editProfiles = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    deleteProfiles = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    onboardingWelcome = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    onboardingContextualEd1 = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    onboardingContextualEd2 = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    onboardingContextualEd3 = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    onboardingContextualEd4 = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    onboardingContextualEd5 = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    onboardingContextualEd6 = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    onboardingContextualEd7 = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    onboardingContextualEd8 = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    onboardingContextualEd9 = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    onboardingContextualEd10 = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00010000.inv()
                }
                17 -> {
                    onboardingContentFeedbackTop10 = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00020000.inv()
                }
                18 -> {
                    onboardingContentFeedbackPopularMovies = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00040000.inv()
                }
                19 -> {
                    onboardingContentFeedbackPopularShows = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00080000.inv()
                }
                20 -> {
                    onboardingContentFeedbackClassics = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00100000.inv()
                }
                21 -> {
                    onboardingNoSpoilers = nullableScreenDataAdapter.fromJson(reader)
                    // From bit 21 on the mask constant is written as a negative literal;
                    // -0x00200001 is 0xFFDFFFFF in two's complement, the same value as
                    // 0x00200000.inv(), so it clears only bit 21.
                    mask0 = mask0 and -0x00200001
                }
                22 -> {
                    onboardingParentalControls = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and -0x00400001
                }
                23 -> {
                    myAccount = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and -0x00800001
                }
                24 -> {
                    myAccountPersonalDetails = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and -0x01000001
                }
                25 -> {
                    myAccountChangePassword = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and -0x02000001
                }
                26 -> {
                    myAccountSubscription = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and -0x04000001
                }
                27 -> {
                    myAccountUpdateSubscription = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and -0x08000001
                }
                28 -> {
                    myAccountCancelSubscription = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and -0x10000001
                }
                29 -> {
                    myAccountReactivateSubscription = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and -0x20000001
                }
                30 -> {
                    myAccountBilling = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and -0x40000001
                }
                31 -> {
                    myAccountUpdatePaymentMethod = nullableScreenDataAdapter.fromJson(reader)
                    // Bit 31 is the sign bit; and-ing with 0x7fffffff clears only that bit, the
                    // same as 0x80000000.inv() taken as an Int.
                    mask0 = mask0 and 0x7fffffff
                }
                32 -> {
                    myAccountRedeemGiftCard = nullableScreenDataAdapter.fromJson(reader)
                    // Index 32 is the first key past the 32 bits of mask0, so counting restarts at
                    // bit 0 of mask1; these bits must follow the order of the constructor's
                    // parameters from the 33rd onward.
                    mask1 = mask1 and 0x00000001.inv()
                }
                33 -> {
                    myAccountRedeemVoucher = nullableScreenDataAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000002.inv()
                }
                34 -> {
                    myBingeSettings = nullableScreenDataAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000004.inv()
                }
                35 -> {
                    myBingeHelpAndSupport = nullableScreenDataAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000008.inv()
                }
                36 -> {
                    myBingeHelpAndSupportFAQ = nullableScreenDataAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000010.inv()
                }
                37 -> {
                    myBingeAbout = nullableScreenDataAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000020.inv()
                }
                38 -> {
                    myBingeAboutPrivacyPolicy = nullableScreenDataAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000040.inv()
                }
                39 -> {
                    myBingeAboutTermsOfUse = nullableScreenDataAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000080.inv()
                }
                -1 -> {
                    // skipName drops the unmatched key and skipValue drops its whole value, nested
                    // objects included, so unknown keys never break parsing; both calls are needed
                    // because selectName left the name unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; without it the reader would still be inside this object for
        // whatever reads next.
        reader.endObject()
        // The direct path needs every key present: mask0 must be 0 (all 32 bits cleared), and
        // mask1 must have its low 8 bits cleared with the unused upper 24 still set, which is
        // 0xFFFFFF00. Example: a payload with all 40 keys, some of them null, passes; a payload
        // missing only myBingeAboutTermsOfUse (index 39, bit 7) leaves mask1 at 0xFFFFFF80 and
        // takes the reflective branch.
        if (mask0 == 0 && mask1 == 0xffffff00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return MyBinge(
                myBinge = myBinge,
                profiles = profiles,
                createProfile = createProfile,
                manageProfiles = manageProfiles,
                editProfiles = editProfiles,
                deleteProfiles = deleteProfiles,
                onboardingWelcome = onboardingWelcome,
                onboardingContextualEd1 = onboardingContextualEd1,
                onboardingContextualEd2 = onboardingContextualEd2,
                onboardingContextualEd3 = onboardingContextualEd3,
                onboardingContextualEd4 = onboardingContextualEd4,
                onboardingContextualEd5 = onboardingContextualEd5,
                onboardingContextualEd6 = onboardingContextualEd6,
                onboardingContextualEd7 = onboardingContextualEd7,
                onboardingContextualEd8 = onboardingContextualEd8,
                onboardingContextualEd9 = onboardingContextualEd9,
                onboardingContextualEd10 = onboardingContextualEd10,
                onboardingContentFeedbackTop10 = onboardingContentFeedbackTop10,
                onboardingContentFeedbackPopularMovies = onboardingContentFeedbackPopularMovies,
                onboardingContentFeedbackPopularShows = onboardingContentFeedbackPopularShows,
                onboardingContentFeedbackClassics = onboardingContentFeedbackClassics,
                onboardingNoSpoilers = onboardingNoSpoilers,
                onboardingParentalControls = onboardingParentalControls,
                myAccount = myAccount,
                myAccountPersonalDetails = myAccountPersonalDetails,
                myAccountChangePassword = myAccountChangePassword,
                myAccountSubscription = myAccountSubscription,
                myAccountUpdateSubscription = myAccountUpdateSubscription,
                myAccountCancelSubscription = myAccountCancelSubscription,
                myAccountReactivateSubscription = myAccountReactivateSubscription,
                myAccountBilling = myAccountBilling,
                myAccountUpdatePaymentMethod = myAccountUpdatePaymentMethod,
                myAccountRedeemGiftCard = myAccountRedeemGiftCard,
                myAccountRedeemVoucher = myAccountRedeemVoucher,
                myBingeSettings = myBingeSettings,
                myBingeHelpAndSupport = myBingeHelpAndSupport,
                myBingeHelpAndSupportFAQ = myBingeHelpAndSupportFAQ,
                myBingeAbout = myBingeAbout,
                myBingeAboutPrivacyPolicy = myBingeAboutPrivacyPolicy,
                myBingeAboutTermsOfUse = myBingeAboutTermsOfUse,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: (MyBinge::class.java.getDeclaredConstructor(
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
                java.lang.Integer.TYPE,
                java.lang.Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
            // The constructor above is looked up only when constructorRef is still null, by its
            // exact parameter list: forty ScreenData, two Int masks and the marker class.
            // Arguments go in declaration order, followed by both masks and a null marker; a set
            // bit makes that parameter take its declared default, so the nulls passed for absent
            // keys are ignored. Changing MyBinge's properties or their order without updating this
            // list and the lookup makes getDeclaredConstructor or newInstance fail at run time.
            return constructor.newInstance(
                myBinge,
                profiles,
                createProfile,
                manageProfiles,
                editProfiles,
                deleteProfiles,
                onboardingWelcome,
                onboardingContextualEd1,
                onboardingContextualEd2,
                onboardingContextualEd3,
                onboardingContextualEd4,
                onboardingContextualEd5,
                onboardingContextualEd6,
                onboardingContextualEd7,
                onboardingContextualEd8,
                onboardingContextualEd9,
                onboardingContextualEd10,
                onboardingContentFeedbackTop10,
                onboardingContentFeedbackPopularMovies,
                onboardingContentFeedbackPopularShows,
                onboardingContentFeedbackClassics,
                onboardingNoSpoilers,
                onboardingParentalControls,
                myAccount,
                myAccountPersonalDetails,
                myAccountChangePassword,
                myAccountSubscription,
                myAccountUpdateSubscription,
                myAccountCancelSubscription,
                myAccountReactivateSubscription,
                myAccountBilling,
                myAccountUpdatePaymentMethod,
                myAccountRedeemGiftCard,
                myAccountRedeemVoucher,
                myBingeSettings,
                myBingeHelpAndSupport,
                myBingeHelpAndSupportFAQ,
                myBingeAbout,
                myBingeAboutPrivacyPolicy,
                myBingeAboutTermsOfUse,
                mask0,
                mask1,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes value_ as one JSON object holding all forty keys in options order, passing each value
     * through the same ScreenData adapter fromJson uses; whether a null property comes out as a
     * JSON null or is dropped is left to that delegate and the writer.
     */
    override fun toJson(writer: JsonWriter, value_: MyBinge?) {
        // A null MyBinge is refused outright rather than written as JSON null, since the object
        // form below has no case for a missing whole value.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every name call below is followed by exactly one value write; JsonWriter requires that
        // pairing, and writing a name without its value would make the next name call throw.
        writer.beginObject()
        // These key strings repeat the options table; changing a spelling in one place but not the
        // other means written data no longer maps back to the same property when read.
        writer.name("myBinge")
        nullableScreenDataAdapter.toJson(writer, value_.myBinge)
        writer.name("profiles")
        nullableScreenDataAdapter.toJson(writer, value_.profiles)
        writer.name("createProfile")
        nullableScreenDataAdapter.toJson(writer, value_.createProfile)
        writer.name("manageProfiles")
        nullableScreenDataAdapter.toJson(writer, value_.manageProfiles)
        writer.name("editProfiles")
        nullableScreenDataAdapter.toJson(writer, value_.editProfiles)
        writer.name("deleteProfiles")
        nullableScreenDataAdapter.toJson(writer, value_.deleteProfiles)
        writer.name("onboardingWelcome")
        nullableScreenDataAdapter.toJson(writer, value_.onboardingWelcome)
        writer.name("onboardingContextualEd1")
        nullableScreenDataAdapter.toJson(writer, value_.onboardingContextualEd1)
        writer.name("onboardingContextualEd2")
        nullableScreenDataAdapter.toJson(writer, value_.onboardingContextualEd2)
        writer.name("onboardingContextualEd3")
        nullableScreenDataAdapter.toJson(writer, value_.onboardingContextualEd3)
        writer.name("onboardingContextualEd4")
        nullableScreenDataAdapter.toJson(writer, value_.onboardingContextualEd4)
        writer.name("onboardingContextualEd5")
        nullableScreenDataAdapter.toJson(writer, value_.onboardingContextualEd5)
        writer.name("onboardingContextualEd6")
        nullableScreenDataAdapter.toJson(writer, value_.onboardingContextualEd6)
        writer.name("onboardingContextualEd7")
        nullableScreenDataAdapter.toJson(writer, value_.onboardingContextualEd7)
        writer.name("onboardingContextualEd8")
        nullableScreenDataAdapter.toJson(writer, value_.onboardingContextualEd8)
        writer.name("onboardingContextualEd9")
        nullableScreenDataAdapter.toJson(writer, value_.onboardingContextualEd9)
        writer.name("onboardingContextualEd10")
        nullableScreenDataAdapter.toJson(writer, value_.onboardingContextualEd10)
        writer.name("onboardingContentFeedbackTop10")
        nullableScreenDataAdapter.toJson(writer, value_.onboardingContentFeedbackTop10)
        writer.name("onboardingContentFeedbackPopularMovies")
        nullableScreenDataAdapter.toJson(writer, value_.onboardingContentFeedbackPopularMovies)
        writer.name("onboardingContentFeedbackPopularShows")
        nullableScreenDataAdapter.toJson(writer, value_.onboardingContentFeedbackPopularShows)
        writer.name("onboardingContentFeedbackClassics")
        nullableScreenDataAdapter.toJson(writer, value_.onboardingContentFeedbackClassics)
        writer.name("onboardingNoSpoilers")
        nullableScreenDataAdapter.toJson(writer, value_.onboardingNoSpoilers)
        writer.name("onboardingParentalControls")
        nullableScreenDataAdapter.toJson(writer, value_.onboardingParentalControls)
        writer.name("myAccount")
        nullableScreenDataAdapter.toJson(writer, value_.myAccount)
        writer.name("myAccountPersonalDetails")
        nullableScreenDataAdapter.toJson(writer, value_.myAccountPersonalDetails)
        writer.name("myAccountChangePassword")
        nullableScreenDataAdapter.toJson(writer, value_.myAccountChangePassword)
        writer.name("myAccountSubscription")
        nullableScreenDataAdapter.toJson(writer, value_.myAccountSubscription)
        writer.name("myAccountUpdateSubscription")
        nullableScreenDataAdapter.toJson(writer, value_.myAccountUpdateSubscription)
        writer.name("myAccountCancelSubscription")
        nullableScreenDataAdapter.toJson(writer, value_.myAccountCancelSubscription)
        writer.name("myAccountReactivateSubscription")
        nullableScreenDataAdapter.toJson(writer, value_.myAccountReactivateSubscription)
        writer.name("myAccountBilling")
        nullableScreenDataAdapter.toJson(writer, value_.myAccountBilling)
        writer.name("myAccountUpdatePaymentMethod")
        nullableScreenDataAdapter.toJson(writer, value_.myAccountUpdatePaymentMethod)
        writer.name("myAccountRedeemGiftCard")
        nullableScreenDataAdapter.toJson(writer, value_.myAccountRedeemGiftCard)
        writer.name("myAccountRedeemVoucher")
        nullableScreenDataAdapter.toJson(writer, value_.myAccountRedeemVoucher)
        writer.name("myBingeSettings")
        nullableScreenDataAdapter.toJson(writer, value_.myBingeSettings)
        writer.name("myBingeHelpAndSupport")
        nullableScreenDataAdapter.toJson(writer, value_.myBingeHelpAndSupport)
        writer.name("myBingeHelpAndSupportFAQ")
        nullableScreenDataAdapter.toJson(writer, value_.myBingeHelpAndSupportFAQ)
        writer.name("myBingeAbout")
        nullableScreenDataAdapter.toJson(writer, value_.myBingeAbout)
        writer.name("myBingeAboutPrivacyPolicy")
        nullableScreenDataAdapter.toJson(writer, value_.myBingeAboutPrivacyPolicy)
        writer.name("myBingeAboutTermsOfUse")
        nullableScreenDataAdapter.toJson(writer, value_.myBingeAboutTermsOfUse)
        // Closes the object opened above; without it the writer would be left inside an unclosed
        // object.
        writer.endObject()
    }

    /**
     * Gives only a readable label for logs and debugging; neither fromJson nor toJson depends on
     * it.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(MyBinge)"
    }
}
