package binding

import au.com.velsarex.common.widgets.core.FSButton

/** The view binding of layout/item_navigation_barrel.xml: its navigation button. */
class BarrelView(val navigationButton: FSButton)
