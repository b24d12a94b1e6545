/*
 * Each invoke reads the presenter's current duration and passes it to the view as an Update.
 */
package app.classification

import app.actions.PlayerAction
import app.player2.PlayerWrapper

class ShowPlayerAction(val view: PlayerWrapper, val presenter: PlayerController) :
    () -> Unit {
    override fun invoke() {
        view.perform(PlayerAction.Update(presenter.getDuration()))
    }
}
