package genre

/**
 * A screen listing one genre's contents. app.genre.GenreViewModel (still out of the build, with
 * app.ui2.RxLiveData and app.genre.GenreListFactory) is the screen this stands for: there the list
 * is RxLiveData.fromObservable(keepAlive = true, loadFunction = GenreListFactory(this, genreId, genreType)).
 */
interface GenreListScreen {
    fun genreList(genreId: String?, genreType: String): Any?
}
