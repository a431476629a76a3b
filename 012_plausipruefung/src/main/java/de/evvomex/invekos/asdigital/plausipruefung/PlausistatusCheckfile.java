/*
 * Stores four check results (FNN, GA, SD, TVZ) as keyword=value lines in an encrypted file, named
 * per filesystem id, in the session's original-data directory. Each read or update first uses
 * FileCryptor to decrypt the file into a ".tmp" plain copy and works on that copy. A write then
 * encrypts the copy back, and every path ends by deleting the plain copy. getPlausicheckResult
 * maps an area code to a keyword and reads it through getValueForKeyword. setValueForKeyword
 * rewrites one line, or creates a fresh file through writePlausistatusFile when none exists.
 * Directory and id are read from SessionInfoContainer anew on every path lookup.
 */
package de.evvomex.invekos.asdigital.plausipruefung;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.saarland.lal.FileCryptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

@Singleton
public class PlausistatusCheckfile
{
	// Injektionen
	private final SessionInfoContainer sessionInfoContainer;
	private final FileCryptor fileCryptor;

	// Konstanten
	public static String FNNCHECKRESULT = "FNNCheckResult";
	/**
	 * Each keyword starts a line such as "GACheckResult=true", and readers find the line by
	 * prefix.
	 */
	public static String GACHECKRESULT = "GACheckResult";
	public static String SDCHECKRESULT = "SDCheckResult";
	public static String TVZCHECKRESULT = "TVZCheckResult";

	// technische Behelfe
	private final Logger logger = Logger.getLogger( PlausistatusCheckfile.class );

	@Inject
	public PlausistatusCheckfile(SessionInfoContainer sessionInfoContainer, FileCryptor fileCryptor)
	{
		this.sessionInfoContainer = sessionInfoContainer;
		this.fileCryptor = fileCryptor;
	}

	/**
	 * For filesystem id 42 this gives "<dir>/pi42_check.cry.tmp", the plain copy that sits next to
	 * "<dir>/pi42_check.cry".
	 */
	private String getAbsolutePathDecrypted()
	{
		return getPath() + File.separator + getFilenameDecrypted();
	}

	private String getAbsolutePathEncrypted()
	{
		return getPath() + File.separator + getFilenameEncrypted();
	}

	private String getPath()
	{
		return sessionInfoContainer.getPiOrigDataDir();
	}

	private String getFilenameDecrypted()
	{
		return getFilenameEncrypted() + ".tmp";
	}

	private String getFilenameEncrypted()
	{
		return "pi" + sessionInfoContainer.getFilesystemId() + "_check.cry";
	}

	/**
	 * Returns FileCryptor's success flag, and callers touch the plain copy only when it is true.
	 */
	private boolean decryptFile()
	{
		logger.info("Entschlüsselung Plausistatus-Checkfile...");
		return this.fileCryptor.decrypt(getAbsolutePathEncrypted(), getAbsolutePathDecrypted());
	}

	private boolean encryptFile()
	{
		logger.info("Verschlüsselung Plausistatus-Checkfile...");
		return this.fileCryptor.encrypt(getAbsolutePathDecrypted(), getAbsolutePathEncrypted());
	}

	public boolean doesEncrpytedFileExist()
	{
		boolean exists = this.getEncryptedFile().exists();
		logger.info("Existiert verschlüsselte Plausistatus-Datei? " + exists);
		return exists;
	}

	private boolean doesDecryptedFileExists()
	{
		return this.getDecryptedFile().exists();
	}

	private File getDecryptedFile()
	{
		return new File(getAbsolutePathDecrypted());
	}

	private File getEncryptedFile()
	{
		return new File(getAbsolutePathEncrypted());
	}

	/**
	 * Tries File.delete first and falls back to FileUtils.forceDelete only if the file is still
	 * there. A failure is logged, not thrown.
	 */
	private void deleteDecryptedFile()
	{
		logger.info("Lösche entschlüsselte Plausistatus-Datei...");

		if (doesDecryptedFileExists())
		{
			this.getDecryptedFile().delete();
		}

		if (doesDecryptedFileExists())
		{
			try
			{
				FileUtils.forceDelete(getDecryptedFile());
			}
			catch (Exception e)
			{
				logger.error("Fehler beim Weglöschen der temporär entschlüsselten check-Datei '" + getAbsolutePathDecrypted() + "'!", e);
			}
		}
	}

	/**
	 * Yields false for an unknown area, a missing file or key, and any value other than exactly
	 * "true".
	 */
	public boolean getPlausicheckResult(String area)
	{
		String checkResult = null;

		switch (area)
		{
		case "FNN":
			checkResult = getValueForKeyword(FNNCHECKRESULT);
			break;

		case "SD":
			checkResult = getValueForKeyword(SDCHECKRESULT);
			break;

		case "GA":
			checkResult = getValueForKeyword(GACHECKRESULT);
			break;

		case "TVZ":
			checkResult = getValueForKeyword(TVZCHECKRESULT);
			break;

		}

		if (checkResult != null)
		{
			return checkResult.equals("true");
		}

		return false;

	}

