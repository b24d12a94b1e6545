/*
 * Implementations return the shared holder object from construct.
 */
package state

/**
 * Makes the holder for a state that several readers and writers share.
 */
interface MultiState {
    fun construct(): Any
}
