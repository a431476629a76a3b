/*
 * Keeps a name-keyed set of log entries that is stored on disk only in encrypted form.
 * readInfoLogFile decrypts the log through the cryptor, parses each non-empty line into an
 * InfoLogFileEntry keyed by its first value, and then deletes the plain copy. addEntry,
 * removeEntry and aktualisiereEntry change the map and call writeFile, which writes a temporary
 * plain file, moves it into place, encrypts it and deletes the plain copy again. The readFailed
 * flag links reading and writing. The map must be read before containsEntry, addEntry or
 * clearLogFileEntries use it.
 */
package de.evvomex.invekos.gisap.files;

import com.google.inject.Inject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public abstract class AbstractInfoLogFile
{
	protected IvkGISFileManager ivkGisFileManager;

	protected FileUtil fileUtil;

	protected BidirectionalCryptor bidirectionalCryptor;

	private Logger logger = Logger.getLogger(AbstractInfoLogFile.class);

	protected String header;

	protected String logFileEncPath;

	protected String logFileDecPath;

	protected Map<String, InfoLogFileEntry> logFileEntries;

	/**
	 * Set by readInfoLogFile when reading failed while an encrypted log exists; while it is true,
	 * writeFile writes nothing and returns false.
	 */
	private boolean readFailed;

	@Inject
	public AbstractInfoLogFile(IvkGISFileManager ivkGisFileManager, FileUtil fileUtil, String logFileEncPath,
			String logFileDecPath, BidirectionalCryptor bidirectionalCryptor)
	{
		super();
		this.ivkGisFileManager = ivkGisFileManager;
		this.fileUtil = fileUtil;
		this.logFileDecPath = logFileDecPath;
		this.logFileEncPath = logFileEncPath;
		this.bidirectionalCryptor = bidirectionalCryptor;
	}

	public void clearLogFileEntries()
	{
		logFileEntries.clear();
	}

	protected void readInfoLogFile()
	{
		logFileEntries = new HashMap<String, InfoLogFileEntry>();

		readFailed = false;

		decrypt();

		File f = new File(logFileDecPath);

		FileReader fr = null;

		BufferedReader br = null;

		try
		{
			fr = new FileReader(f);

			br = new BufferedReader(fr);

			String line = "";

			while ((line = br.readLine()) != null)
			{
				if (line != null && !line.isEmpty() && !line.equals(""))
				{
					InfoLogFileEntry entry = new InfoLogFileEntry();

					entry.setInput(line.trim());

					String name = entry.getValueAtPosition(0);

					// Every non-empty line becomes an entry, the header line included; a later
					// line with the same first value replaces an earlier one.
					logFileEntries.put(name, entry);
				}
			}
		}
		catch (IOException e)
		{
			// An encrypted log that could not be read is not overwritten by writeFile.
			readFailed = checkIfFileExists();

			logger.error("Fehler beim Einlesen der Datei '" + logFileDecPath + "'!", e);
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

				// The plain copy is removed whether or not reading succeeded; fileUtil.delete
				// below is a second attempt when File.delete left it in place.
				if (new File(logFileDecPath).exists())
				{
					new File(logFileDecPath).delete();
				}

				if (new File(logFileDecPath).exists())
				{
					try
					{
						fileUtil.delete(logFileDecPath);
					}
					catch (IOException e)
					{
						logger.error("Fehler beim Wegl\u00f6schen der entschl\u00fcsselten Log-Datei!", e);
					}
				}
			}
			catch (IOException e)
			{
				logger.error("FileReader oder BufferedReader konnte(n) nicht geschlossen werden!", e);
			}
		}
	}

	public boolean containsEntry(String entryName)
	{
		if (logFileEntries.get(entryName) != null)
		{
			logger.info("F\u00fcr String '" + entryName + "' wurde ein Eintrag in der log-Datei gefunden");

			return true;
		}
		else
		{
			return false;
		}
	}

	public void removeEntry(InfoLogFileEntry logEntry)
	{
		if (logFileEntries == null)
		{
			readInfoLogFile();
		}

		logFileEntries.remove(logEntry.getValueAtPosition(0));

		writeFile();
	}

	public boolean addEntry(String name, InfoLogFileEntry entry)
	{
		logFileEntries.put(name, entry);

		return writeFile();
	}

	public boolean aktualisiereEntry(String updatename, InfoLogFileEntry entry)
	{
		if (containsEntry(updatename))
		{
			removeEntry(entry);
		}

		// When the entry already exists the file is written twice, once by removeEntry and once by
		// addEntry.
		return addEntry(entry.getValueAtPosition(0), entry);
	}

	protected boolean writeFile()
	{
		if (readFailed)
		{
			return false;
		}

		FileWriter fw = null;

		boolean written = false;

		boolean encrypted = false;

		// Writes to a temporary file first. The finally block then replaces the plain file,
		// encrypts it and deletes it, but only after a complete write.
		String logFileDecTemp = logFileDecPath + ".tmp";

		logger.info("tempor\u00e4rer logPath:  " + logFileDecTemp);

		try
		{
			fw = new FileWriter(logFileDecTemp);

			// The header is written only when no encrypted file exists yet, so only on the first
			// write; later writes carry it as the entry read back from the file.
			if (!new File(logFileEncPath).exists())
			{
				fw.write(header);
				fw.write("\n");
			}

			// The map is a HashMap, so the entry lines come out in no fixed order.
			for (InfoLogFileEntry entry : logFileEntries.values())
			{
				fw.write(entry.getEntryAsString());
				fw.write("\n");
			}

			// The result is decided after the finally block, by whether encryption succeeded.
			written = true;
		}
		catch (Exception e)
		{
			logger.error("Fehler beim Schreiben der log-Datei '" + logFileDecTemp + "'!", e);

			return false;
		}
		finally
		{
			try
			{
				if (fw != null)
				{
					fw.close();
				}

				if (written)
				{
					// The old plain file is removed first so that the temporary file, for example
					// x.log.tmp for x.log, can be renamed onto its path.
					deleteDecrypted();

					new File(logFileDecTemp).renameTo(new File(logFileDecPath));

					encrypted = encrypt();

					deleteDecrypted();
				}
			}
			catch (Exception e)
			{
				logger.error("Fehler beim Schlie\u00dfen der Reader und Writer!", e);
			}
		}

		// True only when the write finished and encryption reported success; an exception in the
		// finally block leaves it false.
		return encrypted;
	}

	public boolean checkIfFileExists()
	{
		return fileUtil.exists(logFileEncPath);
	}

	public boolean encrypt()
	{
		return bidirectionalCryptor.encryptLogFile();
	}

	public boolean decrypt()
	{
		return bidirectionalCryptor.decryptLogFile();
	}

	public void delete()
	{
		fileUtil.forceDelete(logFileEncPath);
	}

	public void deleteDecrypted()
	{
		fileUtil.forceDelete(logFileDecPath);
	}

}
