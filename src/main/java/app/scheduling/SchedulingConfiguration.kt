package app.scheduling

/**
 * Scheduling settings a cast session controller may be given (app.injection.AppContextHolder hands
 * it none).
 */
class SchedulingConfiguration
