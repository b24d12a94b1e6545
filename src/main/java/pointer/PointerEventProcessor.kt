/*
 * Turns a raw pointer event into per-pointer changes, hit-tests those changes into a tree of
 * filter nodes, and dispatches the event through that tree. pointerState keeps the last down
 * sample of each pressed pointer, so the next event can report previous time, position and pressed
 * state. The tree under hitTestManager persists between events and is pruned before dispatch.
 * pointerInputFilters is a scratch list that root.hitTest fills and that is cleared after each
 * pointer.
 */
package pointer

import app.focus.PointerInputFilterList
import app.focus.RootNode

class PointerEventProcessor(val root: RootNode) {

    val pointerState = PointerState()
    val hitTestManager = HitTestManager(root.coordinates)
    val pointerInputFilters = PointerInputFilterList<ComposePointerInputFilter>()

    fun processPointerEvent(pointerEvent: PointerInputEvent, positionCalculator: PositionCalculator, isPointInChildOverlay: Boolean): Int {
        val changes = LinkedHashMap<PointerId, InternalPointerInput>(pointerEvent.pointers.size)
        pointerEvent.pointers.forEach { pointerInput ->
            val state = pointerState.pointers[PointerId(pointerInput.id)]
            val previousTime: Long
            val previousPosition: Long
            val previousPressed: Boolean
            // A pointer with no stored entry reports its current time and position as its previous
            // ones, with previousPressed false, so it shows no movement.
            if (state == null) {
                previousTime = pointerInput.uptime
                previousPosition = pointerInput.position
                previousPressed = false
            } else {
                previousTime = state.uptime
                // The stored screen position is converted through the current positionCalculator,
                // so it can be compared with the new local position.
                previousPosition = positionCalculator.screenToLocal(state.positionOnScreen)
                previousPressed = state.down
            }
            changes[PointerId(pointerInput.id)] = InternalPointerInput(
                pointerInput.id,
                pointerInput.uptime,
                pointerInput.position,
                pointerInput.down,
                previousTime,
                previousPosition,
                previousPressed,
                ConsumedState(),
                pointerInput.type,
                pointerInput.historical,
                pointerInput.scrollDelta
            )
            // Only pressed pointers are remembered; an unpressed sample removes the entry, so the
            // next sample with that id starts fresh.
            if (pointerInput.down) {
                pointerState.pointers[PointerId(pointerInput.id)] =
                    PointerState.Entry(
                        pointerInput.uptime,
                        pointerInput.positionOnScreen,
                        pointerInput.down
                    )
            } else {
                pointerState.pointers.remove(PointerId(pointerInput.id))
            }
        }
        val internalPointerEvent = InternalPointerEvent(changes, pointerEvent)
        // When no pointer is or was pressed, every pointer is hit-tested; otherwise only the pressed ones.
        val finished = internalPointerEvent.pointers.values.none {
            it.pressed || it.previousPressed
        }
        for ((_, internalPointerInput) in internalPointerEvent.pointers) {
            if (!finished && !PointerHelpers.isPressed(internalPointerInput)) {
                continue
            }

            val isTouchEvent = internalPointerInput.type == 1
            root.hitTest(
                internalPointerInput.position,
                pointerInputFilters,
                isTouchEvent,
                true
            )

            // A pointer that hits no filter adds nothing to the tree.
            if (!pointerInputFilters.isNotEmpty()) {
                continue
            }

            val id = internalPointerInput.id

            // Merge the hit filters into the existing hit path as long as it matches, then branch off.
            var currentNode: MultiStateParent = hitTestManager.root
            var isOnTop = true
            for (i in 0 until pointerInputFilters.size) {
                val filter = pointerInputFilters[i]

                // After the first filter with no matching child, isOnTop stays false and every
                // later filter gets a new node. For example, the hit path A,B,C against an
                // existing A→B→D reuses A and B and adds C under B.
                val nextNode = if (isOnTop) {
                    currentNode.children.firstOrNull { it.filter == filter }
                        ?: run {
                            isOnTop = false
                            null
                        }
                } else null

                val node = nextNode?.also {
                    // A reused node is marked retained and records the pointer id only once, so
                    // repeated events for one pointer add no duplicate ids.
                    it.retained = true
                    if (!it.pointerIds.contains(PointerId(id))) {
                        it.pointerIds.add(PointerId(id))
                    }
                } ?: MultiState(filter).also {
                    it.pointerIds.add(PointerId(id))
                    currentNode.children.add(it)
                }
                currentNode = node
            }
            // The same list is refilled by the next pointer's hit test.
            pointerInputFilters.clear()
        }
        hitTestManager.root.removeDetachedFilters()
        var needsLayout = false
        if (hitTestManager.root.buildCache(
                internalPointerEvent.pointers,
                hitTestManager.rootCoordinates,
                internalPointerEvent,
                isPointInChildOverlay
            )
        ) {
            val mainPassDispatched = hitTestManager.root.dispatchMainEventPass(
                internalPointerEvent.pointers,
                hitTestManager.rootCoordinates,
                internalPointerEvent,
                isPointInChildOverlay
            )
            // Dispatch runs only when buildCache returns true, with the main pass first. The final
            // pass is the left operand of ||, so it always runs, and needsLayout is true when
            // either pass returns true.
            needsLayout = hitTestManager.root.dispatchFinalEventPass(internalPointerEvent) || mainPassDispatched
        }
        // All pointers are checked, including those skipped during hit testing. A dispatched event
        // with a consumed position change returns 3; with neither, the result is 0.
        val clearInput = internalPointerEvent.pointers.values.any {
            it.consumed.positionChange
        }
        // Bit 0: the event was dispatched to a filter; bit 1: a position change was consumed.
        return (if (needsLayout) 1 else 0) or
                (if (clearInput) 2 else 0)
    }
}
