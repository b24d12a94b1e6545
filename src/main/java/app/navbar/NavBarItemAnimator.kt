package app.navbar

import android.animation.ValueAnimator

import androidx.recyclerview.widget.RecyclerView

import androidx.recyclerview.widget.DefaultItemAnimator

import au.com.velsarex.ares.tv.R

import app.core.BaseApp

import kotlin.math.abs

/** Nav bar item animator: removed text-only items fade out and slide away, focusable items fade their background in. */

class NavBarItemAnimator : DefaultItemAnimator() {

    private val pendingRemovals =
        ArrayList<RecyclerView.ViewHolder>()

    private var animator: ValueAnimator? = null

    /**
     * Negative height of the horizontal menu, so removed items slide upward by one menu height.
     */
    private val translationDistance =
        0.0f - BaseApp.instance.resources.getDimensionPixelSize(R.dimen.horizontal_menu_height)

    val animatingHolders =
        ArrayList<RecyclerView.ViewHolder>()

    private val defaultDuration: Long = BaseApp.instance.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    private var currentDuration: Long = defaultDuration

    /**
     * Ends a holder's animation at once: a queued removal is reset to full alpha, zero offset and
     * reported done before the base class runs.
     */
    override fun endAnimation(holder: RecyclerView.ViewHolder) {
        if (pendingRemovals.contains(holder)) {
            with(holder.itemView) {
                animate().cancel()
                pendingRemovals.remove(holder)
                alpha = 1f
                translationY = 0.0f
                dispatchRemoveFinished(holder)
            }
        }
        animatingHolders.remove(holder)
        super.endAnimation(holder)
    }

    override fun endAnimations() {
        // Queued removals never started, so they are reported finished straight away.
        pendingRemovals.forEach {
            dispatchRemoveFinished(it)
        }
        pendingRemovals.clear()
        // Cancelling ends the animation, whose listener removes the holder from this list
        for (i in animatingHolders.indices.reversed()) {
            animatingHolders[i].itemView.animate().cancel()
        }
        super.endAnimations()
    }

    override fun runPendingAnimations() {
        // Starts every removal queued by animateRemove together, then empties the queue.
        if (!pendingRemovals.isEmpty()) {
            pendingRemovals.forEach { holder ->

                val isSeparator =
                    holder is NavBarAdapter.NavItemViewHolder && holder.titleText.text == "|"
                val view = holder.itemView
                val animator = view.animate()
                // Tracked before start so isRunning reports running until the cleanup listener removes it.
                animatingHolders.add(holder)
                animator.setDuration(defaultDuration)
                    .alpha(0.0f)
                    .translationY(translationDistance.takeIf { !isSeparator } ?: 0.0f)
                    .setListener(AnimationCleanupListener(this, holder, animator, view)).start()
            }
            pendingRemovals.clear()
        }
        super.runPendingAnimations()
    }

    override fun animateMove(
        holder: RecyclerView.ViewHolder,
        fromLeft: Int,
        fromTop: Int,
        toLeft: Int,
        toTop: Int
    ): Boolean {
        val deltaX = abs(fromLeft - toLeft)
        // Half a millisecond per pixel moved, floored at the default; a 600 px shift gives 300 ms.
        val duration = deltaX.toLong() / 2
        currentDuration = if (duration > defaultDuration) duration else defaultDuration
        return super.animateMove(holder, fromLeft, fromTop, toLeft, toTop)
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        fromLeft: Int,
        fromTop: Int,
        toLeft: Int,
        toTop: Int
    ): Boolean {
        val deltaX = abs(fromLeft - toLeft)
        val duration = deltaX.toLong() / 2
        currentDuration = if (duration > defaultDuration) duration else defaultDuration
        // Same duration rule as animateMove, for change animations.
        return super.animateChange(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop)
    }


    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        // Text-only items bypass the base removal: any running animation is ended, then they are
        // queued for runPendingAnimations.
        if (holder is NavBarAdapter.NavItemViewHolder && holder.isTextOnly) {
            endAnimation(holder)
            pendingRemovals.add(holder)
            return true
        }
        return super.animateRemove(holder)
    }

    override fun onAddStarting(holder: RecyclerView.ViewHolder) {
        if (holder is NavBarAdapter.NavItemViewHolder) {
            // Focusable, non-text items start with a transparent background so onAddFinished can fade it in.
            if (!holder.isTextOnly && holder.itemView.isFocusable) {
                holder.content.background.alpha = 0
            }
        }
    }

    override fun onAddFinished(holder: RecyclerView.ViewHolder) {
        // Resets the duration that animateMove or animateChange may have stretched.
        currentDuration = defaultDuration
        if (holder is NavBarAdapter.NavItemViewHolder) {
            if (holder.isTextOnly.not() && holder.itemView.isFocusable) {
                // Only one background fade runs at a time; a running one is jumped to its end value
                // before the next starts.
                animator?.let {
                    if (it.isRunning) {
                        it.end()
                    }
                }
                // Animates alpha from 0 to 255 through kind 0 of AnimationUpdateListener.
                animator = ValueAnimator.ofInt(0, 255).apply {
                    addUpdateListener(AnimationUpdateListener(holder, 0))
                }
                animator?.setDuration(defaultDuration)?.start()
            }
        }
    }

    override fun getMoveDuration(): Long {
        return currentDuration
    }

    override fun getChangeDuration(): Long {
        return currentDuration
    }

    override fun onAnimationFinished(viewHolder: RecyclerView.ViewHolder) {
        currentDuration = defaultDuration
    }

    override fun isRunning(): Boolean {
        // Running while removals are queued, animations are active, or the base class is busy.
        return (!pendingRemovals.isEmpty() || !animatingHolders.isEmpty()) || super.isRunning()
    }
}
