/*
 * Fetches a profile after confirming metadata is loaded, from the metadata's profile URL joined by
 * "/" with the profile id.
 */
package app.playback

import app.network.api.MetadataConfig
import app.network.api.ProfileApi
import au.com.velsarex.network.model.Profile
import io.reactivex.Observable

class ProfileRepository(
	private val profileService: ProfileApi,
	private val metadataManager: MetadataConfig
) {
	fun getProfile(
		profileId: String
	) : Observable<Profile> {
		metadataManager.checkMetadataLoaded()
		(metadataManager.profileUrl + "/" + profileId).let { profileUrl ->
			return profileService.getProfile(profileUrl)
		}
	}
}
