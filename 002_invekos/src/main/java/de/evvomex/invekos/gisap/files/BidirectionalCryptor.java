/*
 * Pairs two FileCryptor instances over the same two paths, one for each direction, and turns any
 * failure into a logged false.
 */
package de.evvomex.invekos.gisap.files;

import de.saarland.lal.FileCryptor;

import org.apache.log4j.Logger;

public class BidirectionalCryptor
{
	private final FileCryptor encryptCryptor;

	private final FileCryptor decryptCryptor;

	private final Logger logger = Logger.getLogger(BidirectionalCryptor.class);

	public BidirectionalCryptor(final String encryptedFile, final String decryptedFile)
	{
		// The argument order is swapped between the two instances: encryption reads the decrypted
		// file and decryption reads the encrypted one.
		encryptCryptor = new FileCryptor(decryptedFile, encryptedFile);
		decryptCryptor = new FileCryptor(encryptedFile, decryptedFile);
	}

	public boolean decryptLogFile()
	{
		try
		{
			// An exception gives the same false result as a failed decryption, so callers get one
			// failure signal.
			return decryptCryptor.decrypt();
		}
		catch (Exception e)
		{
			logger.error("Fehler beim Entschl\u00fcsseln der Datei '" + decryptCryptor.getSource().getAbsolutePath() + "'!",
					e);

			return false;
		}
	}

	public boolean encryptLogFile()
	{
		try
		{
			return encryptCryptor.encrypt();
		}
		catch (Exception e)
		{
			logger.error("Fehler beim Verschl\u00fcsseln der Datei '" + encryptCryptor.getSource().getAbsolutePath() + "'!",
					e);

			return false;
		}
	}
}
