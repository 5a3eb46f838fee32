package com.lorvotra.pictures.ssl;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * SSLSocketFactory whose sockets come from a TLS context that verifies servers
 * against the system trust store.
 */
public final class TlsSocketFactory extends SSLSocketFactory {

	/**
	 * Initialized after super returns and before the constructor body, so it exists when init runs
	 * below; a missing TLS provider fails construction with NoSuchAlgorithmException.
	 */
	SSLContext	sslContext	= SSLContext.getInstance("TLS");

	public TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		// No key managers and default randomness: the context presents no client certificate and
		// judges servers only through SystemTrustManager.
		TrustManager tm = new SystemTrustManager(this);
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	/**
	 * Sockets come from sslContext, not from the parent factory.
	 */
	@Override
	public final Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	/**
	 * The layered socket's certificate must also name the host, as the parent's check requires.
	 */
	@Override
	public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}
