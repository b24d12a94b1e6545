package app.classification;

/**
 * Switch case numbers for each {@link PlaybackSpeed}, indexed by ordinal.
 */
public final class PlaybackSpeedMappings {
    /**
     * Index is the ordinal, value is a case number starting at 1; 0 means a constant missing from
     * the table.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized from values() so adding a constant never overflows the array, but it maps to 0
        // until added here.
        int[] mapping = new int[PlaybackSpeed.values().length];
        mapping[PlaybackSpeed.X1.ordinal()] = 1;
        mapping[PlaybackSpeed.X0_25.ordinal()] = 2;
        mapping[PlaybackSpeed.X2.ordinal()] = 3;
        mapping[PlaybackSpeed.X3.ordinal()] = 4;
        $EnumSwitchMapping$0 = mapping;
    }
}
