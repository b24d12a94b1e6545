/*
 * Offers two caption choices: English captions or captions off.
 */
package app.model;

public enum CloseCaptionOption {
   ENGLISH,
   OFF
}
