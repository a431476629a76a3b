/*
 * After a precheck package is digested, removes aerial images stored as JPEG from the orthos
 * directory. It collects files ending in jpg, jpg.ovr and jgw, deletes each one, and then removes
 * the ORTHOS.* files. If no JPEG file is found, nothing is deleted.
 */
package de.evvomex.invekos.asdigital.precheck.sl.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.PrecheckDigestionListener;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

public class DeleteOrthosBeforePrecheck implements PrecheckDigestionListener {

	private static final Logger logger = Logger.getLogger(DeleteOrthosBeforePrecheck.class);

	/**
	 * Each ending becomes a "*.ending" pattern; jpg.ovr needs its own entry because a name such as
	 * a.jpg.ovr does not match *.jpg.
	 */
	private final static String[] JPEG_ORTHOS_FILE_ENDINGS = new String[] {"jpg", "jpg.ovr", "jgw"};

	private final FileUtil fileUtil;
	private final IvkGISFileManager fileManager;

	@Inject
	public DeleteOrthosBeforePrecheck(FileUtil fileUtil, IvkGISFileManager fileManager) {
		this.fileUtil = fileUtil;
		this.fileManager = fileManager;
	}


	@Override
	public void performPostDigestionActions() {
		String orthosDir = fileManager.getOrthosDir();

		Collection<File> jpegOrthosFiles = getJpegOrthosToDelete(orthosDir);
		if (!jpegOrthosFiles.isEmpty()) {
			logger.info("Deleting orthos in old format:");
			jpegOrthosFiles
				.forEach(f -> {
					f.delete();
				});

			logger.info("Deleting image mosaic.");
			// This runs only when at least one JPEG file existed, so a directory already in the
			// new format keeps its mosaic.
			fileUtil.deleteFilesMatchingWildcardPattern(orthosDir, "ORTHOS.*");
		}
	}

	/**
	 * Builds one list from three listings of the same directory, one per ending, appended in the
	 * order of JPEG_ORTHOS_FILE_ENDINGS.
	 */
	private Collection<File> getJpegOrthosToDelete(String orthosDir) {
		List<File> files = new ArrayList<>();
		for (String ending : JPEG_ORTHOS_FILE_ENDINGS) {
			files.addAll(fileUtil.listFilesInDirectory(orthosDir, "*." + ending));
		}

		return files;
	}
}
