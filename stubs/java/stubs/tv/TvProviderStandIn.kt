// Stand-in for the TV's own provider (authority android.media.tv, android.media.tv.TvContract), a
// host part that no app ships: it keeps channel and preview program rows in an in-memory SQLite
// database and channel logos in files, and answers query, insert, update, delete and the channel
// logo's openFile. A test or the start registers it with Robolectric:
// Robolectric.setupContentProvider(TvProviderStandIn::class.java, TvContract.AUTHORITY).
package stubs.tv

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.media.tv.TvContract
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException

class TvProviderStandIn : ContentProvider() {

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE channels (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, " +
                "input_id TEXT, type TEXT, service_type TEXT, original_network_id INTEGER, " +
                "transport_stream_id INTEGER, service_id INTEGER, display_number TEXT, display_name TEXT, " +
                "network_affiliation TEXT, description TEXT, video_format TEXT, browsable INTEGER DEFAULT 0, " +
                "searchable INTEGER DEFAULT 1, locked INTEGER DEFAULT 0, app_link_icon_uri TEXT, " +
                "app_link_poster_art_uri TEXT, app_link_text TEXT, app_link_color INTEGER, " +
                "app_link_intent_uri TEXT, internal_provider_id TEXT, internal_provider_data BLOB, " +
                "internal_provider_flag1 INTEGER, internal_provider_flag2 INTEGER, internal_provider_flag3 INTEGER, " +
                "internal_provider_flag4 INTEGER, transient INTEGER DEFAULT 0, system_approved INTEGER DEFAULT 0, " +
                "configuration_display_order INTEGER, system_channel_key TEXT)"
        )
        db.execSQL(
            "CREATE TABLE preview_programs (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, " +
                "channel_id INTEGER, type INTEGER, title TEXT, short_description TEXT, poster_art_uri TEXT, " +
                "intent_uri TEXT, content_id TEXT, browsable INTEGER DEFAULT 1, weight INTEGER, " +
                "internal_provider_id TEXT, preview_video_uri TEXT, last_playback_position_millis INTEGER, " +
                "duration_millis INTEGER, transient INTEGER DEFAULT 0, poster_art_aspect_ratio INTEGER, " +
                "poster_thumbnail_aspect_ratio INTEGER, logo_uri TEXT, availability INTEGER, " +
                "starting_price TEXT, offer_price TEXT, release_date TEXT, item_count INTEGER, live INTEGER, " +
                "interaction_count INTEGER, author TEXT, logo_content_description TEXT, genre TEXT, " +
                "start_time_utc_millis INTEGER, end_time_utc_millis INTEGER, preview_audio_uri TEXT, " +
                "tv_series_item_type INTEGER, review_rating_style INTEGER, review_rating TEXT)"
        )
        return true
    }

    /** The table a URI names and the rows it picks: the caller's selection and the URI's own. */
    private class Rows(val table: String, val baseUri: Uri, val where: String?, val args: Array<String>?)

    private fun rows(uri: Uri, selection: String?, selectionArgs: Array<String>?): Rows {
        val (table, baseUri) = when (matcher.match(uri)) {
            CHANNELS, CHANNEL -> "channels" to TvContract.Channels.CONTENT_URI
            PROGRAMS, PROGRAM -> "preview_programs" to TvContract.PreviewPrograms.CONTENT_URI
            else -> throw IllegalArgumentException("Unknown URI $uri")
        }
        /**
         * Only the channel parameter of a preview-program list narrows the rows here; the
         * platform's provider also filters channel lists by the input and browsable_only
         * parameters that TvContract puts on their URIs, which this stub ignores.
         */
        val own = when (matcher.match(uri)) {
            CHANNEL, PROGRAM -> "_id = ?" to uri.lastPathSegment
            PROGRAMS -> uri.getQueryParameter("channel")?.let { "channel_id = ?" to it }
            else -> null
        } ?: return Rows(table, baseUri, selection, selectionArgs)
        val where = if (selection.isNullOrEmpty()) own.first else "${own.first} AND ($selection)"
        return Rows(table, baseUri, where, arrayOf(own.second!!) + selectionArgs.orEmpty())
    }

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor {
        val rows = rows(uri, selection, selectionArgs)
        return db.query(rows.table, projection, rows.where, rows.args, null, null, sortOrder).apply {
            setNotificationUri(context!!.contentResolver, uri)
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val rows = rows(uri, null, null)
        val row = ContentValues(values ?: ContentValues())
        // The platform's provider stamps each row with the package that owns it.
        if (!row.containsKey(TvContract.Channels.COLUMN_PACKAGE_NAME)) {
            row.put(TvContract.Channels.COLUMN_PACKAGE_NAME, callingPackage ?: context!!.packageName)
        }
        val id = db.insertOrThrow(rows.table, null, row)
        return ContentUris.withAppendedId(rows.baseUri, id).also { context!!.contentResolver.notifyChange(it, null) }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val rows = rows(uri, selection, selectionArgs)
        return db.update(rows.table, values, rows.where, rows.args).also { context!!.contentResolver.notifyChange(uri, null) }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val rows = rows(uri, selection, selectionArgs)
        return db.delete(rows.table, rows.where, rows.args).also { context!!.contentResolver.notifyChange(uri, null) }
    }

    override fun getType(uri: Uri): String = when (matcher.match(uri)) {
        CHANNELS -> TvContract.Channels.CONTENT_TYPE
        CHANNEL -> TvContract.Channels.CONTENT_ITEM_TYPE
        PROGRAMS -> TvContract.PreviewPrograms.CONTENT_TYPE
        PROGRAM -> TvContract.PreviewPrograms.CONTENT_ITEM_TYPE
        LOGO -> "image/png"
        else -> throw IllegalArgumentException("Unknown URI $uri")
    }

    /** A channel's logo (channel/<id>/logo), written and read as a file of its own. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        if (matcher.match(uri) != LOGO) throw FileNotFoundException("No file at $uri")
        val file = File(File(context!!.filesDir, "tv-logos"), "${uri.pathSegments[1]}.png")
        file.parentFile?.mkdirs()
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    private companion object {
        const val CHANNELS = 1
        const val CHANNEL = 2
        const val LOGO = 3
        const val PROGRAMS = 4
        const val PROGRAM = 5

        val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(TvContract.AUTHORITY, "channel", CHANNELS)
            addURI(TvContract.AUTHORITY, "channel/#", CHANNEL)
            addURI(TvContract.AUTHORITY, "channel/#/logo", LOGO)
            addURI(TvContract.AUTHORITY, "preview_program", PROGRAMS)
            addURI(TvContract.AUTHORITY, "preview_program/#", PROGRAM)
        }
    }
}
