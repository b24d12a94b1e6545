/*
 * Ties each error context to a fixed ErrorInfo, read through getError, that pairs a message with a
 * second string. Six constants pass "418" as that string, and both DRM constants pass descriptive
 * text instead.
 */
package app.model;

import errors.ErrorInfo;

public enum ErrorContext {
   GENERIC(new ErrorInfo("Something went wrong, we are looking into it. Please try again later.", "418")),
   RELATED_VIDEO_CONTENTS_API(new ErrorInfo("There is an issue retrieving data. Please refresh your app.", "418")),
   RELATED_VIDEO_CATEGORIES_API(new ErrorInfo("There is an issue retrieving data. Please refresh your app.", "418")),
   PLAYBACK_GENERIC(new ErrorInfo("Sorry, this video doesn't appear to be available right now.", "418")),
   PLAY_API(new ErrorInfo("There is an issue retrieving data. Please refresh your app.", "418")),
   EXO_PLAYER(new ErrorInfo("An error occurred during playback", "418")),
   DRM_GENERIC(new ErrorInfo("DRM heart beat", "drm session manager error")),
   DRM_TOKEN_API(new ErrorInfo("Access token renewal error on DRM heart beat.", "access token error"));

   /**
    * Each constant builds its own ErrorInfo, even where the message text repeats.
    */
   private final ErrorInfo error;

   private ErrorContext(ErrorInfo error) {
      this.error = error;
   }

   public final ErrorInfo getError() {
      return this.error;
   }
}
