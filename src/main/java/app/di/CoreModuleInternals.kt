/*
 * Holds static helpers for four jobs: suspending a coroutine for a set time, searching and
 * ordering layout-tree nodes, waiting for the first matching flow element, and creating and
 * remembering snapshot state. They keep no state of their own. The only shared settings they touch
 * are NodeOrderHolder's static comparison strategy and the observer holder in SnapshotObservers.
 * The layout walks work by recursion, while the flow search and the snapshot run depend on
 * exceptions and finally blocks for their control flow.
 */
package app.di

import async.CancellableCall
import async.DelayDefaults
import async.DelayScheduler
import flowinternal.AbortCollectionException
import flowinternal.EmptyValue
import flows.FirstMatchCollector
import flows.ValueFlow
import immutable.PersistentList
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import layout.LayoutTreeNode
import layout.NodeWrapper
import persistent.PersistentListDefaults
import runtime.DoneCallback
import runtime.MutableValueState
import runtime.NodeComposer
import runtime.ObservedBlock
import runtime.SnapshotObservers
import runtime.SnapshotState
import runtime.StartCallback
import runtime.StatePolicy
import runtime.StructuralPolicy
import runtime.SuspendMatcher
import semantics.NodeOrderHolder
import semantics.SemanticsEntry

/**
 * Copies of Compose and kotlinx.coroutines internals (coroutine delay, layout-node search and
 * semantics order, first matching flow element, snapshot state and its observers) that stood in
 * CoreModule's companion. Their types are internal to those libraries, whose own copies are on the
 * class path; nothing calls these, so this file stays out of the build (excluded-sources.txt).
 */
object CoreModuleInternals {

    // Suspends for the given time, using the delay scheduler of the coroutine's context if it has one.
    @JvmStatic
    suspend fun delayCoroutine(millis: Long) {
        // Zero or negative delays return at once without suspending.
        if (millis <= 0L) return
        // Through intercepted(), the later resume goes through the context's interceptor instead
        // of jumping straight back into the caller's frame.
        return suspendCoroutineUninterceptedOrReturn { uninterceptedContinuation ->
            val continuation = CancellableCall<Unit>(1, uninterceptedContinuation.intercepted())
            // Cancellability must be set up before scheduling so a cancellation that races the
            // resume is seen.
            continuation.initCancellability()
            // Long.MAX_VALUE means wait forever: nothing is scheduled and only cancellation
            // resumes the call.
            if (millis < Long.MAX_VALUE) {
                // The interceptor lookup also serves as the scheduler lookup: a dispatcher that
                // also implements DelayScheduler handles the wait itself.
                val element = continuation.callContext[ContinuationInterceptor]
                // A context whose interceptor is not a DelayScheduler uses the default
                // scheduler.
                val delay = element as? DelayScheduler
                (delay ?: DelayDefaults.defaultDelay).scheduleResumeAfterDelay(millis, continuation)
            }
            // Returns the suspended marker unless the continuation has already completed.
            continuation.getResult()
        }
    }

    @JvmStatic
    fun findDescendant(owner: LayoutTreeNode, predicate: (LayoutTreeNode) -> Boolean): LayoutTreeNode? {
        // Depth-first pre-order: the node itself is tested before any child, and the first hit
        // in child order wins.
        if (predicate(owner)) return owner
        // Example: for a root with children A and B, where both A's child A1 and B match, the
        // result is A1, because all of A's subtree is searched before B.
        val children = owner.children
        for (i in 0 until children.size) {
            val descendant = findDescendant(children[i], predicate)
            if (descendant != null) return descendant
        }
        // Null when neither the node nor any node below it matches. Each level of the tree adds
        // one stack frame.
        return null
    }

