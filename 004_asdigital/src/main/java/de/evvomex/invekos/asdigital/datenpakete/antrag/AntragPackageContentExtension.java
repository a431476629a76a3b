/*
 * Assembles the contents of an application's zip package. addBasicFilesToAntrag writes the FNN
 * data into the zip first. It then appends the plausibility check file and the info file when they
 * exist in the original data directory, renders and adds the FNN PDF, and adds the GA save file
 * and the GA PDF. addAdditionalFilesToAntrag afterwards appends the files produced by registered
 * extensions. Each shown step adds to the same AntragZipFile and returns it, and the file names
 * are built from getPI, the session's filesystem id.
 */
package de.evvomex.invekos.asdigital.datenpakete.antrag;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.jasper.FnnReportUtil;
import de.evvomex.invekos.gisap.reports.AntragsdatenFilenameProvider;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.ifkplugin.print.DruckTool;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

public class AntragPackageContentExtension
{
	private final Logger logger = Logger.getLogger(AntragPackageContentExtension.class);

	protected SessionInfoContainer sessionInfoContainer;
	protected DruckTool druckTool;
	protected AntragsdatenFilenameProvider antragsdatenFilenameProvider;
	private final MessageBoxCreator mbox;
	private final FnnReportUtil fnnReportUtil;
	private AntragspaketExtensions antragspaketExtensions;

	@Inject
	public AntragPackageContentExtension(SessionInfoContainer sessionInfoContainer, 
										DruckTool druckTool, 
										AntragsdatenFilenameProvider antragsdatenFilenameProvider, 
										MessageBoxCreator mbox, 
										FnnReportUtil fnnReportUtil,
										AntragspaketExtensions antragspaketExtensions)
	{
		this.sessionInfoContainer = sessionInfoContainer;
		this.druckTool = druckTool;
		this.antragsdatenFilenameProvider = antragsdatenFilenameProvider;
		this.mbox = mbox;
		this.fnnReportUtil = fnnReportUtil;
		this.antragspaketExtensions = antragspaketExtensions;
	}	

	/**
	 * Runs the basic additions in a fixed order. An exception from any step is logged and turns
	 * the whole result into null, so callers get no indication of which step failed.
	 */
	public AntragZipFile addBasicFilesToAntrag(AntragZipFile antragZipFile, File dirAntrag)
	{			
		try
		{	
			// Datei mit den FNN-Daten erstellen
			logger.info("Erzeuge lal-Datei mit den FNN-Daten...");
			// The FNN data goes in first, taken from the session's data directory and the
			// provider's base directory name; every later step appends to this zip.
			antragZipFile.createFileWithFNNData(sessionInfoContainer.getPiDataDir(), antragsdatenFilenameProvider.getBaseDirectoryName());

			antragZipFile = addPlausistatusCheckFile(antragZipFile);
			antragZipFile = addPiInfoFile(antragZipFile);				
			antragZipFile = addFlaechennachweisFile(antragZipFile, dirAntrag);
			antragZipFile = addGAFilesToAntrag(antragZipFile);
			
		}
		catch(Exception e)
		{
			logger.error("Zip-Datei kann nicht erstellt werden!", e);
			return null;
		}
		
		return antragZipFile;
	}
	
	private AntragZipFile addPlausistatusCheckFile(AntragZipFile antragZipFile) throws IOException
	{
		// Dateien mit Plausistatus in lal-Datei einfügen
		logger.info("Plausistatus-Checkfile in lal-Datei einfügen...");
		// With filesystem id 123 this resolves to <origDataDir>pi123_check.cry. The directory
		// string is concatenated without a separator, so it has to end with one already.
		File plausistatusCheckfile = new File(sessionInfoContainer.getPiOrigDataDir() + "pi" + getPI() + "_check.cry");
		// A missing check file is skipped without error instead of failing the package.
		if(plausistatusCheckfile.exists())
		{
			antragZipFile = addFilesToZipFile(antragZipFile, plausistatusCheckfile);
		}
		
		return antragZipFile;
	}

	private AntragZipFile addPiInfoFile(AntragZipFile antragZipFile) throws IOException
	{
		// piinfo-Datei in lal-Datei einfügen
		logger.info("piinfo-Datei in lal-Datei einfügen...");
		// Uses the same naming scheme as the check file (for example pi123.info) and is likewise
		// optional.
		File infofile = new File(sessionInfoContainer.getPiOrigDataDir() + "pi" + getPI() + ".info");
		if(infofile.exists())
		{
			antragZipFile = addFilesToZipFile(antragZipFile, infofile);
		}

		return antragZipFile;
	}

