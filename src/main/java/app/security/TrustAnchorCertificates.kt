/*
 * Indexes a fixed set of CA certificates by subject name, and for a given certificate finds which
 * of them signed it. A lookup narrows the candidates by the certificate's issuer name, then
 * returns the first one whose public key verifies the signature. It returns null when no indexed
 * CA both matches the name and verifies.
 */
package app.security

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class TrustAnchorCertificates : CertificateChainFinder {

    /**
     * Keyed by subject, with a set per key, because several CAs can share one subject name. Adding
     * the same certificate twice leaves a single entry.
     */
    private val issuersByPrincipal: MutableMap<X500Principal, MutableSet<X509Certificate>> = mutableMapOf()

    constructor(vararg caCerts: X509Certificate) {
        caCerts.forEach { caCert ->
            val subjectPrincipal = caCert.subjectX500Principal
            issuersByPrincipal.getOrPut(subjectPrincipal, { mutableSetOf() }).add(caCert)
        }
    }

    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        val issuerPrincipal = cert.issuerX500Principal
        val possibleIssuers = issuersByPrincipal[issuerPrincipal]
        if (possibleIssuers != null) {
            for (possibleIssuer in possibleIssuers) {
                // Any exception from verify counts as "not this issuer", and the loop moves on to
                // the next candidate.
                val verified = try {
                    cert.verify(possibleIssuer.publicKey)
                    true
                } catch (_: Exception) {
                    false
                }
                if (verified) {
                    return possibleIssuer
                }
            }
        }

        return null
    }

    /**
     * Equal when both hold the same index contents, whatever order the certificates were passed
     * in.
     */
    override fun equals(other: Any?): Boolean = other === this ||
            (other is TrustAnchorCertificates && other.issuersByPrincipal == issuersByPrincipal)

    override fun hashCode(): Int = issuersByPrincipal.hashCode()

}
