package de.evvomex.invekos.asdigital.updates.initdata;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.UpdateDescriptorFile;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.asdigital.updates.softwareupdate.SoftwareVersionUtil;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUtils;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Decides from a descriptor fetched from the server whether the initial data package may be
 * downloaded. If there is no descriptor, the download is allowed.
 */
public class InitialDataDownloadPermissionChecker
{
	private AppConfiguration appConf;
	private UpdateFileUtils updateFileUtils;
	private SoftwareVersionUtil softwareVersionUtil;
	private Antragsteller antragsteller;
	private MessageBoxCreator mbox;
	private InitialDataUpdateHandler initialDataUpdateHandler;
	private UpdatesFactory updatesFactory;
	private Softwarepackage swPackage;
	private Logger logger = Logger.getLogger(InitialDataDownloadPermissionChecker.class);

	@Inject
	public InitialDataDownloadPermissionChecker(AppConfiguration appConf, UpdateFileUtils updateFileUtils,
			SoftwareVersionUtil softwareVersionUtil, Antragsteller antragsteller, MessageBoxCreator mbox,
			UpdatesFactory updatesFactory)
	{
		this.appConf = appConf;
		this.updateFileUtils = updateFileUtils;
		this.softwareVersionUtil = softwareVersionUtil;
		this.antragsteller = antragsteller;
		this.mbox = mbox;
		this.updatesFactory = updatesFactory;
	}

	/**
	 * Methode prueft, ob das Downloadverfahren für das initiale Datenpakets
	 * durchgeführt werden darf. Der Gradmesser ist,ob ein
	 * Softwarepaket-Descriptor für das initiale Datenpaket vorhanden ist.
	 * 
	 * Wenn dieser vorhanden ist, lese diesen aus und checke, ob das Datenpaket
	 * auf die aktuelle Softwareversion passt.
	 */
	public boolean checkIfInitialDataPackageDownloadIsAllowed()
	{
		logger.info("Darf das intiale Datenpaket heruntergeladen werden? Prüfe...");

		// Gibt es einen Descriptor fuer's initiale Datenpaket?
		if (doesInitialDataDescriptorExist())
		{
			// Wenn ja, verwende diesen.
			UpdateDescriptorFile updateDescFile = createUpdateDescriptorFile(getSoftwarepackage());

			// The read result is not used. The range check follows whether or not reading
			// succeeded.
			readUpdateDescriptorFile(updateDescFile);

			// Prüfe, ob die aktuelle Softwareversion innerhalb der Range liegt.
			if (checkIfCurrentSoftwareIsInRange(updateDescFile))
			{
				logger.info("Aktuelle Software ist innerhalb der im Deskriptor "
						+ "angegebenen Range! Initiale Daten dürfen eingespielt werden.");
				return true;
			} else
			{
				logger.info("Aktuelle Software ist nicht innerhalb der im Deskriptor "
						+ "angegebenen Range! Initiale Daten dürfen nicht eingespielt werden!");
				this.mbox.showErrorDialog(
						"Das Format der verf\u00fcgbaren initialen Daten wird von der "
								+ "vorliegenden Version der Anwendung nicht unterst\u00fctzt. Die Daten werden daher nicht heruntergeladen!",
						"Download nicht m\u00f6glich");
				return false;
			}

		} else
		{
			// A missing descriptor permits the download, and so does a failed attempt to fetch it.
			return true;
		}
	}

	private void setSoftwarepackage(Softwarepackage swPackage)
	{
		this.swPackage = swPackage;
	}

	private Softwarepackage getSoftwarepackage()
	{
		return this.swPackage;
	}

