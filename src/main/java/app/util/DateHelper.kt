package app.util

/**
 * The date helper that the resources repository is built with.
 */
class DateHelper
