package app.di2

/**
 * The object graph an application builds once at start (see app.core.BaseApp).
 */
interface AppComponentBase
