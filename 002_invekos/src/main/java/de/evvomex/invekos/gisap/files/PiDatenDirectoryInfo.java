package de.evvomex.invekos.gisap.files;

import com.google.inject.Inject;

import java.io.File;

/**
 * Issue useful information about the files and directories of the pidaten directory.
 */
public class PiDatenDirectoryInfo {
	private final IvkGISFileManager fileManager;
	
	private final FileUtil fileUtil;
	
	@Inject
	public PiDatenDirectoryInfo( IvkGISFileManager fileManager, FileUtil fileUtil) {
		this.fileManager = fileManager;
		this.fileUtil = fileUtil;
	}

	/**
	 * Check if there exists a pidaten-dir specific to specified year date.
	 * @param year
	 * @return
	 */
	public boolean existsPiDatenYearDirectory( String year) {
		// The year string is inserted into the path without any format check.
		return fileUtil.exists( pathToYearDirectory(year));
	}
	
	private String pathToYearDirectory( String year) {
		return fileManager.getPiDataRootDir() + File.separator 
				+ year + File.separator;
	}

	/**
	 * Check if there exists a pidaten-dir specific to specified AsID and US-year.
	 * @param asId
	 * @param year
	 * @return
	 */
	public boolean existsSpecificPiDatenDirectory( String asId, String year) {
		// A non-numeric year throws NumberFormatException. asId is padded to four digits by
		// getPiDataDir.
		String pathToPiSpecificDirectory = fileManager.getPiDataDir( asId, Integer.parseInt(year));
		return fileUtil.exists(pathToPiSpecificDirectory);
	}

}
