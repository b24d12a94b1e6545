/*
 * Hands a value to the consumer's target, chosen by kind: kind 2 casts the target to a countdown
 * timer and fires its tick, and every other kind stores the list in a list filter and calls update
 * with the filter's current query and category.
 */
package app.auth2

// The merged branches of ResultConsumer2 that name classes of another version (countdown.CountdownTimer's
// onTick, filter.ListFilter's items, query, category and update), which are nowhere; moved aside from
// ResultConsumer2.kt and kept out (excluded-sources.txt).

import countdown.CountdownTimer
import filter.ListFilter

internal fun ResultConsumer2.acceptMerged(value: Any?) {
        when (kind) {
            2 -> {
                target as CountdownTimer
                value as Long?
                target.onTick.invoke()
            }
            else -> {
                // A target of another class throws ClassCastException here, while a null value
                // passes the nullable cast and is stored as the items.
                target as ListFilter
                value as List<*>?
                target.items = value
                target.update(target.query, target.category)
            }
        }
}
