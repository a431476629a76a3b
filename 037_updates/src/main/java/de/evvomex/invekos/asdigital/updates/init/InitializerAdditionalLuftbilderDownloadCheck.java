package de.evvomex.invekos.asdigital.updates.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.AdditionalLuftbildDataProcessor;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.locationtech.udig.ui.PlatformGIS;

/**
 * Klasse, welche bei vorhandener Markerdatei zusätzliche Luftbilder herunterlädt und verarbeitet.
 */
public class InitializerAdditionalLuftbilderDownloadCheck implements Initializer {

	/**
	 * Name der Markerdatei, die anzeigt, ob zusätzliche Luftbilder geladen und verarbeitet werden müssen.
	 */
	private static final String LUFTBILD_DOWNLOAD_MARKER = ".kachel";
	
	/**
	 * Handler des IvkGISContexts zum Abrufen diverser Pfade.
	 */
	private IvkGISFileManager ivkGisFileManager;
	
	/** Fabrik für diverse Update-Klassenobjekte. */
	private UpdatesFactory updateFactory;
	
	/**
	 * Hilfsklasse für diverse Dateiaktionen.
	 */
	private FileUtil fileUtil;
	
	/**
	 * Loggerinstanz für diese Klasse.
	 */
	private Logger logger = Logger.getLogger(InitializerAdditionalLuftbilderDownloadCheck.class);
	
	/**
	 * Konstruktor für ein InitializerAdditionalLuftbilderDownloadCheck-Objekt.
	 * @param ivkGisFileManager Handler des IvkGISContexts zum Abrufen diverser Pfade.
	 * @param updateFactory Fabrik für diverse Update-Klassenobjekte.
	 * @param fileUtil Hilfsklasse für diverse Dateiaktionen.
	 */
	@Inject
	public InitializerAdditionalLuftbilderDownloadCheck(IvkGISFileManager ivkGisFileManager, UpdatesFactory updateFactory, FileUtil fileUtil) {
		this.ivkGisFileManager = ivkGisFileManager;
		this.updateFactory = updateFactory;
		this.fileUtil = fileUtil;
	}
	
	@Override
	public void initialize() throws Exception
	{
		// The marker file acts as a pending flag. It stays until a download succeeds, so a failed
		// run is tried again at the next start.
		if(markerfileExists())
		{
			// The progress dialog is an SWT widget and must be built on the display thread. The
			// sync call waits for the dialog to finish, so initialization continues only after the
			// download ends.
			PlatformGIS.syncInDisplayThread(new Runnable(){
				@Override
				public void run() {
					ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
					try
					{
						// fork=true runs the download outside the UI thread so the dialog stays
						// responsive. cancelable=false means the user cannot abort it.
						dialog.run(true, false, new IRunnableWithProgress(){

							@Override
							public void run(IProgressMonitor monitor)
							{
								// UNKNOWN shows an indeterminate bar, as no work units are
								// reported.
								monitor.beginTask("Download zusätzlicher Luftbilder... bitte warten!", IProgressMonitor.UNKNOWN);
								monitor.setTaskName("Lade zusätzliche Luftbilder...");
								try
								{
									AdditionalLuftbildDataProcessor luftbildDataProcessor = updateFactory.createAdditionalLuftbildDataProcessor();
									boolean downloadSuccessful = luftbildDataProcessor.startAdditionalLuftbildDownload();
									
									if(downloadSuccessful)
									{
										logger.info("Download und Verarbeitung zusätzlicher Luftbilder war erfolgreich. Lösche Markerdatei weg.");
										// Deleting only on success is what makes a failed download
										// repeat at the next start.
										deleteMarkerFile();
									}
									else
									{
										logger.info("Download und Verarbeitung zusätzlicher Luftbilder war nicht erfolgreich. Markerdatei wird nicht gelöscht.");
									}
								}
								catch (Exception e)
								{
									// Errors are logged and not rethrown, so a failed download
									// never stops application start.
									logger.error("Fehler beim Laden und Verarbeiten zusätzlicher  Luftbilder!", e);
								}	
							}
						});
					}
					catch(Exception e)
					{
						logger.error("Fehler beim Laden und Verarbeiten zusätzlicher  Luftbilder!", e);
					}
				}
			});		
		}
		else
		{
			logger.info("Markerdatei '" + LUFTBILD_DOWNLOAD_MARKER +"' existiert nicht --> lade keine zusätzlichen Luftbilder herunter.");
		}
	}
	
	/**
	 * Liefert genau dann true, wenn eine LUFTBILD_DOWNLOAD_MARKER Datei existiert.
	 * @return true, wenn eine LUFTBILD_DOWNLOAD_MARKER Datei existiert.
	 */
	private boolean markerfileExists()
	{
		return fileUtil.exists(ivkGisFileManager.getUpdateDir() + LUFTBILD_DOWNLOAD_MARKER);
	}
	
	/**
	 * Löscht die Markerdatei, welche anzeigt, dass zusätzliche Luftbilder geladen werden müssen.
	 */
	private void deleteMarkerFile()
	{
		fileUtil.forceDelete(ivkGisFileManager.getUpdateDir() + LUFTBILD_DOWNLOAD_MARKER);
	}
}
