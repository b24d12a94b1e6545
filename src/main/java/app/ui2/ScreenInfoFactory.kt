/*
 * Makes a new ScreenInfo on each call and serves as the lazy initializer for UiUtils.screenInfo.
 */
package app.ui2

internal object ScreenInfoFactory : () -> ScreenInfo {

        override fun invoke(): ScreenInfo = ScreenInfo()

}
