package modules

/**
 * Module of the navigator binding (NavigatorProvider).
 */
class NavigatorModule