	/**
	 * Methode prueft, ob der Descriptor des initialen Datenpakets vorhanden
	 * ist.
	 * 
	 * Wenn ja, setze auch das zugehörige Softwarepackage, was als Rückgabewert
	 * bereitsteht.
	 */
	public boolean doesInitialDataDescriptorExist()
	{
		// As a side effect, swPackage is set. checkIfInitialDataPackageDownloadIsAllowed relies on
		// this call coming before createUpdateDescriptorFile.
		Softwarepackage descriptorPackage = getInitialDescriptorFile();

		// Sonderfall: das Herunterladen des Descriptors hat nicht geklappt.
		// Dann nehme ich mal an, dass eben kein Descriptor exitiert.
		if (descriptorPackage == null)
		{
			logger.info("Es gibt keinen Deskriptor f\u00fcr das initiale Datenpaket.");
			return false;
		}
		logger.info("Es gibt einen Deskriptor f\u00fcr das initiale Datenpaket.");
		setSoftwarepackage(descriptorPackage);
		return true;
	}

	private Softwarepackage getInitialDescriptorFile()
	{
		String descName = getInitialDataDescriptorName();

		logger.info("Starte Download der Deskriptor-Datei '" + descName + "'...");

		try
		{
			// Hole das Softwarepackage, indem der eigentliche
			// UpdateDescriptor stecken MUSS.
			this.initialDataUpdateHandler = this.updatesFactory.getInitialDataUpdateHandler();
			// The handler is fetched again on every call. Any exception thrown here is logged and
			// turned into null, which callers treat as "no descriptor".
			Softwarepackage initialDataDescriptor = this.initialDataUpdateHandler.getInitialDescriptorFile(descName,
					this.antragsteller.getInitialPasswordHash(),
					this.antragsteller.getBenutzernummerForInitialUpdate());

			// Ohne Datei gibt es keinen Deskriptor.
			if (initialDataDescriptor.getFile() == null)
			{
				return null;
			}

			return initialDataDescriptor;

		} catch (Exception e)
		{
			logger.error("Fehler beim Beschaffen des Deskriptors für das initiale Datenpaket", e);
			return null;
		}
	}

	private UpdateDescriptorFile createUpdateDescriptorFile(Softwarepackage swPackage)
	{
		// Erstelle UpdateDescriptorFile leer
		String descName = getInitialDataDescriptorName();
		// The descriptor is copied into the system temp directory under the descriptor's own name.
		File descFile = new File(System.getProperty("java.io.tmpdir") + File.separator + descName);

		this.updateFileUtils.copySoftwarepackageToDir(swPackage, descFile, descName);

		UpdateDescriptorFile updateDescFile = new UpdateDescriptorFile();
		updateDescFile.setDescriptorFile(descFile);
		return updateDescFile;
	}

	/**
	 * Methode liest die UpdateDescriptor-Datei.
	 */
	private boolean readUpdateDescriptorFile(UpdateDescriptorFile updateDescriptorFile)
	{
		logger.info("Lese UpdateDescriptor-Datei...");

		boolean readDescriptorfileSuccess = updateDescriptorFile.readUpdateDescriptorFile();

		return readDescriptorfileSuccess;
	}

	private boolean checkIfCurrentSoftwareIsInRange(UpdateDescriptorFile updateDescFile)
	{
		return this.softwareVersionUtil.isCurrentSoftwareVersionInRange(updateDescFile.getSoftwareRange());
	}


	public String getInitialDataPackageName()
	{
		String initPackage = this.appConf.getInitialDataPackage();

		// The year comes from the Antragsteller, not from a parameter. It fills the same "|JAHR|"
		// placeholder as the download.
		return initPackage.replace("|JAHR|", String.valueOf(this.antragsteller.getJahrForInitialUpdate()));
	}

	private String getInitialDataDescriptorName()
	{
		String packageName = getInitialDataPackageName();
		// String.replace changes every "zip" in the name, not only the extension. "paket_2023.zip"
		// becomes "paket_2023.txt", and a name with "zip" elsewhere is changed there too.
		String descriptorName = packageName.replace("zip", "txt");
		return descriptorName;
	}

}
