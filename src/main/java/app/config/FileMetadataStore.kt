/*
 * Saves Metadata as JSON in a private app file and reads it back, and also reads a bundled copy
 * from a raw resource. A missing cache file or resource is logged and gives null, so callers can
 * try the other source.
 */
package app.config

import android.content.Context
import android.content.res.Resources
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.Metadata
import com.squareup.moshi.Moshi
import java.io.FileNotFoundException
import java.io.IOException
import timber.log.Timber

class FileMetadataStore(private val context: Context, private val moshi: Moshi) : MetadataStore {

    /**
     * Only saveMetadata uses this cached adapter. Both load methods build their own.
     */
    private val metadataAdapter by lazy { moshi.adapter(Metadata::class.java) }

    @Throws(IOException::class)
    override fun saveMetadata(metadata: Metadata) {
        val mapped = metadataAdapter.toJson(metadata)

        try {
            // MODE_PRIVATE replaces any earlier file content. toByteArray encodes as UTF-8.
            context.openFileOutput("cached_metadata.json", Context.MODE_PRIVATE).use { outputStream ->
                outputStream.write(mapped.toByteArray())
            }
        } catch (e: FileNotFoundException) {
            // Only FileNotFoundException is logged and swallowed. Other IOExceptions from the
            // write reach the caller, as @Throws declares.
            Timber.e(e, "File cached_metadata.json can't be opened for saving string")
        }
    }

    override fun loadCachedMetadata(): Metadata? {
        val mapped = try {
            context.openFileInput("cached_metadata.json").bufferedReader().use { it.readText() }
        } catch (e: FileNotFoundException) {
            Timber.e(e, "File cached_metadata.json can't be opened for reading")
            // This return leaves the whole function, not just the try expression.
            return null
        }

        // A JSON null gives null, and malformed JSON makes Moshi throw.
        return moshi.adapter(Metadata::class.java).fromJson(mapped)
    }

    override fun loadBundledMetadata(): Metadata? {
        val mapped = try {
            context.resources.openRawResource(R.raw.metadata).bufferedReader().use { it.readText() }
        } catch (e: Resources.NotFoundException) {
            Timber.e(e, "Bundled file not found")
            return null
        }

        return moshi.adapter(Metadata::class.java).fromJson(mapped)
    }
}
