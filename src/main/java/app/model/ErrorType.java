/*
 * Ties each error type to a fixed ErrorInfo, read through getError, built from a message and a
 * second string. Most constants pass "418". GEO_LOCATION, INVALID_SUB_PROFILE_TOKEN and
 * MISSING_CONTENT_PACKAGE pass other numeric strings. PLAYBACK_GENERIC passes no arguments, so it
 * goes through the no-argument constructor.
 */
package app.model;

import errors.ErrorInfo;

public enum ErrorType {
   GENERIC(new ErrorInfo("Something went wrong, we are looking into it. Please try again later.", "418")),
   /**
    * With no arguments, this constant gets its own ErrorInfo holding the same text and "418" as
    * GENERIC.
    */
   PLAYBACK_GENERIC,
   QUERYING_DECODERS(new ErrorInfo("Unable to query device decoders", "418")),
   NO_SECURE_DECODER(new ErrorInfo("This device does not provide a secure decoder", "418")),
   NO_DECODER(new ErrorInfo("This device does not provide a decoder", "418")),
   INSTANTIATING_DECODER(new ErrorInfo("Unable to instantiate decoder", "418")),
   RENDER_GENERAL(new ErrorInfo("Error on renderer", "418")),
   INTERNAL(new ErrorInfo("ExoPlayer internal error", "418")),
   INVALID_GEO_LOCATION(new ErrorInfo("Sorry, this application is only available for users within Australia.", "418")),
   UNKNOWN_VIDEO(new ErrorInfo("Something has happened. Please try another video or if the issue persists, please contact Vistaplay Support Crew. (Error 005)", "418")),
   /**
    * Shares UNKNOWN_VIDEO's exact text, so only the constant itself tells the two apart.
    */
   UNKNOWN_VIDEO_PIP(new ErrorInfo("Something has happened. Please try another video or if the issue persists, please contact Vistaplay Support Crew. (Error 005)", "418")),
   SESSION_KICKED(new ErrorInfo("You have reached the maximum number of simultaneous streams allowed.", "418")),
   /**
    * The only constant with "3004", and its message differs from INVALID_GEO_LOCATION's.
    */
   GEO_LOCATION(new ErrorInfo("The asset requested is not available from your location.", "3004")),
   NO_NETWORK_VIDEO(new ErrorInfo("We're having trouble getting you your video. It seems like your internet connection is not working smoothly.", "418")),
   NO_VIDEO(new ErrorInfo("Sorry, this video doesn't appear to be available right now. (Error 008)", "418")),
   /**
    * Unlike UNKNOWN_VIDEO_PIP, this carries a shorter message than its full-screen counterpart
    * NO_VIDEO.
    */
   NO_VIDEO_PIP(new ErrorInfo("Sorry! Content Error (008)", "418")),
   NO_WIFI(new ErrorInfo("This video can't play, as you aren't connected to Wi-Fi. You can change this in settings.", "418")),
   INVALID_RESPONSE(new ErrorInfo("There is an issue retrieving data. Please refresh your app.", "418")),
   NO_NETWORK_GENERIC(new ErrorInfo("We're having trouble getting you your video. It seems like your internet connection is not working smoothly.", "418")),
   UNKNOWN_GENERIC(new ErrorInfo("Something went wrong, we are looking into it. Please try again later.", "418")),
   /**
    * Uses the generic message text but a distinct "1006" string.
    */
   INVALID_SUB_PROFILE_TOKEN(new ErrorInfo("Something went wrong, we are looking into it. Please try again later.", "1006")),
   /**
    * Also uses the generic message text, but with "3003".
    */
   MISSING_CONTENT_PACKAGE(new ErrorInfo("Something went wrong, we are looking into it. Please try again later.", "3003")),
   DRM_CRYPTO_ERROR(new ErrorInfo("DRM crypto error", "418"));

   /**
    * Identical texts across constants are still separate ErrorInfo instances.
    */
   private final ErrorInfo error;

   // Falls back to the generic error message.
   private ErrorType() {
      // Delegating keeps the assignment of error in the one-argument constructor only.
      this(new ErrorInfo("Something went wrong, we are looking into it. Please try again later.", "418"));
   }

   private ErrorType(ErrorInfo error) {
      this.error = error;
   }

   public final ErrorInfo getError() {
      return this.error;
   }
}