	/**
	 * Every basic file added after the FNN data goes through this method, so a subclass overriding
	 * it sees each of them.
	 */
	protected AntragZipFile addFilesToZipFile(AntragZipFile antragZipFile, File fileToAdd) throws IOException
	{
		antragZipFile.addFiles(new File[]{fileToAdd});
		return antragZipFile;
	}

	private AntragZipFile addFlaechennachweisFile(AntragZipFile antragZipFile, File dirAntrag) throws IOException
	{
		// Flächennachweis in lal-Datei einfügen
		logger.info("Flächennachweis in lal-Datei einfügen...");
		String strFnnPdf = antragsdatenFilenameProvider.getFnnPdfString();  
		String fnnPdfFile = dirAntrag.getAbsolutePath() +   File.separator + strFnnPdf;
		// The PDF is rendered before it is added; if the user declines to overwrite, the file
		// already on disk is the one that gets zipped.
		printFNN(fnnPdfFile, false);				
		antragZipFile = addFilesToZipFile(antragZipFile, new File(fnnPdfFile));
		return antragZipFile;
	}

	/**
	 * Writes the FNN report to completePath unless the path is null, or the file exists and the
	 * user answers no to the overwrite prompt; openPdf is passed straight to the report utility.
	 */
	private void printFNN(String completePath, boolean openPdf)
	{
		boolean writeFile = true;
		
		if(completePath != null)
		{
			if(new File(completePath).exists())
			{
				// The user's answer is not returned by this call; it is read back afterwards
				// through isUserAnswerYes.
				mbox.showYesNoWarningDialog("Eine Datei mit diesem Namen besteht bereits. Wollen Sie die Datei überschreiben?", "Warnung");
				if(mbox.isUserAnswerYes())
				{
					writeFile = true;
				}
				else
				{
					writeFile = false;
				}
			}	
		}
		else
		{
			writeFile = false;
		}


		if(writeFile)
		{
			fnnReportUtil.createPdfReport(completePath, fnnReportUtil.createReport(), openPdf);			
		}
	}


	protected AntragZipFile addGAFilesToAntrag(AntragZipFile antragZipFile) throws IOException
	{
		// Einfügen der GA.save eines vorhandenen Antrags
		logger.info("GA.save-Datei in lal-Datei einfügen...");
		antragZipFile = addGASaveFileToAntragZipFile(antragZipFile);		
		antragZipFile = addGaInfoFileToAntragZipFile(antragZipFile);
		return antragZipFile;
	}

	
	protected AntragZipFile addGaInfoFileToAntragZipFile(AntragZipFile antragZipFile) throws IOException
	{
		// GA in lal-Datei einfügen
		logger.info("GA in lal-Datei einfügen...");
		// Takes the provider's current application directory, not the dirAntrag handed to
		// addBasicFilesToAntrag.
		File dirAntrag = antragsdatenFilenameProvider.getCurrentAntragDirectory();
		String strGaPdf = antragsdatenFilenameProvider.getGaPdfString();
		String gaPdfFile = dirAntrag.getAbsolutePath() + File.separator + strGaPdf;		
		// druckTool is asked to write the GA PDF to gaPdfFile before that same path is added to
		// the zip.
		druckTool.printCirali(gaPdfFile, false);
		antragZipFile = addFilesToZipFile(antragZipFile, new File(gaPdfFile));
		return antragZipFile;
	}

	
	protected AntragZipFile addGASaveFileToAntragZipFile(AntragZipFile antragZipFile) throws IOException
	{
		// With Antragsjahr J and filesystem id 123 the name is <piDataDir>GAJ_123.save. Unlike the
		// check and info files, it is added without an existence check.
		File gaSaveFile = new File(sessionInfoContainer.getPiDataDir() + "GA" + sessionInfoContainer.getAntragsJahr() + "_" +  getPI() + ".save");	
		antragZipFile = addFilesToZipFile(antragZipFile, gaSaveFile);
		return antragZipFile;
	}
	
	/**
	 * Filesystem id of the session, used in every pi and GA file name built here.
	 */
	protected String getPI()
	{
		return sessionInfoContainer.getFilesystemId();
	}

	/**
	 * Not part of addBasicFilesToAntrag; Antragspaket calls it after the basic files and passes
	 * the same directory.
	 */
	protected AntragZipFile addAdditionalFilesToAntrag(AntragZipFile antragZipFile, File dirAntrag) throws IOException
	{
		antragZipFile = antragspaketExtensions.addAllAntragspaketExtensions(dirAntrag.getAbsolutePath(), antragZipFile);			
		
		return antragZipFile;
	}
	
	
}
