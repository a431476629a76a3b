/*
 * Resolves two pruef file locations from the session's filesystem id and application year. The
 * target path comes from the file manager. The source path comes from the config files and also
 * depends on antragsteller.isHeimatAntragsteller(). copyPruefFile copies the source over the
 * target, and PlausifileExtender appends to the target. The copy must therefore run first, or it
 * replaces the appended lines.
 */
package de.evvomex.invekos.asdigital.ga.pruef;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

@Singleton
public class PlausifileExtensionFileProvider {
	
	private IvkGISFileManager ivkGisFileManager;
	private IvkGISConfigFiles ivkGisConfigFiles;
	private SessionInfoContainer sessionInfoContainer;
	private Antragsteller antragsteller;
	
	private Logger logger = Logger.getLogger(PlausifileExtensionFileProvider.class);
	
	@Inject
	public PlausifileExtensionFileProvider(IvkGISFileManager ivkGisFileManager, IvkGISConfigFiles ivkGisConfigFiles,
	                                       SessionInfoContainer sessionInfoContainer, Antragsteller antragsteller) {
		this.ivkGisFileManager = ivkGisFileManager;
		this.ivkGisConfigFiles = ivkGisConfigFiles;
		this.sessionInfoContainer = sessionInfoContainer;
		this.antragsteller = antragsteller;
	}
	
	/**
	 * The path is read from the session container on every call rather than cached.
	 */
	public File getPruefFilePiDir() {
		return new File(this.ivkGisFileManager.getPruefPiPath(sessionInfoContainer.getFilesystemId(), sessionInfoContainer.getAntragsJahr()));
	}
	
	private File getPruefFileIfkDir() {
		return new File(this.ivkGisConfigFiles.getPruefSourcePath(this.sessionInfoContainer.getAntragsJahr(), this.antragsteller.isHeimatAntragsteller()));
	}
	
	public void copyPruefFile() {
		try {
			FileUtils.copyFile(this.getPruefFileIfkDir(), this.getPruefFilePiDir());
		}
		catch(Exception e) {
			// A failed copy, for example a missing source, is only logged together with the year,
			// and no exception reaches the caller.
			logger.error("Keine pruef-Datei für "+this.sessionInfoContainer.getAntragsJahr(), e);
		}
	}

}
