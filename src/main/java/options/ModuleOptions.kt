package options

/**
 * Options a module may be built with (app.di.CoreModule's second constructor).
 */
class ModuleOptions
