/*
 * Converts Onboarding to and from a JSON object using Moshi's streaming reader and writer.
 * fromJson matches each name against a fixed option table and reads its value through one shared
 * ScreenData adapter. For each property it sees, it clears one bit in an int mask, and the mask
 * then picks between the plain constructor and Kotlin's defaults constructor. That defaults
 * constructor is looked up by reflection once and cached. toJson writes all 22 names in the same
 * order as the table. The cached constructor is the only state kept between calls.
 */
package au.com.velsarex.network.model.analytics.screen

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

@Suppress("DEPRECATION")
class OnboardingJsonAdapter(moshi: Moshi) : JsonAdapter<Onboarding>() {
    /**
     * The position of each name is the index that selectName returns. Both the fromJson branch and
     * the mask bit for that index must line up with it, so inserting or reordering a name without
     * shifting both would send values to the wrong property. contextualEd10 sits at index 5,
     * between contextualEd1 and contextualEd2.
     */
    private val options = JsonReader.Options.of(
        "contentFeedbackClassics",
        "contentFeedbackPopularMovies",
        "contentFeedbackPopularShows",
        "contentFeedbackTop10",
        "contextualEd1",
        "contextualEd10",
        "contextualEd2",
        "contextualEd3",
        "contextualEd4",
        "contextualEd5",
        "contextualEd6",
        "contextualEd7",
        "contextualEd8",
        "contextualEd9",
        "createProfile",
        "deleteProfiles",
        "editProfiles",
        "manageProfiles",
        "noSpoilers",
        "parentalControls",
        "profiles",
        "welcome"
    )

    /**
     * One adapter instance decodes and encodes every property, since all 22 share the ScreenData
     * type.
     */
    private val nullableScreenDataAdapter =
        moshi.adapter<ScreenData?>(ScreenData::class.java, emptySet(), "contentFeedbackClassics")

    @Volatile
    private var constructorRef: Constructor<Onboarding>? = null

