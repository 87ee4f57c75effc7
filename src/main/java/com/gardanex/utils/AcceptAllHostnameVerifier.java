/*
 * Checks HTTPS hostnames by passing each call to the platform's default verifier, which is
 * captured once when the class loads.
 */
package com.gardanex.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AcceptAllHostnameVerifier implements HostnameVerifier
{
	/**
	 * Read during class initialization, so a default installed later through
	 * HttpsURLConnection.setDefaultHostnameVerifier is not picked up here.
	 */
	private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	@Override
	public boolean verify(String hostname, SSLSession session)
	{
		return DEFAULT_VERIFIER.verify(hostname, session);
	}
}
