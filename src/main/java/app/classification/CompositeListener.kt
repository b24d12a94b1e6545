/*
 * Exposes two listeners as one object, delegating each interface to its own.
 */
package app.classification

class CompositeListener(
    val clickListener: PlayerEventListener2,
    val stateListener: UpNextStateListener
) : PlayerEventListener2 by clickListener,
    UpNextStateListener by stateListener
