/*
 * A single getter whose caption option is declared non-null.
 */
package data

import app.model.CloseCaptionOption

/**
 * The viewer's stored caption choice, which the player's caption menu starts from.
 */
interface ContentRepository {
    fun getSelectedCaptions(): CloseCaptionOption
}
