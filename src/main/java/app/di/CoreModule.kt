package app.di

import android.content.Context
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.os.Trace
import android.view.View
import android.widget.EdgeEffect
import androidx.appcompat.widget.h0_2
import androidx.appcompat.widget.o_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.d0_2
import androidx.savedstate.SavedStateRegistryOwner
import async.CancellableCall
import async.DelayDefaults
import async.DelayScheduler
import au.com.velsarex.ares.tv.R
import common.CastFlags
import common.TextFormat
import edge.EdgeEffectApi31
import flowinternal.AbortCollectionException
import flowinternal.EmptyValue
import flows.FirstMatchCollector
import flows.ValueFlow
import immutable.PersistentList
import io.DataBuffer
import java.io.EOFException
import java.util.TreeMap
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import layout.LayoutTreeNode
import layout.NodeWrapper
import listeners.ValueListener
import mapping.ValueMapper
import metrics.SimpleDensity
import objects.InstanceConstructor
import options.ModuleOptions
import persistent.PersistentListDefaults
import platform.Constants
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

class CoreModule() : InstanceConstructor, ValueListener {

    constructor(options: ModuleOptions) : this()

    /**
     * Expects a Bundle and throws ClassCastException for anything else; only the zero-device
     * timeout is kept, the other two reads have no effect.
     */
    override fun onValue(value: Any?) {
        val extras = value as Bundle
        extras.getLong("com.google.android.gms.cast.FLAG_MEDIA_ROUTE_DIALOG_UPDATE_DEVICES_DELAY_MS", 300L)
        extras.getLong("com.google.android.gms.cast.FLAG_MEDIA_ROUTE_DIALOG_DISCOVERY_TIMEOUT_MS", 10000L)
        // Falls back to 6000 ms when the key is absent from the extras.
        CastFlags.zeroDeviceTimeoutMs = extras.getLong("com.google.android.gms.cast.FLAG_MEDIA_ROUTE_DIALOG_ZERO_DEVICE_TIMEOUT_MS", 6000L)
    }

    /**
     * Each call returns a new empty TreeMap, so its keys must be mutually comparable.
     */
    override fun construct(): Any = TreeMap<Any, Any>()


