/*
 * Picks the profile to show after dropping nulls; with no loaded profile at all, first() throws
 * NoSuchElementException.
 */
package app.profile

import au.com.velsarex.network.model.Profile

/** The profile with the stored [selectedProfileId], or else the first profile of the list. */
fun selectAvatar(selectedProfileId: String?, profiles: List<Profile?>): Profile {
    val loaded = profiles.filterNotNull()
    return loaded.firstOrNull { it.id == selectedProfileId } ?: loaded.first()
}
