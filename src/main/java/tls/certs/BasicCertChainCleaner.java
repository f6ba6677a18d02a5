package tls.certs;

import java.security.GeneralSecurityException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.internal.tls.CertificateChainCleaner;
import okhttp3.internal.tls.TrustRootIndex;

/**
 * Clean up an incomplete chain of certificates.
 *
 * <p>Starting from the leaf certificate, each issuer is looked up in the trust roots first and in
 * the remaining certificates of the chain second, until a self-signed trusted certificate is reached.
 */
public final class BasicCertChainCleaner extends CertificateChainCleaner {
  public final TrustRootIndex trustRootIndex;

  public BasicCertChainCleaner(TrustRootIndex trustRootIndex) {
    this.trustRootIndex = trustRootIndex;
  }

  @Override public List<Certificate> clean(List<Certificate> chain, String hostname)
      throws SSLPeerUnverifiedException {
    // Copying the chain leaves the caller's list untouched. An empty chain makes removeFirst throw
    // NoSuchElementException, so the chain must hold at least the leaf, which is always kept
    // first.
    ArrayDeque<Certificate> queue = new ArrayDeque<>(chain);
    List<Certificate> result = new ArrayList<>();
    result.add(queue.removeFirst());
    boolean foundTrustedCertificate = false;

    followIssuerChain:
    for (int c = 0; c < 9 /* maximum chain length */; c++) {
      // Each pass looks for the issuer of the newest certificate in the result.
      X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);

      X509Certificate trustedCert = trustRootIndex.findByIssuerAndSignature(toVerify);
      if (trustedCert != null) {
        // We've reached a trusted certificate.

        // Add the trusted certificate unless it is the leaf itself.
        if (result.size() > 1 || !toVerify.equals(trustedCert)) {
          result.add(trustedCert);
        }

        // A self-signed trusted certificate ends the chain.
        if (isSignedBy(trustedCert, trustedCert)) {
          return result;
        }
        // A trusted root that is not self-signed becomes the new tail, and the walk goes on
        // towards a self-signed one. If no further issuer turns up, the result built so far is
        // returned.
        foundTrustedCertificate = true;
        continue;
      }

      // Attempt to find the issuer in the rest of the chain. Add it if it exists. Keep looking until
      // we're out of chain entries.
      for (Iterator<Certificate> i = queue.iterator(); i.hasNext();) {
        X509Certificate signingCert = (X509Certificate) i.next();
        if (isSignedBy(toVerify, signingCert)) {
          // Removing the match means each chain certificate is used at most once, so the chain
          // cannot loop.
          i.remove();
          result.add(signingCert);
          continue followIssuerChain;
        }
      }

      // We couldn't find the certificate that signed our current tail. If any cert in the current
      // chain is trusted we're okay, otherwise this is a failure.
      if (foundTrustedCertificate) {
        return result;
      }
      throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
    }
    throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
  }

  /**
   * The name comparison runs first and rules out most candidates cheaply. The signature check then
   * decides, and any GeneralSecurityException counts as "not signed".
   */
  public boolean isSignedBy(X509Certificate certificate, X509Certificate otherCa) {
    Principal issuerDN = certificate.getIssuerDN();
    Principal signingDN = otherCa.getSubjectDN();
    if (!issuerDN.equals(signingDN)) {
      return false;
    }
    try {
      PublicKey signingKey = otherCa.getPublicKey();
      certificate.verify(signingKey);
      return true;
    } catch (GeneralSecurityException verifyFailed) {
      return false;
    }
  }

  /**
   * Two cleaners are equal exactly when their trust root indexes are equal, matching hashCode.
   */
  @Override public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    return other instanceof BasicCertChainCleaner
        && ((BasicCertChainCleaner) other).trustRootIndex.equals(trustRootIndex);
  }

  @Override public int hashCode() {
    return trustRootIndex.hashCode();
  }
}