    companion object {

        @JvmField
        val UNIT_SCALE: SimpleDensity = SimpleDensity(1.0f, 1.0f)

        @JvmField
        val INSTANCE: CoreModule = CoreModule()

        @JvmField
        val DEFAULT: CoreModule = CoreModule()

        @JvmField
        val SHARED: CoreModule = CoreModule()

        @JvmStatic
        fun beginTrace(name: String) {
            // Trace sections exist from API 18; below that begin and end both do nothing, so calls
            // stay balanced.
            if (Constants.sdkInt >= 18) {
                Trace.beginSection(name)
            }
        }

        @JvmStatic
        fun endTrace() {
            if (Constants.sdkInt >= 18) {
                Trace.endSection()
            }
        }

        @JvmStatic
        fun createEdgeEffect(context: Context): EdgeEffect =
            if (Build.VERSION.SDK_INT >= 31) {
                EdgeEffectApi31.create(context, null)
            } else {
                EdgeEffect(context)
            }

        @JvmStatic
        fun getEdgeDistance(edgeEffect: EdgeEffect): Float =
            if (Build.VERSION.SDK_INT >= 31) {
                EdgeEffectApi31.getDistance(edgeEffect)
            } else {
                0.0f
            }

        @JvmStatic
        fun pullEdgeEffect(edgeEffect: EdgeEffect, pullX: Float) {
            // Pulls only along the first axis; the second displacement is always 0.
            if (Build.VERSION.SDK_INT >= 31) {
                EdgeEffectApi31.onPullDistance(edgeEffect, pullX, 0.0f)
            } else {
                edgeEffect.onPull(pullX, 0.0f)
            }
        }

        // Suspends for the given time, using the delay scheduler of the coroutine's context if it has one.
        @JvmStatic
        suspend fun delayCoroutine(millis: Long) {
            // Zero or negative delays return at once without suspending.
            if (millis <= 0L) return
            return suspendCoroutineUninterceptedOrReturn { uninterceptedContinuation ->
                val continuation = CancellableCall<Unit>(1, uninterceptedContinuation.intercepted())
                // Cancellability must be set up before scheduling so a cancellation that races the
                // resume is seen.
                continuation.initCancellability()
                // Long.MAX_VALUE means wait forever: nothing is scheduled and only cancellation
                // resumes the call.
                if (millis < Long.MAX_VALUE) {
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
            val children = owner.children
            for (i in 0 until children.size) {
                val descendant = findDescendant(children[i], predicate)
                if (descendant != null) return descendant
            }
            return null
        }

        @JvmStatic
        fun collectNodes(layoutNode: LayoutTreeNode, list: MutableList<SemanticsEntry>) {
            // Detached nodes contribute nothing, and neither do their subtrees.
            if (!layoutNode.isAttached) return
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
                holders.toMutableList().also { it.sort() }
            } catch (ignored: IllegalArgumentException) {
                // Re-sorts a fresh copy of the holders, since the failed sort may have left its
                // list partly reordered.
                NodeOrderHolder.comparisonStrategy = NodeOrderHolder.ComparisonStrategy.Location
                holders.toMutableList().also { it.sort() }
            }

            val sortedNodes = sorted.map { it.node }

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
            return delegate
        }

        @JvmStatic
        suspend fun awaitFirstMatch(flow: ValueFlow, predicate: SuspendMatcher): Any? {
            val result = Ref.ObjectRef<Any?>()
            // A sentinel rather than null, so a null element that matches still counts as found.
            result.element = EmptyValue.NULL
            val collector = FirstMatchCollector(predicate, result)
            try {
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
        fun findSavedStateOwner(view: View): SavedStateRegistryOwner? {
            // The view's own tag is checked before any ancestor.
            var savedStateOwner = view.getTag(R.id.view_tree_saved_state_registry_owner) as SavedStateRegistryOwner?
            if (savedStateOwner != null) {
                return savedStateOwner
            }
            var nextParent = view.parent
            // Stops at the first ancestor carrying an owner, or where the parent is not a View,
            // such as the root's view parent.
            while (savedStateOwner == null && nextParent is View) {
                savedStateOwner = nextParent.getTag(R.id.view_tree_saved_state_registry_owner) as SavedStateRegistryOwner?
                nextParent = nextParent.parent
            }
            return savedStateOwner
        }

        @JvmStatic
        fun isProbablyUtf8(buffer: DataBuffer): Boolean {
            try {
                val prefix = DataBuffer()
                // Copies at most 64 bytes, so the source buffer is not consumed.
                buffer.copyTo(prefix, 0L, buffer.size.coerceAtMost(64L))
                var i = 0
                // Checks at most 16 code points; a text with control characters only after that
                // still passes.
                while (i < 16 && (!prefix.exhausted())) {
                    val codePoint = prefix.readUtf8CodePoint()
                    // Tabs, newlines and other whitespace controls are allowed; any other control
                    // character means binary.
                    if (Character.isISOControl(codePoint) && (!Character.isWhitespace(codePoint))) {
                        return false
                    }
                    i++
                }
                return true
            } catch (e: EOFException) {
                return false
            }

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
                val current = observers.get() as PersistentList?
                observers.set((current ?: PersistentListDefaults.EMPTY).add(start to done))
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
            var remembered = composer.rememberedValue()
            // Only the first composition creates the state; later ones reuse it.
            if (remembered === NodeComposer.Defaults.EMPTY) {
                remembered = mutableStateOf(value)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            val state = remembered as MutableValueState
            // Runs on every call, so the state always holds the latest argument.
            state.setValue(value)
            composer.endReplaceableGroup()
            return state
        }

        // Expands the 3x3 values of the matrix into a 4x4 matrix in column-major order.
        @JvmStatic
        fun toMatrix4x4(m: Matrix, m4: FloatArray) {
            // The first 9 entries hold the row-major 3x3 values; m4 must hold at least 16 floats.
            m.getValues(m4)
            val scaleX = m4[0]
            val skewX = m4[1]
            val transX = m4[2]
            val skewY = m4[3]
            val scaleY = m4[4]
            val transY = m4[5]
            val pers0 = m4[6]
            val pers1 = m4[7]
            val pers2 = m4[8]
            // For example translation (5, 7) ends up at indices 12 and 13, and z passes through
            // unchanged with a 1 at index 10.
            m4[0] = scaleX; m4[1] = skewY; m4[2] = 0.0f; m4[3] = pers0
            m4[4] = skewX; m4[5] = scaleY; m4[6] = 0.0f; m4[7] = pers1
            m4[8] = 0.0f; m4[9] = 0.0f; m4[10] = 1.0f; m4[11] = 0.0f
            m4[12] = transX; m4[13] = transY; m4[14] = 0.0f; m4[15] = pers2
        }

        @JvmStatic
        fun transformLiveData(source: LiveData<Any?>, transform: ValueMapper): MediatorLiveData<Any?> {
            return MediatorLiveData<Any?>().apply {
                // Each value from the source is mapped by the transform and then given to this
                // mediator.
                addSource(source, d0_2(transform, this))
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid indexes run from 0 to size - 1, so a size of 0 rejects every index.
            if (index < 0 || index >= size) {
                val desc = if (index < 0) {
                    TextFormat.lenientFormat("%s (%s) must not be negative", "index", index)
                }
                else if (size < 0) {
                    // A negative size is a caller error and throws IllegalArgumentException
                    // instead.
                    throw IllegalArgumentException(h0_2.a("negative size: ", size))
                }
                else {
                    TextFormat.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
                }
                throw IndexOutOfBoundsException(desc)
            }
        }

        @JvmStatic
        fun checkIndex(index: Int, size: Int) {
            // Unlike an element index, index == size is allowed, as it is for an insertion point.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(outOfBoundsMessage(index, size, "index"))
            }
        }

        @JvmStatic
        fun checkRangeIndexes(start: Int, end: Int, size: Int) {
            // For example start 2, end 1, size 5 fails only on the order check and gets the third
            // message.
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start < 0 || start > size) outOfBoundsMessage(start, size, "start index")
                    else if (end < 0 || end > size) outOfBoundsMessage(end, size, "end index")
                    else TextFormat.lenientFormat("end index (%s) must not be less than start index (%s)", end, start))
            }
        }

        @JvmStatic
        fun outOfBoundsMessage(index: Int, size: Int, desc: String): String {
            return if (index < 0) {
                TextFormat.lenientFormat("%s (%s) must not be negative", desc, index)
            }
            else {
                // Checked only when the index is not negative, so a negative index with a negative
                // size still reports the index.
                if (size < 0) {
                    throw IllegalArgumentException(h0_2.a("negative size: ", size))
                }
                TextFormat.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
            }
        }
    }
}
