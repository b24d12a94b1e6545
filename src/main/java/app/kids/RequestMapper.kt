/*
 * Bundles several callbacks in one object. The constructor's kind picks the apply() branch, while
 * invoke() and execute() ignore kind and always cast payload to a PlaybackSnapshot or a
 * DataSource. Each branch casts payload and argument to fixed types, so a mismatched pair fails
 * with ClassCastException.
 */
package app.kids

import app.arch.ValueMapper
import app.data.DataSource
import app.di4.ContentViewModel
import app.di4.MetadataFetcher
import app.jobs.JobRunner
import app.player.core.PlaybackSnapshot
import app.player.core.PlayerApi
import app.player.util.ListenerQueue
import app.profile.ProfileViewModel
import app.rx.fn.MapFunction
import app.search2.SearchViewModel
import app.ui2.LiveResource
import au.com.velsarex.network.model.Profile
import au.com.velsarex.network.model.home.Home
import java.net.URLEncoder

// Several unrelated callbacks in one class; kind selects what apply() does.
class RequestMapper(val payload: Any, val kind: Int) : ValueMapper, MapFunction, JobRunner.Job,
    ListenerQueue.Event {

    override fun apply(t: Any?): Any? {
        return when(kind) {
            0 -> {
                LiveResource.create(true, loader = KidsContentLoader(payload as KidsViewModel))
            }
            1 -> {
                val viewModel = payload as ProfileViewModel
                // The list is copied before profileConstructor sees it, and that copy, not the
                // input, is returned.
                val profiles = (t as List<Profile?>).toMutableList()
                viewModel.profileConstructor(profiles)
                profiles
            }
            2 -> {
                LiveResource.create(true, loader = MetadataFetcher(payload as ContentViewModel))
            }
            3 -> {
                val viewModel = payload as SearchViewModel
                val query = t as String
                val repository = viewModel.searchRepository
                // Encoding turns a query such as "a b" into "a+b" before it is appended after
                // "?q=".
                val queryString = URLEncoder.encode(query, "utf-8")
                val metadataConfig = repository.metadataConfig
                // This is called before searchUrl is read, so the URL is built from the config
                // after loading.
                metadataConfig.ensureLoaded()
                val url = metadataConfig.searchUrl + "?q=" + queryString
                repository.service.getContentPageData(url).map(repository.searchMapper)
            }
            else -> (payload as Function1<Home, List<Any>>).invoke(t as Home)
        }
    }

    /**
     * Pushes the snapshot's track info to the listener passed as t.
     */
    override fun invoke(t: Any?) {
        (payload as PlaybackSnapshot)
            .let { snapshot ->
                (t as PlayerApi.Listener).onTracksInfoChanged(snapshot.trackResult.info) }
    }

    override fun execute(): Any? {
        return (payload as DataSource).load()
    }
}
