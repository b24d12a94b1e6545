/*
 * When invoked, sends the view an Update carrying the presenter's duration as read at that moment.
 */
package app.classification

import app.actions.PlayerAction
import app.player2.PlayerWrapper

class ResumePlayerAction(val view: PlayerWrapper, val presenter: PlayerController) :
    () -> Unit {
    override fun invoke() {
        view.perform(PlayerAction.Update(presenter.getDuration()))
    }
}
