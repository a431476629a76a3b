package de.evvomex.invekos.asdigital.updates.delete;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.apache.log4j.Logger;

/**
 * Klasse, welche das Lesen der UPDDEL.txt Datei bereit stellt.
 * 
 */
public class UpdateFilesForDeletionUtil {
	
	/**
	 * Handler des IvkGISContexts zur Kapselung aller Zuständigen Klassen einer laufenden Session.
	 */
	private SessionInfoContainer sic;
	
	/**
	 * Container für alle Dateinamen von Updates die gelöscht werden können.
	 */
	private EarmarkedUpdateFilesForDeletion earmarkedUpdateFilesForDeletion;
	
	/**
	 * Loggerinstanz für diese Klasse.
	 */
	private Logger logger = Logger.getLogger(UpdateFilesForDeletionUtil.class);
	
	/**
	 * Konstruktor für ein UpdateFilesForDeletionUtil Objekt.
	 * @param sic Handler des IvkGISContexts zur Kapselung aller Zuständigen Klassen einer laufenden Session.
	 * @param earmarkedUpdateFilesForDeletion Container der Dateinamen aller Updatedateien die gelöscht werden können.
	 */
	@Inject
	public UpdateFilesForDeletionUtil(SessionInfoContainer sic,
			EarmarkedUpdateFilesForDeletion earmarkedUpdateFilesForDeletion) {
		this.sic = sic;
		this.earmarkedUpdateFilesForDeletion = earmarkedUpdateFilesForDeletion;
	}
	
	/**
	 * Liefert den Pfad zur UPDDEL.txt Datei im Updateverzeichnis.
	 * @return Pfad zur UPDDEL.txt Datei im Updateverzeichnis.
	 */
	private String getUpdateFilesForDeletionAbsolutePath()
	{
		// The file name is fixed, but the update directory is fetched from the session container
		// on every call, so the path follows any change to it.
		return sic.getUpdateDir() + File.separator + "UPDDEL.txt";
	}
	
	/**
	 * Liest die UPDDEL.txt Datei, welche die Namen der Updates beinhaltet, die im
	 * Updateverzeichnis gelöscht werden können.
	 */
	public void readUpdatesForDeletionFile()
	{
		// Both readers start as null so the finally block closes only what was actually opened.
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		
		try
		{
			// A missing file throws here and is only logged; the container then stays unchanged
			// and the method returns normally.
			fileReader = new FileReader(new File(getUpdateFilesForDeletionAbsolutePath()));
			bufferedReader = new BufferedReader(fileReader);
			String fileName = "";
			
			while((fileName = bufferedReader.readLine()) != null)
			{
				// Each line is trimmed before it is stored, so spaces around names in the file are
				// dropped. Blank lines are passed on as empty names.
				earmarkedUpdateFilesForDeletion.addUpdateFileToDelete(fileName.trim());
			}
		}
		catch(Exception e)
		{
			// Any read failure is only logged. Names added before the failure stay in the
			// container.
			logger.error("Fehler beim Lesen der UPDDEL-Datei!", e);
		}
		finally
		{
			if(fileReader != null)
			{
				try
				{
					fileReader.close();
				}
				catch(Exception e)
				{
					logger.error("Fehler beim Schließen des FileReaders!", e);
				}
			}
			if(bufferedReader != null)
			{
				try
				{
					bufferedReader.close();
				}
				catch(Exception e)
				{
					logger.error("Fehler beim Schließen des BufferedReaders!", e);
				}
			}
		}
	}
}
