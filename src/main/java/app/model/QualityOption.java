/*
 * Lists quality levels SD, HD and UHD in that declaration order.
 */
package app.model;

public enum QualityOption {
   SD,
   HD,
   UHD
}
