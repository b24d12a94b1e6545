/*
 * Converts OnBoarding objects to and from JSON objects whose 39 snake_case keys each hold one
 * string. fromJson matches each key against a fixed options table and reads it with one shared
 * string adapter. It records which keys appeared by clearing bits in two integer masks. If every
 * key was present it calls the normal constructor; otherwise it calls a reflected constructor that
 * takes the masks and supplies defaults for the absent fields. toJson writes all 39 keys back in
 * the same order as the options table, and the reflected constructor is looked up once and cached
 * on the adapter instance for later reads.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Moshi adapter for OnBoarding, built from a Moshi instance so it can borrow that instance's
 * String adapter. It holds no per-call state; the only mutable field is the cached constructor,
 * which is filled lazily by fromJson.
 */
@Suppress("Assign", "MaxLineLength")
class OnBoardingJsonAdapter(
        moshi: Moshi
) : JsonAdapter<OnBoarding>() {
    /**
     * The position of each name here is the number that selectName returns and the branch number
     * in fromJson's when. Inserting, removing or reordering a name means renumbering those
     * branches and their mask bits, and keeping toJson's write order in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "intro_title",
            "intro_sub_title",
            "intro_description",
            "intro_sub_description",
            "search_title",
            "search_description",
            "selector_description",
            "search_field_placeholder",
            "search_field_help_title",
            "search_add_teams_title",
            "search_add_more_teams_title",
            "search_suggested_title",
            "search_content_cannot_be_added_title",
            "search_content_not_found_suggestion",
            "theme_selector_title",
            "theme_selector_description",
            "general_preference_title",
            "general_preference_description",
            "general_scores_title",
            "general_scores_description",
            "general_updates_title",
            "general_updates_description",
            "general_mail_title",
            "general_mail_description",
            "general_breaking_news_title",
            "general_breaking_news_description",
            "general_settings_title",
            "general_team_updates_title",
            "notifications_preference_title",
            "notifications_preference_description",
            "manage_favourites_title",
            "manage_favourites_description",
            "no_spoilers_top_button_text",
            "manage_favourites_top_button_text",
            "back_to_teams_title",
            "match_notifications_title",
            "playlists_title",
            "skip_title",
            "skip_description"
    )

    /**
     * A single String adapter reads and writes every field. The "introTitle" argument is only the
     * field name Moshi attaches to this adapter request; the other 38 fields reuse the same
     * adapter unchanged.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "introTitle")

    // Cached synthetic constructor that fills in defaults for absent fields.
    @Volatile
    private var constructorRef: Constructor<OnBoarding>? = null

    /**
     * Reads one JSON object, filling a local variable per field, then builds the result by one of
     * two paths chosen by the presence masks. A key whose value is JSON null throws through
     * unexpectedNull, naming both the Kotlin property and the JSON key. A repeated key simply
     * overwrites the earlier value, and its bit is already clear. Unknown keys are skipped.
     */
    override fun fromJson(reader: JsonReader): OnBoarding? {
        // Bit masks of the fields read so far; a cleared bit means the field was present.
        var mask0 = -1
        // The first 32 fields use every bit of mask0. The remaining seven, indices 32 to 38, use
        // bits 0 to 6 of mask1. Both masks start at -1, with all bits set, meaning "absent".
        var mask1 = -1
        // Every local starts as null and stays null unless its key is read. A null here therefore
        // means absent, because a present null value throws instead of being stored.
        var introTitle: String? = null
        var subTitle: String? = null
        var description: String? = null
        var subDescription: String? = null
        var searchTitle: String? = null
        var searchDescription: String? = null
        var selectorDescription: String? = null
        var searchFieldPlaceholder: String? = null
        var searchFieldHelpTitle: String? = null
        var searchAddTeamsTitle: String? = null
        var searchAddMoreTeamsTitle: String? = null
        var searchSuggestedTitle: String? = null
        var searchContentCannotBeAddedTitle: String? = null
        var searchContentsNotFoundSuggestion: String? = null
        var themeSelectorTitle: String? = null
        var themeSelectorDescription: String? = null
        var generalPreferenceTitle: String? = null
        var generalPreferenceDescription: String? = null
        var generalScoresTitle: String? = null
        var generalScoresDescription: String? = null
        var generalUpdatesTitle: String? = null
        var generalUpdatesDescription: String? = null
        var generalMailTitle: String? = null
        var generalMailDescription: String? = null
        var generalBreakingNewsTitle: String? = null
        var generalBreakingNewsDescription: String? = null
        var generalSettingsTitle: String? = null
        var generalTeamUpdatesTitle: String? = null
        var notificationPreferenceTitle: String? = null
        var notificationPreferenceDescription: String? = null
        var manageFavoriteTitle: String? = null
        var manageFavoriteDescription: String? = null
        var noSpoilersTopButtonTitle: String? = null
        var manageFavouriteTopButtonTitle: String? = null
        var backToTeamsTitle: String? = null
        var matchNotificationsTitle: String? = null
        var playListsTitle: String? = null
        var skipTitle: String? = null
        var skipDescription: String? = null
        // Requires the next token to be the start of an object; the matching endObject comes after
        // the loop.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next key against the prepared options and returns its index,
            // or -1 if the key is not in the table.
            when (reader.selectName(options)) {
                0 -> {
                    // stringAdapter.fromJson returns null for a JSON null, and the elvis turns
                    // that into an exception. An absent key and a null key are therefore treated
                    // differently: the first may fall back to a default, the second always fails.
                    introTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("introTitle", "intro_title", reader)
                    // Clears bit 0 to record that intro_title was seen. Starting from -1 (all
                    // ones), this makes mask0 equal -2. Each later branch clears its own bit in
                    // the same way.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    subTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("introSubTitle", "intro_sub_title", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    description = stringAdapter.fromJson(reader) ?: throw unexpectedNull("introDescription", "intro_description", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    subDescription = stringAdapter.fromJson(reader) ?: throw unexpectedNull("introSubDescription", "intro_sub_description", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    searchTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("searchTitle", "search_title", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    searchDescription = stringAdapter.fromJson(reader) ?: throw unexpectedNull("searchDescription", "search_description", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    selectorDescription = stringAdapter.fromJson(reader) ?: throw unexpectedNull("selectorDescription", "selector_description", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    searchFieldPlaceholder = stringAdapter.fromJson(reader) ?: throw unexpectedNull("searchFieldPlaceholder", "search_field_placeholder", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    searchFieldHelpTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("searchFieldHelpTitle", "search_field_help_title", reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    searchAddTeamsTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("searchAddTeamsTitle", "search_add_teams_title", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    searchAddMoreTeamsTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("searchAddMoreTeamsTitle", "search_add_more_teams_title", reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    searchSuggestedTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("searchSuggestedTitle", "search_suggested_title", reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    searchContentCannotBeAddedTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("searchContentCannotBeAddedTitle", "search_content_cannot_be_added_title", reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    searchContentsNotFoundSuggestion = stringAdapter.fromJson(reader) ?: throw unexpectedNull("searchContentNotFoundSuggestion", "search_content_not_found_suggestion", reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    themeSelectorTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("themeSelectorTitle", "theme_selector_title", reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    themeSelectorDescription = stringAdapter.fromJson(reader) ?: throw unexpectedNull("themeSelectorDescription", "theme_selector_description", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    generalPreferenceTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("generalPreferenceTitle", "general_preference_title", reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    generalPreferenceDescription = stringAdapter.fromJson(reader) ?: throw unexpectedNull("generalPreferenceDescription", "general_preference_description", reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    generalScoresTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("generalScoresTitle", "general_scores_title", reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    generalScoresDescription = stringAdapter.fromJson(reader) ?: throw unexpectedNull("generalScoresDescription", "general_scores_description", reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    generalUpdatesTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("generalUpdatesTitle", "general_updates_title", reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    generalUpdatesDescription = stringAdapter.fromJson(reader) ?: throw unexpectedNull("generalUpdatesDescription", "general_updates_description", reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    generalMailTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("generalMailTitle", "general_mail_title", reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    generalMailDescription = stringAdapter.fromJson(reader) ?: throw unexpectedNull("generalMailDescription", "general_mail_description", reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }
                24 -> {
                    generalBreakingNewsTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("generalBreakingNewsTitle", "general_breaking_news_title", reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }
                25 -> {
                    generalBreakingNewsDescription = stringAdapter.fromJson(reader) ?: throw unexpectedNull("generalBreakingNewsDescription", "general_breaking_news_description", reader)
                    mask0 = mask0 and (1 shl 25).inv()
                }
                26 -> {
                    generalSettingsTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("generalSettingsTitle", "general_settings_title", reader)
                    mask0 = mask0 and (1 shl 26).inv()
                }
                27 -> {
                    generalTeamUpdatesTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("generalTeamUpdatesTitle", "general_team_updates_title", reader)
                    mask0 = mask0 and (1 shl 27).inv()
                }
                28 -> {
                    notificationPreferenceTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("notificationsPreferenceTitle", "notifications_preference_title", reader)
                    mask0 = mask0 and (1 shl 28).inv()
                }
                29 -> {
                    notificationPreferenceDescription = stringAdapter.fromJson(reader) ?: throw unexpectedNull("notificationsPreferenceDescription", "notifications_preference_description", reader)
                    mask0 = mask0 and (1 shl 29).inv()
                }
                30 -> {
                    manageFavoriteTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("manageFavoriteTitle", "manage_favourites_title", reader)
                    mask0 = mask0 and (1 shl 30).inv()
                }
                31 -> {
                    manageFavoriteDescription = stringAdapter.fromJson(reader) ?: throw unexpectedNull("manageFavoriteDescription", "manage_favourites_description", reader)
                    // 1 shl 31 is Int.MIN_VALUE, the sign bit, so inverting it clears the top bit
                    // of mask0. Once all 32 of these fields have been read, mask0 has no bits left
                    // and equals 0.
                    mask0 = mask0 and (1 shl 31).inv()
                }
                32 -> {
                    noSpoilersTopButtonTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("noSpoilersTopButtonTitle", "no_spoilers_top_button_text", reader)
                    // From index 32 onward the bit index restarts at 0 in mask1, because an Int
                    // holds only 32 bits. Field index n uses bit n minus 32 here.
                    mask1 = mask1 and (1 shl 0).inv()
                }
                33 -> {
                    manageFavouriteTopButtonTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("manageFavouriteTopButtonTitle", "manage_favourites_top_button_text", reader)
                    mask1 = mask1 and (1 shl 1).inv()
                }
                34 -> {
                    backToTeamsTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("backToTeamsTitle", "back_to_teams_title", reader)
                    mask1 = mask1 and (1 shl 2).inv()
                }
                35 -> {
                    matchNotificationsTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("matchNotificationsTitle", "match_notifications_title", reader)
                    mask1 = mask1 and (1 shl 3).inv()
                }
                36 -> {
                    playListsTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("playListsTitle", "playlists_title", reader)
                    mask1 = mask1 and (1 shl 4).inv()
                }
                37 -> {
                    skipTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("skipTitle", "skip_title", reader)
                    mask1 = mask1 and (1 shl 5).inv()
                }
                38 -> {
                    skipDescription = stringAdapter.fromJson(reader) ?: throw unexpectedNull("skipDescription", "skip_description", reader)
                    // Bit 6 is the last one in use. After all seven of these fields are read,
                    // mask1 keeps only bits 7 to 31 set.
                    mask1 = mask1 and (1 shl 6).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName discards the key that selectName did not consume, and skipValue
                    // then discards its value, including any nested array or object. The reader is
                    // left at the next key.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace. This must come before any construction so the reader is
        // positioned after the whole object when fromJson returns.
        reader.endObject()
        // mask0 == 0 means all 32 first-group bits were cleared. mask1 == -128 means only bits 0
        // to 6 were cleared: -1 with its low seven bits removed is binary ...10000000, which is
        // -128. If skip_description were missing, for example, bit 6 would stay set and mask1
        // would be -64, so this branch would be skipped. Inside this branch every local was
        // assigned a non-null string, so each !! below cannot throw.
        if (mask0 == 0 && mask1 == -128) {
            // All fields were present.
            return OnBoarding(
                    introTitle = introTitle!!,
                    introSubTitle = subTitle!!,
                    introDescription = description!!,
                    introSubDescription = subDescription!!,
                    searchTitle = searchTitle!!,
                    searchDescription = searchDescription!!,
                    selectorDescription = selectorDescription!!,
                    searchFieldPlaceholder = searchFieldPlaceholder!!,
                    searchFieldHelpTitle = searchFieldHelpTitle!!,
                    searchAddTeamsTitle = searchAddTeamsTitle!!,
                    searchAddMoreTeamsTitle = searchAddMoreTeamsTitle!!,
                    searchSuggestedTitle = searchSuggestedTitle!!,
                    searchContentCannotBeAddedTitle = searchContentCannotBeAddedTitle!!,
                    searchContentNotFoundSuggestion = searchContentsNotFoundSuggestion!!,
                    themeSelectorTitle = themeSelectorTitle!!,
                    themeSelectorDescription = themeSelectorDescription!!,
                    generalPreferenceTitle = generalPreferenceTitle!!,
                    generalPreferenceDescription = generalPreferenceDescription!!,
                    generalScoresTitle = generalScoresTitle!!,
                    generalScoresDescription = generalScoresDescription!!,
                    generalUpdatesTitle = generalUpdatesTitle!!,
                    generalUpdatesDescription = generalUpdatesDescription!!,
                    generalMailTitle = generalMailTitle!!,
                    generalMailDescription = generalMailDescription!!,
                    generalBreakingNewsTitle = generalBreakingNewsTitle!!,
                    generalBreakingNewsDescription = generalBreakingNewsDescription!!,
                    generalSettingsTitle = generalSettingsTitle!!,
                    generalTeamUpdatesTitle = generalTeamUpdatesTitle!!,
                    notificationsPreferenceTitle = notificationPreferenceTitle!!,
                    notificationsPreferenceDescription = notificationPreferenceDescription!!,
                    manageFavoriteTitle = manageFavoriteTitle!!,
                    manageFavoriteDescription = manageFavoriteDescription!!,
                    noSpoilersTopButtonTitle = noSpoilersTopButtonTitle!!,
                    manageFavouriteTopButtonTitle = manageFavouriteTopButtonTitle!!,
                    backToTeamsTitle = backToTeamsTitle!!,
                    matchNotificationsTitle = matchNotificationsTitle!!,
                    playListsTitle = playListsTitle!!,
                    skipTitle = skipTitle!!,
                    skipDescription = skipDescription!!
            )
        } else {
            // Some fields were absent; let the defaults constructor fill them in.
            val localConstructor: Constructor<OnBoarding> = this.constructorRef
                    ?: OnBoarding::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Calls the constructor looked up above, with the 39 field values in declaration
            // order, followed by mask0, mask1 and a null marker. In Kotlin's default-argument
            // constructor, a set bit tells the constructor to use the parameter's default in place
            // of the passed value. Absent fields therefore arrive as null with their bit set, and
            // they get their defaults. Any exception thrown by the constructor reaches the caller
            // wrapped in InvocationTargetException, as with any reflective newInstance call.
            return localConstructor.newInstance(
                    introTitle,
                    subTitle,
                    description,
                    subDescription,
                    searchTitle,
                    searchDescription,
                    selectorDescription,
                    searchFieldPlaceholder,
                    searchFieldHelpTitle,
                    searchAddTeamsTitle,
                    searchAddMoreTeamsTitle,
                    searchSuggestedTitle,
                    searchContentCannotBeAddedTitle,
                    searchContentsNotFoundSuggestion,
                    themeSelectorTitle,
                    themeSelectorDescription,
                    generalPreferenceTitle,
                    generalPreferenceDescription,
                    generalScoresTitle,
                    generalScoresDescription,
                    generalUpdatesTitle,
                    generalUpdatesDescription,
                    generalMailTitle,
                    generalMailDescription,
                    generalBreakingNewsTitle,
                    generalBreakingNewsDescription,
                    generalSettingsTitle,
                    generalTeamUpdatesTitle,
                    notificationPreferenceTitle,
                    notificationPreferenceDescription,
                    manageFavoriteTitle,
                    manageFavoriteDescription,
                    noSpoilersTopButtonTitle,
                    manageFavouriteTopButtonTitle,
                    backToTeamsTitle,
                    matchNotificationsTitle,
                    playListsTitle,
                    skipTitle,
                    skipDescription,
                    mask0,
                    mask1,
                    null
            )
        }
    }

    /**
     * Writes every property under its JSON key in the same order as the options table, so output
     * read back by fromJson takes the all-present branch. No key is ever omitted; there is no
     * default-skipping on write.
     */
    override fun toJson(
            writer: JsonWriter,
            value: OnBoarding?
    ) {
        // This adapter does not accept a null value. A caller that needs to write JSON null must
        // wrap the adapter with nullSafe(), which handles null before this method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name call below must be followed by exactly one value write. Dropping either half
        // would leave the writer with a dangling name or an unnamed value inside the object.
        writer.beginObject()
        writer.name("intro_title")
        // Non-null properties are handed to the same shared string adapter used for reading.
        stringAdapter.toJson(writer, value.introTitle)
        writer.name("intro_sub_title")
        stringAdapter.toJson(writer, value.introSubTitle)
        writer.name("intro_description")
        stringAdapter.toJson(writer, value.introDescription)
        writer.name("intro_sub_description")
        stringAdapter.toJson(writer, value.introSubDescription)
        writer.name("search_title")
        stringAdapter.toJson(writer, value.searchTitle)
        writer.name("search_description")
        stringAdapter.toJson(writer, value.searchDescription)
        writer.name("selector_description")
        stringAdapter.toJson(writer, value.selectorDescription)
        writer.name("search_field_placeholder")
        stringAdapter.toJson(writer, value.searchFieldPlaceholder)
        writer.name("search_field_help_title")
        stringAdapter.toJson(writer, value.searchFieldHelpTitle)
        writer.name("search_add_teams_title")
        stringAdapter.toJson(writer, value.searchAddTeamsTitle)
        writer.name("search_add_more_teams_title")
        stringAdapter.toJson(writer, value.searchAddMoreTeamsTitle)
        writer.name("search_suggested_title")
        stringAdapter.toJson(writer, value.searchSuggestedTitle)
        writer.name("search_content_cannot_be_added_title")
        stringAdapter.toJson(writer, value.searchContentCannotBeAddedTitle)
        writer.name("search_content_not_found_suggestion")
        stringAdapter.toJson(writer, value.searchContentNotFoundSuggestion)
        writer.name("theme_selector_title")
        stringAdapter.toJson(writer, value.themeSelectorTitle)
        writer.name("theme_selector_description")
        stringAdapter.toJson(writer, value.themeSelectorDescription)
        writer.name("general_preference_title")
        stringAdapter.toJson(writer, value.generalPreferenceTitle)
        writer.name("general_preference_description")
        stringAdapter.toJson(writer, value.generalPreferenceDescription)
        writer.name("general_scores_title")
        stringAdapter.toJson(writer, value.generalScoresTitle)
        writer.name("general_scores_description")
        stringAdapter.toJson(writer, value.generalScoresDescription)
        writer.name("general_updates_title")
        stringAdapter.toJson(writer, value.generalUpdatesTitle)
        writer.name("general_updates_description")
        stringAdapter.toJson(writer, value.generalUpdatesDescription)
        writer.name("general_mail_title")
        stringAdapter.toJson(writer, value.generalMailTitle)
        writer.name("general_mail_description")
        stringAdapter.toJson(writer, value.generalMailDescription)
        writer.name("general_breaking_news_title")
        stringAdapter.toJson(writer, value.generalBreakingNewsTitle)
        writer.name("general_breaking_news_description")
        stringAdapter.toJson(writer, value.generalBreakingNewsDescription)
        writer.name("general_settings_title")
        stringAdapter.toJson(writer, value.generalSettingsTitle)
        writer.name("general_team_updates_title")
        stringAdapter.toJson(writer, value.generalTeamUpdatesTitle)
        writer.name("notifications_preference_title")
        stringAdapter.toJson(writer, value.notificationsPreferenceTitle)
        writer.name("notifications_preference_description")
        stringAdapter.toJson(writer, value.notificationsPreferenceDescription)
        writer.name("manage_favourites_title")
        stringAdapter.toJson(writer, value.manageFavoriteTitle)
        writer.name("manage_favourites_description")
        stringAdapter.toJson(writer, value.manageFavoriteDescription)
        writer.name("no_spoilers_top_button_text")
        stringAdapter.toJson(writer, value.noSpoilersTopButtonTitle)
        writer.name("manage_favourites_top_button_text")
        stringAdapter.toJson(writer, value.manageFavouriteTopButtonTitle)
        writer.name("back_to_teams_title")
        stringAdapter.toJson(writer, value.backToTeamsTitle)
        writer.name("match_notifications_title")
        stringAdapter.toJson(writer, value.matchNotificationsTitle)
        writer.name("playlists_title")
        stringAdapter.toJson(writer, value.playListsTitle)
        writer.name("skip_title")
        stringAdapter.toJson(writer, value.skipTitle)
        writer.name("skip_description")
        stringAdapter.toJson(writer, value.skipDescription)
        // Closes the object opened at beginObject. The writer rejects endObject if a name is still
        // waiting for its value.
        writer.endObject()
    }

    /**
     * Produces the text "GeneratedJsonAdapter(OnBoarding)". The 38 passed to buildString is only
     * the initial capacity of the builder and does not limit or pad the result.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("OnBoarding")
        append(')')
    }
}