    @JvmStatic
    fun collectNodes(layoutNode: LayoutTreeNode, list: MutableList<SemanticsEntry>) {
        // Detached nodes contribute nothing, and neither do their subtrees.
        if (!layoutNode.isAttached) return
        // Each holder pairs the parent with one attached child. Only direct children are ordered
        // at this level; deeper levels are ordered by the recursive calls below.
        val holders = ArrayList<NodeOrderHolder>()
        val children = layoutNode.children
        for (i in 0 until children.size) {
            val node = children[i]
            if (node.isAttached) {
                holders.add(NodeOrderHolder(layoutNode, node))
            }
        }
        // Sorting by stripes can violate the comparator contract; fall back to sorting by location.
        val sorted: List<NodeOrderHolder> = try {
            // The strategy is a shared static setting, so it stays at whichever value was set
            // last after this call.
            NodeOrderHolder.comparisonStrategy = NodeOrderHolder.ComparisonStrategy.Stripe
            // The sort uses the holders' natural order, which follows the comparison strategy set
            // just above.
            holders.toMutableList().also { it.sort() }
        } catch (ignored: IllegalArgumentException) {
            // Re-sorts a fresh copy of the holders, since the failed sort may have left its
            // list partly reordered.
            NodeOrderHolder.comparisonStrategy = NodeOrderHolder.ComparisonStrategy.Location
            holders.toMutableList().also { it.sort() }
        }

        // From here on only the child nodes are used; the holders served only to order them.
        val sortedNodes = sorted.map { it.node }

        // Example: for sorted children X and Y where the lookup gives null for X, X's own attached
        // children are ordered and added in X's place, ahead of Y's entry, so the list stays flat
        // and in sorted order.
        for (resolvedLayoutNode in sortedNodes) {
            val outerWrapper = o_2.L(resolvedLayoutNode)
            if (outerWrapper != null) {
                list.add(outerWrapper)
            } else {
                // Nodes without an outer wrapper are skipped over, and their attached children
                // are collected in their place.
                collectNodes(resolvedLayoutNode, list)
            }
        }
    }

    @JvmStatic
    fun resolveModifierOwner(layoutNode: LayoutTreeNode): NodeWrapper {
        // Uses the first non-null of the two lookups, otherwise the node's own outer wrapper.
        val delegate =
            o_2.K(layoutNode) ?:
            o_2.L(layoutNode) ?:
            layoutNode.outerWrapper
        // Never null, because the node's own outerWrapper ends the chain.
        return delegate
    }

    @JvmStatic
    suspend fun awaitFirstMatch(flow: ValueFlow, predicate: SuspendMatcher): Any? {
        // Ref.ObjectRef lets the collector write the match into a variable that this function
        // reads once collecting ends.
        val result = Ref.ObjectRef<Any?>()
        // A sentinel rather than null, so a null element that matches still counts as found.
        result.element = EmptyValue.NULL
        val collector = FirstMatchCollector(predicate, result)
        try {
            // collect returns normally when the flow completes with no match. A match ends
            // collecting early, with the collector throwing AbortCollectionException.
            flow.collect(collector)
        } catch (e: AbortCollectionException) {
            // Only the abort thrown by this collector means a match was found; aborts from
            // other collectors are rethrown.
            if (e.owner !== collector) {
                throw e
            }
        }
        val value = result.element
        if (value === EmptyValue.NULL) {
            // Raised when the flow completes without any element matching.
            throw NoSuchElementException("Expected at least one element matching the predicate $predicate")
        }
        return value
    }

    @JvmStatic
    fun createMutableState(value: Any?, policy: StatePolicy): SnapshotState {
        return SnapshotState(value, policy)
    }

    @JvmStatic
    fun mutableStateOf(value: Any?): SnapshotState = createMutableState(value, StructuralPolicy)

    @JvmStatic
    fun runInSnapshot(
        block: ObservedBlock,
        start: StartCallback,
        done: DoneCallback) {
        val observers = SnapshotObservers.observers
        // The previous list is restored in finally, so nested calls unwind correctly even when
        // the block throws.
        val old = observers.get() as PersistentList?
        try {
            // At this point current is the same list as old. The new pair is added to it, so
            // observers from outer calls stay active inside the block, and old stays unchanged for
            // the restore.
            val current = observers.get() as PersistentList?
            observers.set((current ?: PersistentListDefaults.EMPTY).add(start to done))
            // start and done are only registered here; this function never calls them itself.
            block.invoke()
        } finally {
            observers.set(old)
        }
    }

    // Remembers a state holder in the composition and updates it with the latest value.
    @JvmStatic
    fun rememberState(value: Any?, composer: NodeComposer): MutableValueState {
        // The group keys must stay the same across recompositions, or the remembered value no
        // longer lines up with its slot.
        composer.startReplaceableGroup(-1519466435)
        composer.startReplaceableGroup(-3687241)
        // Holds the value stored in the inner group's current slot, or EMPTY on the first
        // composition.
        var remembered = composer.rememberedValue()
        // Only the first composition creates the state; later ones reuse it.
        if (remembered === NodeComposer.Defaults.EMPTY) {
            remembered = mutableStateOf(value)
            composer.updateRememberedValue(remembered)
        }
        composer.endReplaceableGroup()
        // The cast is needed because rememberedValue returns the slot's value untyped.
        val state = remembered as MutableValueState
        // Runs on every call, so the state always holds the latest argument.
        state.setValue(value)
        composer.endReplaceableGroup()
        // Every recomposition returns the same state object, so anything that kept a reference to
        // it sees the new value.
        return state
    }
}
