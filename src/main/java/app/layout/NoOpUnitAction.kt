/*
 * A shared function object that does nothing when invoked.
 */
package app.layout

class NoOpUnitAction : (() -> Unit) {
	override fun invoke() = Unit
	
	companion object {
		val instance: NoOpUnitAction = NoOpUnitAction()
	}
}
