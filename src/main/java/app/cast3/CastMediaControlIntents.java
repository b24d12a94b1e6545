/*
 * Turns an application id into a cast category string by formatting a CastCategory, and a null id
 * throws IllegalArgumentException first.
 */
package app.cast3;

public final class CastMediaControlIntents {
    public static String categoryForApplication(String applicationId) throws IllegalArgumentException {
        if (applicationId == null) {
            throw new IllegalArgumentException("applicationId cannot be null");
        }
        return CastCategory.format(new CastCategory("com.google.android.gms.cast.CATEGORY_CAST", applicationId, null));
    }
}
