package castmodel

/** A request to show the expanded cast controls, kept until the controls screen resumes. */
class PendingExpandedControls(val show: () -> Unit)
