/*
 * Gets a genre screen's list by genre id, which may be null, and by type. The result is untyped
 * and may be null.
 */
package genre

/**
 * A screen listing one genre's contents. app.genre.GenreViewModel implements it: there the list
 * is RxLiveData.fromObservable(keepAlive = true, loadFunction = GenreListFactory(this, genreId, genreType)).
 */
interface GenreListScreen {
    fun genreList(genreId: String?, genreType: String): Any?
}
