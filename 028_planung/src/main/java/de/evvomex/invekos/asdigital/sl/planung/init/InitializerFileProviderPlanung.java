/*
 * Registers Planung files with the shared file provider. The Planungsschlag shapefile directory is
 * added to the directories that need checksums. The base names of the Planungsschlag shapefile and
 * of the shapefile of Antragsschläge deleted in the Planung are added as user-changeable file
 * prefixes.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.infrastructure.FileProviderPlanung;
import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerFileProviderPlanung implements Initializer {

	private final FileProvider fileProvider;

	private final FileProviderPlanung fileProviderPlanung;

	private final FileUtil fileUtil;

	@Inject
	public InitializerFileProviderPlanung(FileProvider fileProvider,
			FileProviderPlanung fileProviderPlanung, FileUtil fileUtil) {
		super();
		this.fileProvider = fileProvider;
		this.fileProviderPlanung = fileProviderPlanung;
		this.fileUtil = fileUtil;
	}

	@Override
	public void initialize() throws Exception {

		fileProvider.addAdditionalDirectoriesNeedingChecksums(fileProviderPlanung
				.getPlanungsschlagShapefileDir());

		fileProvider.addAdditionalUserChangeableFilePrefix(getPrefixOfPlanungsschlagShapefile());

		fileProvider
				.addAdditionalUserChangeableFilePrefix(getPrefixOfAntragsschlaegeDeletedInPlanungShapefile());
	}

	/**
	 * The prefix is derived from the absolute path through FileUtil.getBaseName, so it follows
	 * whatever path the Planung file provider reports.
	 */
	private String getPrefixOfPlanungsschlagShapefile() {
		
		return fileUtil.getBaseName(fileProviderPlanung.getPlanungsschlagShapefileAbsolutePath());
	}

	private String getPrefixOfAntragsschlaegeDeletedInPlanungShapefile() {
		
		return fileUtil
				.getBaseName(fileProviderPlanung
						.getAntragsschlaegeDeletedInPlanungShapefileAbsolutePath());
	}
}
