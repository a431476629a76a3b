/*
 * Fills the shared SessionInfoContainer for one applicant and one application year, and checks
 * afterwards that the session is usable. initialize copies the year into the Ordner and the
 * container, copies the applicant's identifiers, and stores the directory and postbox paths that
 * IvkGISFileManager resolves from the filesystem id, the year and, for the per-user folders, the
 * applicant's surname and company name. The Antragsteller must therefore already hold those values
 * when initialize runs. verify then reads the filesystem id back from the container and marks the
 * applicant as logged out if none was stored.
 */
package de.evvomex.invekos.gisap.login;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.domainobjects.Ordner;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;

import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;

public class OrdnerInitializer {

	private final Ordner ordner;
	private final Antragsteller antragsteller;
	private final SessionInfoContainer infoContainer;
	private final IvkGISFileManager ivkGISFileManager;

	/**
	 * Guice supplies all four collaborators; the class only writes into the Ordner and container
	 * and reads from the Antragsteller and file manager.
	 */
	@Inject
	public OrdnerInitializer (Ordner ordner, Antragsteller antragsteller, SessionInfoContainer infoContainer, IvkGISFileManager ivkGISFileManager) {
		this.ordner = ordner;
		this.antragsteller = antragsteller;
		this.infoContainer = infoContainer;
		this.ivkGISFileManager = ivkGISFileManager;
	}

	/**
	 * Pushes session data into the container one setter at a time; there is no rollback, so an
	 * exception from the file manager leaves the container partly filled.
	 */
	public void initialize(String filesystemId, int jahr) {
		ordner.setAntragsJahr(jahr);
		infoContainer.setAntragsJahr(jahr);
		infoContainer.setFilesystemId(filesystemId);
		infoContainer.setAsID(antragsteller.getAsID());
		// The container's hash field receives the encrypted user number that the applicant
		// provides for the initial update, not a value computed here.
		infoContainer.setAsIDHash(antragsteller.getCryptedBenutzernummerForInitialUpdate());
		infoContainer.setBnr15(antragsteller.getBnr15());
		// These three data paths depend on both the filesystem id and the year, so a year change
		// needs a fresh initialize.
		infoContainer.setPiDataDir(ivkGISFileManager.getPiDataDir(filesystemId, jahr));
		infoContainer.setPiOrigDataDir(ivkGISFileManager.getOriginalPiDataDir(filesystemId, jahr));
		infoContainer.setWsLoadDir(ivkGISFileManager.getWsLoadDir(filesystemId, jahr));
		// Orthos, import, update and the root directories take no arguments and are the same for
		// any applicant or year.
		infoContainer.setOrthosDir(ivkGISFileManager.getOrthosDir());
		infoContainer.setImportDir(ivkGISFileManager.getImportDir());
		infoContainer.setUpdateDir(ivkGISFileManager.getUpdateDir());
		infoContainer.setSpecificDataUpdateDir(ivkGISFileManager.getSpecificDataUpdateDir(filesystemId));
		infoContainer.setPiDataRootDir(ivkGISFileManager.getPiDataRootDir());
		infoContainer.setRootDir(ivkGISFileManager.getRootDir());
		infoContainer.setAppRootDir(ivkGISFileManager.getAppRootDir());
		infoContainer.setIvkGisConfigDir(ivkGISFileManager.getIvkGisConfigDir());
		infoContainer.setSoftwareVersion(getSoftwareVersion());
		infoContainer.setGeneralPostbox(ivkGISFileManager.getGeneralPostbox());
		infoContainer.setSpecificPostbox(ivkGISFileManager.getSpecificPostbox(filesystemId, jahr));
		infoContainer.setGeneralPostobxDescriptorDirectory(ivkGISFileManager.getGeneralPostboxDescriptorDirectory());
		infoContainer.setSpecificPostboxDescriptorDirectory(ivkGISFileManager.getSpecificPostboxDescriptorDirectory(filesystemId, jahr));
		infoContainer.setPiDataOld(ivkGISFileManager.getPiDataOld());
		infoContainer.setAntragsdatenDesktopDir(ivkGISFileManager.getDesktopPath(jahr));
		// The desktop directory is resolved twice, for jahr and for jahr - 1, so the previous
		// year's folder is available too.
		infoContainer.setSpecificUserDesktopDir(buildPathToUserspecificDesktopDir(filesystemId, jahr));
		infoContainer.setSpecificUserDesktopDirVorjahr(buildPathToUserspecificDesktopDir(filesystemId, jahr - 1));
		// From here on, most folders are keyed by year, filesystem id, surname and company name,
		// so two applicants sharing a filesystem id can still get separate folders.
		infoContainer.setErstellteDokumenteDirectory(ivkGISFileManager.getErstellteDokumenteDir(jahr, filesystemId,
																								antragsteller.getNachname(),
																								antragsteller.getUnternehmensbezeichnung()));
		infoContainer.setErstelltePDFsDirectory(ivkGISFileManager.getErstelltePDFsDir(jahr, filesystemId,
																								antragsteller.getNachname(),
																								antragsteller.getUnternehmensbezeichnung()));
		infoContainer.setDatensicherungDir(ivkGISFileManager.getDatensicherungDir(jahr, filesystemId,
																								antragsteller.getNachname(),
																								antragsteller.getUnternehmensbezeichnung()));
		infoContainer.setDatensicherungSupportDirectory(ivkGISFileManager.getDatensicherungSupportDir(jahr, filesystemId,
																								antragsteller.getNachname(),
																								antragsteller.getUnternehmensbezeichnung()));
		infoContainer.setNachrichtenSupportDirectory(ivkGISFileManager.getNachrichtenSupportDir(jahr, filesystemId,
																								antragsteller.getNachname(),
																								antragsteller.getUnternehmensbezeichnung()));
		infoContainer.setGesendeteNachrichtenSupportDirectory(ivkGISFileManager.getVersendeteNachrichtenSupportDir(jahr, filesystemId,
																								antragsteller.getNachname(),
																								antragsteller.getUnternehmensbezeichnung()));
		infoContainer.setImportierteNachrichtenSupportDirectory(ivkGISFileManager.getImportierteNachrichtenSupportDir(jahr, filesystemId,
																								antragsteller.getNachname(),
																								antragsteller.getUnternehmensbezeichnung()));
		infoContainer.setVersendeteAntraegeDir(ivkGISFileManager.getVersendeteAntraegeDir(jahr, filesystemId, 
																								antragsteller.getNachname(), 
																									antragsteller.getUnternehmensbezeichnung()));
		infoContainer.setVersendeteAnlagenDir(ivkGISFileManager.getVersendeteAnlagenDir(jahr, filesystemId, 
																								antragsteller.getNachname(), 
																									antragsteller.getUnternehmensbezeichnung()));
		infoContainer.setSupportInfoFilesDir(ivkGISFileManager.getSupportInfoFilesDir(jahr, filesystemId, 
																								antragsteller.getNachname(), 
																								antragsteller.getUnternehmensbezeichnung()));
		infoContainer.setAnlagenDir(ivkGISFileManager.getAnlagenDir(jahr, filesystemId, 
																	antragsteller.getNachname(), 
																	antragsteller.getUnternehmensbezeichnung()));
		// The Kulissen directory is global and needs no applicant data.
		infoContainer.setKulissenGlobalDir(ivkGISFileManager.getKulissenGlobalDir());
		infoContainer.setVersendeteModulPaketeDir(ivkGISFileManager.getversendeteModulPaketeDir(jahr, filesystemId, 
																	antragsteller.getNachname(), 
																	antragsteller.getUnternehmensbezeichnung()));
	}

