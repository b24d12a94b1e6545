package app.classification

/**
 * The screen whose player a PlayerController drives.
 */
interface PlayerControls