	/**
	 * Returns the trimmed text after the first "=" of the first line that starts with keyword, so
	 * "SDCheckResult = true" gives "true". It returns null if the file is missing, decryption
	 * fails, the key is absent, or reading throws. A line like "SDCheckResult=" makes split yield
	 * one element, so the index throws, is logged, and the result is null.
	 */
	public String getValueForKeyword(String keyword)
	{
		if (doesEncrpytedFileExist())
		{
			if (decryptFile())
			{
				FileReader fr = null;
				BufferedReader br = null;
				try
				{
					fr = new FileReader(getAbsolutePathDecrypted());
					br = new BufferedReader(fr);
					String currLine = "";

					while ((currLine = br.readLine()) != null)
					{
						if (currLine.startsWith(keyword))
						{
							return currLine.split("=")[1].trim();
						}
					}
				}
				catch (Exception e)
				{
					logger.error("Fehler beim Lesen der Datei '" + getAbsolutePathDecrypted() + "'!", e);
				}
				finally
				{
					try
					{
						if (br != null)
						{
							br.close();
						}
						if (fr != null)
						{
							fr.close();
						}
					}
					catch (Exception e)
					{
						logger.error("Fehler beim Schließen der Reader!", e);
					}

					// Runs even after the return inside the loop, so the plain copy is removed on
					// every outcome once decryption succeeded.
					deleteDecryptedFile();
				}
			}
			else
			{
				logger.error("Datei '" + getAbsolutePathEncrypted() + "' konnte nicht entschlüsselt werden!");
			}
		}
		else
		{
			logger.info("Es existiert keine Datei mit dem Namen '" + getFilenameEncrypted() + "'!");
		}
		return null;
	}

	/**
	 * Overwrites the plain copy with four lines and no trailing newline. The finally block then
	 * always encrypts and deletes it, even if writing failed part-way.
	 */
	public void writePlausistatusFile(String fnnCheckResult, String gaCheckResult, String sdCheckResult, String tvzCheckResult)
	{
		FileWriter fw = null;
		try
		{
			fw = new FileWriter(this.getDecryptedFile());

			fw.write(FNNCHECKRESULT + "=" + fnnCheckResult);
			fw.write("\n");
			fw.write(GACHECKRESULT + "=" + gaCheckResult);
			fw.write("\n");
			fw.write(SDCHECKRESULT + "=" + sdCheckResult);
			fw.write("\n");
			fw.write(TVZCHECKRESULT + "=" + tvzCheckResult);

		}
		catch (Exception e)
		{
			logger.error("Fehler beim Schreiben der Plausistatus-Datei!", e);
		}
		finally
		{
			try
			{
				if (fw != null)
				{
					fw.close();
				}
			}
			catch (Exception e)
			{
				logger.error("Fehler beim Schließen des FileWriters!", e);
			}

			encryptFile();
			deleteDecryptedFile();

		}
	}

	/**
	 * Copies the decrypted file line by line into a second temp file and replaces each line that
	 * starts with keyword with "keyword=value". If no line matched, it appends one. Lines it does
	 * not replace are written trimmed.
	 */
	public void setValueForKeyword(String keyword, String value)
	{
		logger.info("AKTUALISIERE PLAUSISTATUS-CHECKDATEI!");
		logger.info("Setze '" + value + "' für das Schlüsselwort '" + keyword + "'!");

		if (doesEncrpytedFileExist())
		{
			if (decryptFile())
			{
				FileReader fr = null;
				BufferedReader br = null;
				// With id 42 this is "pi42_check.cry.tmp.tmp", kept apart so the copy being read
				// is not overwritten while it is read.
				String decryptedTempFile = getAbsolutePathDecrypted() + ".tmp";
				FileWriter fw = null;
				try
				{
					fr = new FileReader(getAbsolutePathDecrypted());
					br = new BufferedReader(fr);
					fw = new FileWriter(decryptedTempFile);
					boolean entryFound = false;
					String currLine = "";

					while ((currLine = br.readLine()) != null)
					{
						if (currLine.startsWith(keyword))
						{
							entryFound = true;
							fw.write(keyword + "=" + value);
							fw.write("\n");
						}
						else
						{
							fw.write(currLine.trim());
							fw.write("\n");
						}
					}

					if (!entryFound)
					{
						fw.write(keyword + "=" + value);
						fw.write("\n");
					}

				}
				catch (Exception e)
				{
					logger.error("Fehler beim Schreiben der Datei '" + decryptedTempFile + "'!", e);
				}
				finally
				{
					try
					{
						if (br != null)
						{
							br.close();
						}
						if (fr != null)
						{
							fr.close();
						}
						if (fw != null)
						{
							fw.close();
						}
					}
					catch (Exception e)
					{
						logger.error("Fehler beim Schließen der Reader!", e);
					}

					// The old plain copy is removed before renameTo because File.renameTo onto an
					// existing target is platform dependent. The renamed file is then encrypted
					// and deleted in turn.
					deleteDecryptedFile();
					new File(decryptedTempFile).renameTo(getDecryptedFile());
					encryptFile();
					deleteDecryptedFile();
				}
			}
			else
			{
				logger.error("Datei '" + getAbsolutePathEncrypted() + "' konnte nicht entschlüsselt werden!");
			}
		}
		else
		{
			logger.info("Es existiert keine Datei mit dem Namen '" + getFilenameEncrypted() + "'!");
			logger.info("Es wird eine neue Plausistatus-Datei erzeugt!");

			// A new file gets value under the matching keyword and "false" for the other three; a
			// keyword matching none of the four writes no file.
			if (keyword.equals(FNNCHECKRESULT))
			{
				writePlausistatusFile(value, "false", "false", "false");
			}

			if (keyword.equals(GACHECKRESULT))
			{
				writePlausistatusFile("false", value, "false", "false");
			}

			if (keyword.equals(SDCHECKRESULT))
			{
				writePlausistatusFile("false", "false", value, "false");
			}

			if (keyword.equals(TVZCHECKRESULT))
			{
				writePlausistatusFile("false", "false", "false", value);
			}

		}
	}
}
