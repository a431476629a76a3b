/*
 * Builds the encrypted application package and remembers where it lives. createAntragspaket
 * resolves the package name and directory and initialises the zip there. It then lets
 * AntragPackageContentExtension add the basic and extension files, encrypts the zip and, on
 * success, copies the directory into the session's created-documents folder. The name and
 * directory are cached in fields during that call, so getAntragspaketName and the path getters
 * return useful values only after createAntragspaket has run.
 */
package de.evvomex.invekos.asdigital.datenpakete.antrag;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.versand.DatenpaketVersandInformation;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.reports.AntragsdatenFilenameProvider;

import java.io.File;

import org.apache.log4j.Logger;

@Singleton
public class Antragspaket
{
	private AntragsdatenFilenameProvider antragsdatenFilenameProvider;
	private String antragspaketName;
	private File dirAntrag;
	private AntragZipFile antragsdatenZipped;
	private SessionInfoContainer sessionInfoContainer;
	private AntragPackageContentExtension antragContentExtension;	
	private FileUtil fileUtil;
	
	private final Logger logger = Logger.getLogger(Antragspaket.class);

	@Inject
	public Antragspaket(AntragsdatenFilenameProvider antragsdatenFilenameProvider, 
						AntragZipFile antragsdatenZipped, 
						SessionInfoContainer sessionInfoContainer,
						AntragPackageContentExtension antragContentExtension,
						@Antrag DatenpaketVersandInformation datenpaketVersandInformation,
						FileUtil fileUtil)
	{
		this.antragsdatenFilenameProvider = antragsdatenFilenameProvider;
		this.antragsdatenZipped = antragsdatenZipped;
		this.sessionInfoContainer = sessionInfoContainer;
		this.antragContentExtension = antragContentExtension;
		this.fileUtil = fileUtil;
	}
	
	public boolean createAntragspaket()
	{
		logger.info("Create Antragspaket...");
		boolean fehlgeschlagen = false;
		
		try
		{
			String paketname = createAntragspaketName();
			// Besides returning the directory, this call sets the dirAntrag field that the content
			// extension receives below.
			File paketDirectory = getAntragspaketDirectory();

			
			// als erstes muss die ZIP-Datei intialisiert werden
			antragsdatenZipped.initFile(paketDirectory, paketname);

			
			logger.info("Füge 'basic files' in Antragspaket ein");
			AntragZipFile antragZipFile = antragContentExtension.addBasicFilesToAntrag(antragsdatenZipped, dirAntrag);
		
			logger.info("Füge zusätzliche Dateien in Antragspaket ein");
			antragZipFile = antragContentExtension.addAdditionalFilesToAntrag(antragZipFile, dirAntrag);

			logger.info("Verschlüssle Antragspaket");
			// Encryption runs after every file has been added.
			antragZipFile.encryptZipFile();
		}
		catch (Exception e)
		{
			logger.error("Fehler beim Erstellen der Antragspaket-Daten!", e);
			// Marking the failure keeps the finally block from copying a failed package to the
			// desktop.
			fehlgeschlagen = true;
			return false;
		}
		finally
		{
			// This copy runs only after the try finished normally. A failing copy is logged inside
			// writeZipToDesktop and does not change the true result.
			if(!fehlgeschlagen && antragsdatenZipped != null)
			{
				// schreibe Daten noch auf den DeskTop
				writeZipToDesktop(dirAntrag);
			}
		}
		
		return true;
	}

	public File getFinalAntragspaketForVersand()
	{
		// Meaningful only after createAntragspaket has initialised the zip.
		return this.antragsdatenZipped.getFile();
	}
	
	private String createAntragspaketName()
	{
		antragspaketName = this.antragsdatenFilenameProvider.getAntragspaketName();
		return antragspaketName;
	}
	
	public String getAntragspaketName()
	{
		return antragspaketName;
	}
	
	/**
	 * Has side effects: each call re-reads the directory from the provider, overwrites dirAntrag
	 * and tries to create it. A false from mkdirs is only logged, and the directory is returned
	 * anyway.
	 */
	public File getAntragspaketDirectory()
	{
		dirAntrag = antragsdatenFilenameProvider.getCurrentAntragDirectory();

		if(!dirAntrag.mkdirs())
		{
			logger.error("Der Ordner " + dirAntrag + " kann nicht erstellt werden");
		}
		 
		return dirAntrag;
	}
	
	public String getAntragsdatenPathBeforeVersand()
	{
		return sessionInfoContainer.getErstellteDokumenteDirectory() + File.separator + getAntragspaketName();
	}

	/**
	 * Unlike the path before sending, this one ends with a separator.
	 */
	public String getAntragsdatenPathAfterVersand()
	{
		return sessionInfoContainer.getVersendeteAntraegeDir() + File.separator + getAntragspaketName() + File.separator;
	}

	private void writeZipToDesktop(File antragsDir)
	{
		logger.info("Schreibe lal-Datei in 'erstellte_Dokumente' im Antraege<Jahr>-Ordner auf dem Desktop.");
		
		try
		{
			// Copies the whole application folder, under its own name, into the created-documents
			// folder (copyDirectoryToDir adds the name itself).
			fileUtil.copyDirectoryToDir(antragsDir, new File(sessionInfoContainer.getErstellteDokumenteDirectory()));
		}
		catch (Exception ex)
		{
			// Copy failures are swallowed here, so a package that was built is still reported as
			// successful.
			logger.error("Kopieren der lal-Datei in Antraege<Jahr>-Ordner fehlgeschlagen!", ex);
		}

	}

}
