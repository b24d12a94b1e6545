/*
 * Copies the selected content into contentLiveData, and a null selection is copied as null. A
 * target that is not a GenreViewModel throws ClassCastException.
 */
package app.genre2

// The merged branch of CarouselLayoutObserver that names another version's GenreViewModel members
// (contentLiveData, selectedContent); moved aside from CarouselLayoutObserver.kt and kept out
// (excluded-sources.txt).

internal fun CarouselLayoutObserver.onChangedMerged(target: Any) {
                val frag = (target as GenreViewModel)
                frag.contentLiveData.value = frag.selectedContent.value
}
