/*
 * Wraps the first X509 trust manager that a TrustManagerFactory for the default algorithm yields,
 * and passes client checks, server checks and the issuer list to it unchanged. TlsSocketFactory
 * builds one of these and installs it as the only trust manager of its TLS context.
 */
package com.lorvotra.pictures.ssl;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Delegates all certificate checks to the platform's default trust manager.
 */
final class SystemTrustManager implements X509TrustManager {

	final TlsSocketFactory			owner;

	private final X509TrustManager	systemTrustManager;

	SystemTrustManager(TlsSocketFactory owner) throws NoSuchAlgorithmException, KeyStoreException {
		this.owner = owner;
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory load the platform's default trust store instead of one
		// supplied by the caller.
		factory.init((KeyStore) null);
		X509TrustManager found = null;
		for (TrustManager tm : factory.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				found = (X509TrustManager) tm;
				break;
			}
		}
		// Construction fails here rather than leaving a null delegate that every later check would
		// dereference.
		if (found == null) {
			throw new KeyStoreException("No X509TrustManager available");
		}
		systemTrustManager = found;
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		systemTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		systemTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return systemTrustManager.getAcceptedIssuers();
	}

}
