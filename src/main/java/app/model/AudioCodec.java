/*
 * Lists audio codecs, plus a separate Unset constant.
 */
package app.model;

public enum AudioCodec {
   Standard,
   DolbyDigital,
   DolbyDigitalPlus,
   Unset
}
