/*
 * Checks whether a TLS peer's leaf certificate covers the requested host using only its subject
 * alternative names, never the subject common name. verify takes the first peer certificate and
 * passes it to matchesCertificate. That method compares IP literals against IP entries and host
 * names against DNS entries, and names go through matchesOnly, which handles trailing dots and a
 * single leftmost wildcard label.
 */
package tls.certs;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import okhttp3.internal.Util;

public final class CertHostnameVerifier implements HostnameVerifier {

  public static final CertHostnameVerifier INSTANCE = new CertHostnameVerifier();

  /**
   * IP entries come first, then DNS entries; the list is sized to hold both exactly.
   */
  public static List<String> getSubjectAltNames(X509Certificate certificate) {
    List<String> subjectAltIps = getSubjectAltNamesOfType(certificate,
        IP_ADDRESS_IDX);
    List<String> subjectAltDns = getSubjectAltNamesOfType(certificate, DNS_NAME_IDX);
    List<String> subjectAltNames = new ArrayList<String>(subjectAltIps.size()
        + subjectAltDns.size());
    subjectAltNames.addAll(subjectAltIps);
    subjectAltNames.addAll(subjectAltDns);
    return subjectAltNames;
  }

  /**
   * These are the X.509 GeneralName tags for iPAddress (7) and dNSName (2).
   */
  private static final int IP_ADDRESS_IDX = 7;
  private static final int DNS_NAME_IDX = 2;

  /**
   * A certificate with no alternative names or one that fails to parse yields an empty list;
   * malformed tuples are skipped instead of failing.
   */
  public static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {
    List<String> result = new ArrayList<String>();
    try {
      Collection<List<?>> subjectAltNames = certificate.getSubjectAlternativeNames();
      if (subjectAltNames == null) {
        return Collections.emptyList();
      }
      for (Iterator<List<?>> iter = subjectAltNames.iterator(); iter.hasNext();) {
        final List<?> tuple = iter.next();
        if (tuple == null || tuple.size() < 2) {
          continue; // Found an unexpected tuple.
        }
        Integer num = (Integer) tuple.get(0);
        if (num == null) {
          continue; // Found an unexpected tuple.
        }
        if (num.intValue() == type) {
          String alt = (String) tuple.get(1);
          if (alt != null) {
            result.add(alt);
          }
        }
      }
    } catch (CertificateParsingException cpe) {
      return Collections.emptyList();
    }
    return result;
  }

  @Override
  public boolean verify(String host, SSLSession session) {
    try {
      // Only the leaf certificate at index 0 is checked; an SSLException, for example an
      // unverified peer, makes the result false.
      Certificate[] certs = session.getPeerCertificates();
      X509Certificate x509 = (X509Certificate) certs[0];
      return matchesCertificate(host, x509);
    } catch (SSLException e) {
      return false;
    }
  }

  public boolean matchesCertificate(String host, X509Certificate x509) {
    // IP hosts compare case-insensitively so that hex digits in IPv6 forms match; other hosts are
    // lowercased with Locale.US to avoid locale-specific case rules.
    if (Util.verifyAsIpAddress(host)) {
      for (String subjectAltName : getSubjectAltNamesOfType(x509, IP_ADDRESS_IDX)) {
        if (host.equalsIgnoreCase(subjectAltName)) {
          return true;
        }
      }
    } else {
      String lowerCaseHost = host.toLowerCase(Locale.US);
      for (String subjectAltName : getSubjectAltNamesOfType(x509, DNS_NAME_IDX)) {
        if (matchesOnly(lowerCaseHost, subjectAltName)) {
          return true;
        }
      }
    }
    return false;
  }

  private boolean matchesOnly(String host, String subjectAltName) {
    // Empty names, names that start with a dot, and names that end with two dots are rejected on
    // either side.
    if (host == null || host.length() == 0 || host.startsWith(".") || host.endsWith("..")) {
      // Invalid domain name
      return false;
    }
    if (subjectAltName == null || subjectAltName.length() == 0 || subjectAltName.startsWith(".") || subjectAltName.endsWith("..")) {
      // Invalid domain name
      return false;
    }
    // Compare both names in absolute form.
    if (!host.endsWith(".")) {
      // Appending a dot lets "example.com" and "example.com." compare equal.
      host += '.';
    }
    if (!subjectAltName.endsWith(".")) {
      subjectAltName += '.';
    }
    subjectAltName = subjectAltName.toLowerCase(Locale.US);

    if (!subjectAltName.contains("*")) {
      // Not a wildcard, match using String.equals()
      return host.equals(subjectAltName);
    }
    // Otherwise, try to match as a wildcard
    if (!subjectAltName.startsWith("*.") ||
        subjectAltName.indexOf('*', 1) != -1 ||
        host.length() < subjectAltName.length() ||
        "*.".equals(subjectAltName)) {
      // Asterisk is not leftmost OR
      // only one asterisk is permitted OR
      // we can't possibly match OR
      // "*." is not a legal wild card string
      return false;
    }
    // For "*.example.com." the suffix is ".example.com."; host "foo.example.com." leaves prefix
    // "foo" with no dot and matches, while "a.b.example.com." leaves "a.b" and fails.
    String subjectAltNameWithoutAsterisk = subjectAltName.substring(1);
    if (host.endsWith(subjectAltNameWithoutAsterisk)) {
      // The length check above ensures the host is at least as long as the pattern, so here the
      // prefix has at least one character.
      int lengthOfSubString = host.length() - subjectAltNameWithoutAsterisk.length();
      if (lengthOfSubString <= 0) {
        return true;
      }
      // The asterisk matches exactly one label, so the rest of the host must not contain a dot.
      if (host.lastIndexOf('.', lengthOfSubString-1) == -1) {
        return true;
      }
    }
    return false;
  }
}
