package com.fennora.oam.security.cert;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Enumeration;

import javax.crypto.BadPaddingException;

import org.apache.log4j.Logger;

/**
 * PKCS12Reader class.
 */
public final class PKCS12Reader
{
	private static final Logger ST_LOG = Logger.getLogger(PKCS12Reader.class);

	private PKCS12Reader()
	{
	}

	/**
	 * Returns a private key entry from the given key store file. If the key
	 * store contains more than one private key entry, the last one found is
	 * returned and a warning is logged. If the key store can't be loaded,
	 * null will be returned.
	 * The given key store file needs to be encrypted with the given password.
	 *
	 * @param filename Name of the file containing a PKCS#12 key store
	 * @param passphrase password which is needed to decrypt the given key store
	 * @return PrivateKeyEntry containing the private key from the given key store file,
	 * otherwise null
	 */
	public static KeyStore.PrivateKeyEntry loadPrivateKeyEntry(final String filename, final String passphrase)
	{
		int numKeyEntries = 0;
		KeyStore.PrivateKeyEntry ksEntry = null;
		final KeyStore tmpKs = PKCS12Reader.loadKeyStore(filename, passphrase);
		if (tmpKs == null)
		{
			return null;
		}

		try
		{
			final Enumeration<String> aliases = tmpKs.aliases();
			while (aliases.hasMoreElements())
			{
				final String alias = aliases.nextElement();
				if (ST_LOG.isDebugEnabled())
				{
					ST_LOG.debug("alias = " + alias + " type is " + (tmpKs.isKeyEntry(alias) ? "KeyEntry" : "CertificateEntry"));
				}

				if (tmpKs.isKeyEntry(alias))
				{
					ksEntry = (KeyStore.PrivateKeyEntry) tmpKs.getEntry(alias, new KeyStore.PasswordProtection(passphrase.toCharArray()));
					numKeyEntries++;
				}
			}
		}
		catch (GeneralSecurityException ex)
		{
			ST_LOG.warn("loadKeyStore() caught exception when getting private key entry from key store ", ex);
		}

		if (numKeyEntries != 1)
		{
			ST_LOG.warn("loadKeyStore() keystore contains " + numKeyEntries + " KeyEntries");
		}
		return ksEntry;
	}

	/**
	 * Loads a keystore file.
	 *
	 * @param keyStorePath
	 * either relative to the root or absolute
	 * @param keyStorePassword
	 * the password to unlock the store
	 * @return a keystore object generated from the file
	 */
	public static KeyStore loadKeyStore(final String keyStorePath, final String keyStorePassword)
	{
		KeyStore keystore = null;
		FileInputStream fis = null;

		if (ST_LOG.isDebugEnabled())
		{
			ST_LOG.debug(String.format("loadKeyStore() : keyStorePath = %s", keyStorePath));
		}

		if (keyStorePath == null || keyStorePassword == null)
		{
			return keystore;
		}

		try
		{
			fis = new FileInputStream(keyStorePath);
			keystore = KeyStore.getInstance("PKCS12");
			keystore.load(fis, keyStorePassword.toCharArray());
		}
		catch (final Exception e)
		{
			if (e.getCause() instanceof BadPaddingException)
			{
				ST_LOG.warn("loadKeyStore() failed to decrypt safe contents entry - probably wrong password");
			}
			else if (e instanceof FileNotFoundException)
			{
				if (ST_LOG.isDebugEnabled())
				{
					ST_LOG.debug("loadKeyStore() No such file or directory" + keyStorePath);
				}
			}
			else
			{
				ST_LOG.warn("loadKeyStore() caught exception while opening KeyStore: ", e);
			}
			return null;
		}
		finally
		{
			try
			{
				if (fis != null)
				{
					fis.close();
				}
			}
			catch (IOException e)
			{
				ST_LOG.debug("loadKeyStore() caught exception while closing KeyStore: ");
			}

		}

		return keystore;
	}

}
