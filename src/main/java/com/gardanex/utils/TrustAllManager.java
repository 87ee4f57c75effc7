/*
 * Checks certificate chains by handing every call to the platform's default X509TrustManager. That
 * manager is looked up once at class initialization from a TrustManagerFactory built on the
 * default KeyStore. Rejections come back as unchecked SecurityException, because these overrides
 * declare no checked exceptions.
 */
package com.gardanex.utils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager
{
	private static final X509TrustManager DEFAULT_TRUST_MANAGER = defaultTrustManager();

	private static X509TrustManager defaultTrustManager()
	{
		try
		{
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the system's default trusted CA set.
			factory.init((KeyStore) null);
			// Takes the first X509TrustManager the factory offers. If there is none, or setup
			// fails, IllegalStateException is thrown and class initialization fails on first use.
			for (TrustManager tm : factory.getTrustManagers())
			{
				if (tm instanceof X509TrustManager)
				{
					return (X509TrustManager) tm;
				}
			}
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
		throw new IllegalStateException("No X509TrustManager available");
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
	{
		try
		{
			DEFAULT_TRUST_MANAGER.checkClientTrusted(chain, authType);
		}
		catch (CertificateException e)
		{
			// A rejected chain surfaces as SecurityException, so callers catching
			// CertificateException will not see it.
			throw new SecurityException(e);
		}
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
	{
		try
		{
			DEFAULT_TRUST_MANAGER.checkServerTrusted(chain, authType);
		}
		catch (CertificateException e)
		{
			throw new SecurityException(e);
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		// Reports the same issuers the default manager accepts.
		return DEFAULT_TRUST_MANAGER.getAcceptedIssuers();
	}
}
