package de.evvomex.invekos.gisap.shapefile;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.util.misc.ConfigFileVariables;

import java.io.File;

/**
 *  Bietet Zugriff auf Pi-spezifische Shapefiles
 *
 */
@Singleton
public class PiSpecificShapefiles
{
	private final SessionInfoContainer sessionInfoContainer;
	private ConfigFileVariables configFileVariables;

	@Inject
	public PiSpecificShapefiles(SessionInfoContainer sessionInfoContainer, ConfigFileVariables configFileVariables)
	{
		this.sessionInfoContainer = sessionInfoContainer;
		this.configFileVariables = configFileVariables;
	}

	/**
	 * Returns Absoluten Pfad, unter dem die Shapefile mit gelöschten Korrekturhinweisen abgespeichert
	 * wird
	 *
	 * @return
	 */
	public String getDeletedKorrekturhinweisShapefileAbsolutePath()
	{
		// The |ASID| placeholder is replaced with the session value by
		// replacePlaceholdersWithSessionValues.
		return getShapefileAbsolutePath("korrekturDeleted_pi|ASID|");
	}

	/**
	 * Returns Absoluten Pfad, unter dem die Shapefile mit gelöschten Schlägen abgespeichert
	 * wird
	 *
	 * @return
	 */
	public String getDeletedSchlagShapefileAbsolutePath()
	{
		return getShapefileAbsolutePath("schlagDeleted_pi|ASID|");
	}

	/**
	 * Pfad fuer das originale Deleted Schlag Shapefile
	 */
	public String getDeletedSchlagShapefileOrigPath()
	{
		// Same base name as getDeletedSchlagShapefileAbsolutePath, but resolved in the directory
		// of the original shapefiles.
		return getShapefileOrigPath("schlagDeleted_pi|ASID|");
	}
	
	/**
	 * Erzeugt den Pfad im Verzeichnis der originalen Shapefiles; Platzhalter im Namen
	 * werden durch Session-Werte ersetzt.
	 * 
	 * @return
	 */
	public String getShapefileOrigPath(String shapefileBaseName)
	{
		// ".shp" is always appended, so the base name must not already carry an extension.
		return sessionInfoContainer.getOrigShpDir() + File.separator
				+ configFileVariables.replacePlaceholdersWithSessionValues(shapefileBaseName)
				+ ".shp";
	}
	
	/**
	 * Erzeugt den Pfad im Shapefile-Verzeichnis; Platzhalter im Namen werden durch
	 * Session-Werte ersetzt.
	 * 
	 * @return
	 */
	public String getShapefileAbsolutePath(String shapefileBaseName)
	{
		return sessionInfoContainer.getShpDir() + File.separator
				+ configFileVariables.replacePlaceholdersWithSessionValues(shapefileBaseName)
				+ ".shp";
	}

	public String getShapefileAbsolutePathWithoutAsIDInName(String filename)
	{
		// Unlike getShapefileAbsolutePath, no placeholders are replaced; filename is used as
		// given, without extension.
		return sessionInfoContainer.getShpDir() + File.separator
				+ filename
				+ ".shp";
	}

}
