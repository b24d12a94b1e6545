/*
 * Compares the metadata's forced minimum version code with the installed package's long version
 * code, and gives a token with the store URL only when the install is older.
 */
package update

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import au.com.velsarex.network.model.Metadata

/** Tells whether the metadata forces an update: its minimum version code is above the installed one. */
class AppUpdateRepository(private val context: Context) {

    /** The token that starts the update when one is forced, else null. */
    fun forcedUpdate(metadata: Metadata): StartUpdateToken? {
        val minimum = metadata.versions?.forceVersion?.versionCode ?: return null
        val installed = PackageInfoCompat.getLongVersionCode(
            context.packageManager.getPackageInfo(context.packageName, 0)
        )
        // The check is strict: installed 41 against a minimum of 42 forces the update, but 42
        // against 42 does not.
        return if (installed < minimum) {
            StartUpdateToken(metadata.versions.marketUrl ?: "market://details?id=${context.packageName}")
        } else {
            null
        }
    }
}
