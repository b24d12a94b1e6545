/*
 * Bundles several callbacks in one class, with kind choosing what apply does. Kind 0 reads a
 * Metadata and returns the repository load for its id, combined with a MetadataCacheMapper. Every
 * other kind reads a Home and either fetches profile-specific metadata or wraps the mapped home.
 * invoke and a serve the other implemented interfaces, and a ignores kind.
 */
package app.di4

import au.com.velsarex.network.model.Metadata
import au.com.velsarex.network.model.home.Home
import cache.MetadataCacheMapper
import carousel.CarouselType
import app.playback.HomeRepository
import app.playback.ScreenStateMapper
import ge.n_2
import hc.g1_2
import hc.n0_2
import hc.t0_2
import app.playback.model.PlaybackMappers
import yc.s

// kind selects which of the bundled callbacks this instance performs
class ResponseMapper(
    val owner: Any,
    val kind: Int
) : vi.e_2<Any, Any>, n_2.a_2<Any>, s.f_2<Any> {

    override fun apply(o: Any): Any {
        when (kind) {
            0 -> {
                val owner = owner as ContentViewModel
                val metadata = o as Metadata
                return ej.h_2(owner.repository.loadMetadata(metadata.id), MetadataCacheMapper(metadata, 1))
            }
            else -> {
                val owner = owner as HomeRepository
                val home = o as Home
                // Keeps the first synopsis-carousel category only if enabled is exactly true, so a
                // null enabled counts as disabled.
                val synopsisCarouselCategory =
                    home.categories?.find { it.type == CarouselType.SYNOPOSIS_CAROUSEL }?.takeIf { it.enabled == true }
                val metadataEndpoint = synopsisCarouselCategory?.links?.href.orEmpty()
                // The extra request is made only when the link contains "private" and a profile id
                // exists. For example, href "x?y=1" with profile "p" requests "x?y=1&profile=p". A
                // missing link never contains "private", so it takes the else branch.
                return if (metadataEndpoint.contains("private") && owner.profileId().isNotEmpty()) {
                    val metadataRequest =
                        owner.api.getMetadata(String.format("%s&profile=%s", metadataEndpoint, owner.profileId()))
                    dj.a0_2(dj.x_2(metadataRequest, ScreenStateMapper(0)), MetadataCacheMapper(home, 2))
                } else {
                    ri.h_2.i(PlaybackMappers.fromHome(home))
                }
            }
        }
    }

    override fun invoke(o: Any) {
        when (kind) {
            2 -> {
                val owner = owner as t0_2
                (o as g1_2.c_2).Y(owner)
            }
            else -> {
                o as ic.b_2
            }
        }
    }

    /**
     * Returns 1 when the candidate's c check holds, 0 when it does not, and -1 when it throws
     * s.b_2.
     */
    override fun a(o: Any): Int {
        val owner = owner as n0_2
        val candidate = o as yc.o_2
        return try {
            if (candidate.c(owner)) 1 else 0
        } catch (e: s.b_2) {
            -1
        }
    }
}
