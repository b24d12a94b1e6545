/*
 * Adapts a trust manager method obtained by reflection to the TrustedCertificateFinder interface,
 * and also serves as a holder for two strings. The kind field decides how trustManager and method
 * are read. toString treats them as strings for kind 1, while findTrustedCertificate always casts
 * them to X509TrustManager and Method.
 */
package app.binding;

import app.device.DeviceInfo;
import app.tls.TrustedCertificateFinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Finds the trusted certificate through a reflected trust manager method. Instances of kind 1
 * hold two strings instead and print them as a comma separated pair.
 */
public final class TrustAnchorResolver implements TrustedCertificateFinder {
  public final int kind;
  public final Object trustManager;
  public final Object method;

  public TrustAnchorResolver(int kind, Object trustManager, Object method) {
    this.kind = kind;
    this.trustManager = trustManager;
    this.method = method;
  }

  @Override public final X509Certificate findTrustedCertificate(X509Certificate cert) {
    try {
      // The reflected method is called on the trust manager with cert. A null anchor becomes a
      // null certificate.
      TrustAnchor trustAnchor = (TrustAnchor) ((Method) method).invoke((X509TrustManager) trustManager, cert);
      return trustAnchor != null ? trustAnchor.getTrustedCert() : null;
    } catch (IllegalAccessException e) {
      // An inaccessible method ends in an AssertionError instead of a null result.
      throw new AssertionError();
    } catch (InvocationTargetException e) {
      // Any exception thrown inside the reflected method yields null, the same result as finding
      // no matching anchor.
      return null;
    }
  }

  @Override public final String toString() {
    switch (kind) {
      case 1: {
        String first = (String) trustManager;
        String second = (String) method;
        // Joins first and second with a comma and space between them, so "a" and "b" print as "a,
        // b".
        return DeviceInfo.concat(DeviceInfo.addLength(second, DeviceInfo.addLength(first, 2)), first, ", ", second);
      }
      default:
        // Every other kind falls back to Object's default class-and-hash string.
        return super.toString();
    }
  }
}
