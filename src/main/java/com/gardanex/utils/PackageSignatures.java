/*
 * Asks the PackageManager, obtained once from the given Context, for an installed package's
 * version name and signing certificate. The first signature is parsed as an X.509 certificate and
 * hashed with MD5 over its encoded form. The hex text from HttpUtil.bytesToHex is then split into
 * colon-separated pairs. Lookup and parsing failures are printed and turn into a null result.
 */
package com.gardanex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class PackageSignatures
{
	private Context context;

	private PackageManager packageManager;

	public PackageSignatures(Context context)
	{
		this.context = context;
		packageManager = this.context.getPackageManager();
	}

	public String getVersionName(String packageName)
	{
		String versionName = null;
		try
		{
			// Flags of 0 request only basic package info; a package that is not installed yields
			// null after the stack trace is printed.
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			versionName = packageInfo.versionName;
		}
		catch (NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 获取指定包名的签名
	 */
	public String getSignatureFingerprint(String packageName)
	{
		String fingerPrint = null;
		try
		{
			// Only the first signer is used; a null or empty signature array throws here and is
			// caught below as a generic Exception.
			Signature[] signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
			fingerPrint = getCertFingerprint(signatures[0].toByteArray());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return fingerPrint;
	}

	/**
	 * 证书的MD5指纹，每两位十六进制以冒号分隔
	 */
	public String getCertFingerprint(byte[] certBytes)
	{
		try
		{
			Certificate c = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(certBytes));
			String certHex = getCertMd5Hex((X509Certificate) c);
			StringBuffer sb = new StringBuffer();
			// Adds ':' after every odd index except the last one, so "a1b2c3" becomes "a1:b2:c3".
			for (int i = 0; i < certHex.length(); i++)
			{
				sb.append(certHex.charAt(i));
				if (i > 0)
				{
					if (i % 2 == 1 && i < certHex.length() - 1)
					{
						sb.append(":");
					}
				}
			}
			return sb.toString();
		}
		catch (CertificateException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Hashes the DER encoding of the whole certificate, not just its public key.
	 */
	static String getCertMd5Hex(X509Certificate cert) throws NoSuchAlgorithmException, CertificateEncodingException
	{
		return HttpUtil.bytesToHex(md5(cert.getEncoded()));
	}

	static byte[] md5(byte[] bytes) throws NoSuchAlgorithmException
	{
		// Creates a new MessageDigest on each call, so no digest state is shared between calls.
		MessageDigest md = MessageDigest.getInstance("MD5");
		return md.digest(bytes);
	}
}
