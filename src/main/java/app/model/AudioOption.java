/*
 * Lists audio options, including a separate UNSUPPORTED constant.
 */
package app.model;

public enum AudioOption {
   STANDARD,
   DOLBY_DIGITAL,
   DOLBY_DIGITAL_PLUS,
   UNSUPPORTED
}
