/*
 * Only when the shapefile for the manual adoption of the previous year's planning exists, this
 * initializer takes the base name of the data name of the manually adoptable planning plot Invekos
 * layer. It registers that base name with the FileProvider as an additional user-changeable file
 * prefix.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.LayerProviderPlanung;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.FileProviderPlanung;
import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;

/**
 * Registriert die Dateien der manuell übernehmbaren Planungsschläge als vom
 * Benutzer änderbare Dateien, sofern das zugehörige Shapefile existiert.
 *
 */
public class InitializerManuellUebernehmbareSchlaegeChecksumCalculation implements Initializer {
	private final ShapefileUtil shapefileUtil;
	private final FileProviderPlanung fileProviderPlanung;
	private final FileProvider fileProvider;
	private final LayerProviderPlanung layerProvider;
	private final FileUtil fileUtil;

	@Inject
	public InitializerManuellUebernehmbareSchlaegeChecksumCalculation(final ShapefileUtil shapefileUtil,
			final FileProviderPlanung fileProviderPlanung, final FileProvider fileProvider,
			final LayerProviderPlanung layerProvider, final FileUtil fileUtil) {
		this.shapefileUtil = shapefileUtil;
		this.fileProviderPlanung = fileProviderPlanung;
		this.fileProvider = fileProvider;
		this.layerProvider = layerProvider;
		this.fileUtil = fileUtil;
	}

	@Override
	public void initialize() throws Exception {
		// Existence is tested on the shapefile path from FileProviderPlanung, while the prefix
		// comes from the layer's data name. Both have to describe the same data set for the
		// registered prefix to match the checked file.
		if (shapefileUtil.shapefileExists(fileProviderPlanung.getManuelleUebernahmeVorjahresplanungShapefile())) {
			String planManuellFilesPrefix = fileUtil.getBaseName(
					layerProvider.getManuellUebernehmbarePlanungsschlaegeInvekosLayer().getDataName());

			// Without the shapefile no prefix is added, so the FileProvider keeps only the
			// prefixes registered elsewhere.
			fileProvider.addAdditionalUserChangeableFilePrefix(planManuellFilesPrefix);
		}
	}
}