    /**
     * Consumes exactly one JSON object, starting at its opening brace. Each local starts null and
     * is overwritten only when its name appears, so a repeated name keeps the last value read
     * while its mask bit stays cleared.
     */
    override fun fromJson(reader: JsonReader): Onboarding {
        var contentFeedbackClassics: ScreenData? = null
        var contentFeedbackPopularMovies: ScreenData? = null
        var contentFeedbackPopularShows: ScreenData? = null
        var contentFeedbackTop10: ScreenData? = null
        var contextualEd1: ScreenData? = null
        var contextualEd10: ScreenData? = null
        var contextualEd2: ScreenData? = null
        var contextualEd3: ScreenData? = null
        var contextualEd4: ScreenData? = null
        var contextualEd5: ScreenData? = null
        var contextualEd6: ScreenData? = null
        var contextualEd7: ScreenData? = null
        var contextualEd8: ScreenData? = null
        var contextualEd9: ScreenData? = null
        var createProfile: ScreenData? = null
        var deleteProfiles: ScreenData? = null
        var editProfiles: ScreenData? = null
        var manageProfiles: ScreenData? = null
        var noSpoilers: ScreenData? = null
        var parentalControls: ScreenData? = null
        var profiles: ScreenData? = null
        var welcome: ScreenData? = null

        // Bits still set at the end mark properties missing from the JSON, which then take their defaults
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the next name in the option table, or -1 for a name
            // not in it.
            when (reader.selectName(options)) {
                0 -> {
                    contentFeedbackClassics = nullableScreenDataAdapter.fromJson(reader)
                    // Index n always clears bit 1 shl n, from 0x1 for index 0 up to 0x200000 for
                    // index 21. Kotlin's defaults constructor reads bit i as "use the default for
                    // parameter i", so this numbering must match Onboarding's parameter order.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    contentFeedbackPopularMovies = nullableScreenDataAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    contentFeedbackPopularShows = nullableScreenDataAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    contentFeedbackTop10 = nullableScreenDataAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    contextualEd1 = nullableScreenDataAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    contextualEd10 = nullableScreenDataAdapter.fromJson(reader)
                    // Index 5 is contextualEd10, not contextualEd5, matching both the option table
                    // and Onboarding's fifth-from-zero parameter, so bit 0x20 stands for
                    // contextualEd10.
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    contextualEd2 = nullableScreenDataAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    contextualEd3 = nullableScreenDataAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    contextualEd4 = nullableScreenDataAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    contextualEd5 = nullableScreenDataAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    contextualEd6 = nullableScreenDataAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    contextualEd7 = nullableScreenDataAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    contextualEd8 = nullableScreenDataAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    contextualEd9 = nullableScreenDataAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }
                14 -> {
                    createProfile = nullableScreenDataAdapter.fromJson(reader)
                    mask = mask and 0x4000.inv()
                }
                15 -> {
                    deleteProfiles = nullableScreenDataAdapter.fromJson(reader)
                    mask = mask and 0x8000.inv()
                }
                16 -> {
                    editProfiles = nullableScreenDataAdapter.fromJson(reader)
                    mask = mask and 0x10000.inv()
                }
                17 -> {
                    manageProfiles = nullableScreenDataAdapter.fromJson(reader)
                    mask = mask and 0x20000.inv()
                }
                18 -> {
                    noSpoilers = nullableScreenDataAdapter.fromJson(reader)
                    mask = mask and 0x40000.inv()
                }
                19 -> {
                    parentalControls = nullableScreenDataAdapter.fromJson(reader)
                    mask = mask and 0x80000.inv()
                }
                20 -> {
                    profiles = nullableScreenDataAdapter.fromJson(reader)
                    mask = mask and 0x100000.inv()
                }
                21 -> {
                    welcome = nullableScreenDataAdapter.fromJson(reader)
                    mask = mask and 0x200000.inv()
                }
                -1 -> {
                    // For an unknown name, skipName drops the name and skipValue drops its whole
                    // value, nested objects included, so the loop resumes at the next name without
                    // failing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; it must run after the loop has read every name.
        reader.endObject()

        // -4194304 is -1 with its low 22 bits cleared, meaning every property appeared at least
        // once. No defaults are then needed, and the normal constructor is called without
        // reflection.
        if (mask == -4194304) {
            return Onboarding(
                contentFeedbackClassics,
                contentFeedbackPopularMovies,
                contentFeedbackPopularShows,
                contentFeedbackTop10,
                contextualEd1,
                contextualEd10,
                contextualEd2,
                contextualEd3,
                contextualEd4,
                contextualEd5,
                contextualEd6,
                contextualEd7,
                contextualEd8,
                contextualEd9,
                createProfile,
                deleteProfiles,
                editProfiles,
                manageProfiles,
                noSpoilers,
                parentalControls,
                profiles,
                welcome
            )
        } else {
            // At least one bit is still set. For example, JSON holding only "welcome" clears just
            // 0x200000, leaving bits 0 to 20 set, so the other 21 properties take their declared
            // defaults. The parameter list of 22 ScreenData values, an int and
            // DefaultConstructorMarker matches Kotlin's defaults constructor, which is found on
            // first need and then kept.
            val localConstructor: Constructor<Onboarding> = this.constructorRef
                ?: Onboarding::class.java.getDeclaredConstructor(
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
                    Integer.TYPE,
                    DefaultConstructorMarker::class.java
                ).also { this.constructorRef = it }
            // Kotlin applies the default for each parameter whose bit is set and ignores the value
            // passed for it, and the marker argument is null. Bits above 21 stay set from the
            // starting -1 but have no matching parameter.
            return localConstructor.newInstance(
                contentFeedbackClassics,
                contentFeedbackPopularMovies,
                contentFeedbackPopularShows,
                contentFeedbackTop10,
                contextualEd1,
                contextualEd10,
                contextualEd2,
                contextualEd3,
                contextualEd4,
                contextualEd5,
                contextualEd6,
                contextualEd7,
                contextualEd8,
                contextualEd9,
                createProfile,
                deleteProfiles,
                editProfiles,
                manageProfiles,
                noSpoilers,
                parentalControls,
                profiles,
                welcome,
                mask,
                null
            )
        }
    }

    /**
     * Writes one JSON object with all 22 names in option-table order, passing null properties to
     * the shared adapter rather than skipping them here. A null Onboarding is rejected up front,
     * so callers that may hold null must wrap this adapter with nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value: Onboarding?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("contentFeedbackClassics")
        nullableScreenDataAdapter.toJson(writer, value.contentFeedbackClassics)
        writer.name("contentFeedbackPopularMovies")
        nullableScreenDataAdapter.toJson(writer, value.contentFeedbackPopularMovies)
        writer.name("contentFeedbackPopularShows")
        nullableScreenDataAdapter.toJson(writer, value.contentFeedbackPopularShows)
        writer.name("contentFeedbackTop10")
        nullableScreenDataAdapter.toJson(writer, value.contentFeedbackTop10)
        writer.name("contextualEd1")
        nullableScreenDataAdapter.toJson(writer, value.contextualEd1)
        writer.name("contextualEd10")
        nullableScreenDataAdapter.toJson(writer, value.contextualEd10)
        writer.name("contextualEd2")
        nullableScreenDataAdapter.toJson(writer, value.contextualEd2)
        writer.name("contextualEd3")
        nullableScreenDataAdapter.toJson(writer, value.contextualEd3)
        writer.name("contextualEd4")
        nullableScreenDataAdapter.toJson(writer, value.contextualEd4)
        writer.name("contextualEd5")
        nullableScreenDataAdapter.toJson(writer, value.contextualEd5)
        writer.name("contextualEd6")
        nullableScreenDataAdapter.toJson(writer, value.contextualEd6)
        writer.name("contextualEd7")
        nullableScreenDataAdapter.toJson(writer, value.contextualEd7)
        writer.name("contextualEd8")
        nullableScreenDataAdapter.toJson(writer, value.contextualEd8)
        writer.name("contextualEd9")
        nullableScreenDataAdapter.toJson(writer, value.contextualEd9)
        writer.name("createProfile")
        nullableScreenDataAdapter.toJson(writer, value.createProfile)
        writer.name("deleteProfiles")
        nullableScreenDataAdapter.toJson(writer, value.deleteProfiles)
        writer.name("editProfiles")
        nullableScreenDataAdapter.toJson(writer, value.editProfiles)
        writer.name("manageProfiles")
        nullableScreenDataAdapter.toJson(writer, value.manageProfiles)
        writer.name("noSpoilers")
        nullableScreenDataAdapter.toJson(writer, value.noSpoilers)
        writer.name("parentalControls")
        nullableScreenDataAdapter.toJson(writer, value.parentalControls)
        writer.name("profiles")
        nullableScreenDataAdapter.toJson(writer, value.profiles)
        writer.name("welcome")
        nullableScreenDataAdapter.toJson(writer, value.welcome)
        writer.endObject()
    }

    /**
     * Returns the same fixed label for every instance, naming the adapted class.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Onboarding)"
    }

}
