/*
 * Supplies one step of chain building: given a certificate, the certificate that issued it, if
 * known.
 */
package app.security

import java.security.cert.X509Certificate

/**
 * Finds the trusted certificate that issued a certificate of a chain, or null when none did.
 */
interface CertificateChainFinder {
    fun findIssuer(cert: X509Certificate): X509Certificate?
}
