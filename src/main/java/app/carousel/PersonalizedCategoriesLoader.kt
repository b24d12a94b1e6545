package app.carousel

import app.playback.HomeRepository
import dj.x_2

class PersonalizedCategoriesLoader(
    private val contentRepository: HomeRepository,
    private val url: String
) : () -> Any {
    override fun invoke(): Any {
        // The profile is read on every call, so a profile switch between loads changes the query
        // without rebuilding this loader.
        val newUrl = String.format("%s&profile=%s", url, contentRepository.currentProfile)
        // Falls back to an empty list when the request fails
        return x_2(
            contentRepository.service.personalizedCategories(newUrl)
        ) { emptyList() }
    }
}
