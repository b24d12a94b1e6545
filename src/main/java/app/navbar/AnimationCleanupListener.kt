/*
 * Finishes one removal animation started by NavBarItemAnimator. It resets the view, reports the
 * removal and drops the holder from the tracked list, then reports all animations finished once
 * nothing is left running.
 */
package app.navbar

import android.animation.Animator

import android.animation.AnimatorListenerAdapter

import android.view.View

import android.view.ViewPropertyAnimator

import androidx.recyclerview.widget.RecyclerView

class AnimationCleanupListener(
    private val owner: NavBarItemAnimator,
    private val holder: RecyclerView.ViewHolder,
    private val animator: ViewPropertyAnimator,
    private val view: View
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        animator.setListener(null)
        view.alpha = 1.0f
        view.translationY = 0.0f
        owner.dispatchRemoveFinished(holder)
        // Must come before the isRunning check, which counts animatingHolders, or the last removal
        // would never reach dispatchAnimationsFinished.
        owner.animatingHolders.remove(holder)
        if (!owner.isRunning()) {
            owner.dispatchAnimationsFinished()
        }
    }
}
