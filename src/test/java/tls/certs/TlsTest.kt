/*
 * Tests BasicCertChainCleaner and CertHostnameVerifier against a PEM chain read from the test's
 * resources. The cleaner must return leaf, intermediate and root in order, whether the root is
 * presented out of order or left out, as long as the root is in the trust index. With no trusted
 * root it must refuse. The verifier must accept exactly the leaf's names.
 */
package tls.certs

import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import okhttp3.internal.tls.BasicTrustRootIndex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** chain.pem: a leaf for *.example.com, example.com and 127.0.0.1, its intermediate, and the root. */
class TlsTest {
    /**
     * The resource is resolved next to this class; the certificates are taken to appear in the
     * file as leaf, intermediate, root.
     */
    private val certs = javaClass.getResourceAsStream("chain.pem")!!.use {
        CertificateFactory.getInstance("X.509").generateCertificates(it).map { c -> c as X509Certificate }
    }
    private val leaf = certs[0]
    private val intermediate = certs[1]
    private val root = certs[2]

    @Test
    fun cleanerOrdersAChainToItsTrustedRootAndTheVerifierMatchesOnlyItsNames() {
        val cleaner = BasicCertChainCleaner(BasicTrustRootIndex(root))
        assertEquals(listOf(leaf, intermediate, root), cleaner.clean(listOf(leaf, root, intermediate), "www.example.com"))
        // The root, left out of the presented chain, is supplied from the trust index.
        assertEquals(listOf(leaf, intermediate, root), cleaner.clean(listOf(leaf, intermediate), "www.example.com"))

        val verifier = CertHostnameVerifier.INSTANCE
        // Case and a trailing dot are ignored, and an IP literal matches the leaf's IP entry.
        for (host in listOf("www.example.com", "WWW.Example.com.", "example.com", "127.0.0.1")) {
            assertTrue(host, verifier.matchesCertificate(host, leaf))
        }
        // The wildcard covers one label only, so a.b.example.com fails, as do suffixed names, a
        // neighbouring IP and the empty host.
        for (host in listOf("a.b.example.com", "example.org", "www.example.com.evil", "127.0.0.2", "")) {
            assertFalse(host, verifier.matchesCertificate(host, leaf))
        }
        assertEquals(listOf("127.0.0.1", "*.example.com", "example.com"), CertHostnameVerifier.getSubjectAltNames(leaf))
    }

    @Test
    fun aChainWithoutATrustedRootIsRefused() {
        // An empty index refuses the chain even though the chain carries its own root.
        val untrusted = BasicCertChainCleaner(BasicTrustRootIndex())
        assertThrows(SSLPeerUnverifiedException::class.java) { untrusted.clean(listOf(leaf, intermediate, root), "www.example.com") }
    }
}
