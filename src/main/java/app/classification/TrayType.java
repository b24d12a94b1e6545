package app.classification;

/**
 * Types of player tray.
 */
public enum TrayType {
    /**
     * Order matters if ordinals or value positions are used elsewhere.
     */
    QUALITY_OPTIONS,
    CLOSED_CAPTIONS,
    DIAGNOSTICS
}
