package home

import android.content.Intent
import android.media.tv.TvContract
import app.ui2.Result2
import au.com.velsarex.ares.tv.main.MainActivity
import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.ClickThrough
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.ContentData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.tv.TvProviderStandIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChannelUpdaterTest {

    /**
     * Builds a minimal Content whose click-through title is "Title <id>", which is the title
     * expected on its program.
     */
    private fun content(id: String) = Content(contentData = ContentData(id = id, clickThrough = ClickThrough(title = "Title $id")))

    @Test
    fun publishesTheRowAsThePreviewChannelAndReplacesItsPrograms() {
        Robolectric.setupContentProvider(TvProviderStandIn::class.java, TvContract.AUTHORITY)
        val resolver = RuntimeEnvironment.getApplication().contentResolver

        // Two separate ChannelUpdater instances each post a Success. The later "Trending" row with
        // d and e must replace "Popular" with a, b and c.
        ChannelUpdater().onChanged(Result2.Success(CarouselCategory(title = "Popular", contents = listOf(content("a"), content("b"), content("c")))))
        ChannelUpdater().onChanged(Result2.Success(CarouselCategory(title = "Trending", contents = listOf(content("d"), content("e")))))

        // There must be exactly one channel, named Trending and typed as preview. Its _id is kept
        // for the logo path and the programs URI.
        val channelId = resolver.query(TvContract.Channels.CONTENT_URI, null, null, null, null)!!.use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            assertEquals("Trending", c.getString(c.getColumnIndexOrThrow("display_name")))
            assertEquals(TvContract.Channels.TYPE_PREVIEW, c.getString(c.getColumnIndexOrThrow("type")))
            c.getLong(c.getColumnIndexOrThrow("_id"))
        }
        // The logo is stored as filesDir/tv-logos/<channelId>.png and must be non-empty.
        assertTrue(File(RuntimeEnvironment.getApplication().filesDir, "tv-logos/$channelId.png").length() > 0)

        // Reads each program's title and parses its intent_uri with the intent scheme. The
        // sequence ends when moveToNext returns false.
        val programs = resolver.query(TvContract.buildPreviewProgramsUriForChannel(channelId), null, null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow("title")) to
                Intent.parseUri(c.getString(c.getColumnIndexOrThrow("intent_uri")), Intent.URI_INTENT_SCHEME) else null }.toList()
        }
        // Only d and e remain, in order, so the programs from the first row are gone.
        assertEquals(listOf("Title d", "Title e"), programs.map { it.first })
        programs.forEach { (_, intent) ->
            assertEquals(MainActivity::class.java.name, intent.component?.className)
            // A missing extra becomes "" through orEmpty, which fails the check instead of
            // throwing.
            assertTrue(intent.getStringExtra("recommendation_channel_content").orEmpty().isNotEmpty())
        }
    }
}
