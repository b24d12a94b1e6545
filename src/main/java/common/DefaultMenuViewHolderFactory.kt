package common

import app.menu.MenuViewHolderFactory

/** The trays' menu rows as [MenuViewHolderFactory] makes them by default. */
class DefaultMenuViewHolderFactory : MenuViewHolderFactory