	/**
	 * Shared helper so the current-year and previous-year desktop paths are built with identical
	 * applicant arguments.
	 */
	private String buildPathToUserspecificDesktopDir(String filesystemId, int antragsjahr) {
		return ivkGISFileManager.getSpecificUserDesktopDir(antragsjahr, filesystemId, antragsteller.getNachname(), antragsteller.getUnternehmensbezeichnung());
	}

	/**
	 * Returns an empty string when no Eclipse product is defined, for example when running outside
	 * a product launch.
	 */
	private String getSoftwareVersion() {
		String currentVersion = "";

		IProduct product = Platform.getProduct();
		if (product != null) {
			String qualifier = product.getDefiningBundle().getVersion().getQualifier();
			// With exactly one dash the part after it is used, so "build-42" gives "42"; with no
			// dash or several dashes the whole qualifier is kept, trimmed.
			if (qualifier.split("-").length == 2) {
				currentVersion = qualifier.split("-")[1].trim();
			} else {
				currentVersion = qualifier.trim();
			}
		}

		return currentVersion;
	}

	/**
	 * Only the filesystem id is checked; a null or empty id also flips the applicant's logged-in
	 * flag to false before returning false.
	 */
	public boolean verify() {
		if (infoContainer.getFilesystemId() == null || infoContainer.getFilesystemId().equals("")) {
			antragsteller.setLoggedIn(false);
			return false;
		}
		return true;
	}

}
