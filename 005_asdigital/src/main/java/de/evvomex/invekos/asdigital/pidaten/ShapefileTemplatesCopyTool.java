/*
 * Copies shapefile template files into two target directories and renames each one by replacing
 * the placeholder piXXX with pi plus a given ID. copyKorrekturhinweisTemplates takes the source
 * directory and the base name from IvkGISFileManager and hands them to the private copy loop.
 */
package de.evvomex.invekos.asdigital.pidaten;

import de.evvomex.invekos.gisap.files.IvkGISFileManager;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;

public class ShapefileTemplatesCopyTool {
	
	private final IvkGISFileManager fileManager;
	private final String targetDirectory;
	private final String origTargetDirectory;


	public ShapefileTemplatesCopyTool(IvkGISFileManager fileManager, String targetDirectory,
			String origTargetDirectory) {
				this.fileManager =fileManager;
				this.targetDirectory = targetDirectory;
				this.origTargetDirectory = origTargetDirectory;
	}
	
	
	/**
	 * Lists only files that sit directly in sourceDirectory, because a null directory filter stops
	 * recursion. Each match is copied to both directories, and files that already exist there are
	 * left untouched.
	 */
	private void copyFilesAndSetAsIdInFileNames(String sourceDirectory,
		String wildcardFileFilter, CharSequence searchPattern,
		CharSequence replacePattern) throws IOException {
		Collection<File> files = FileUtils.listFiles(new File(sourceDirectory),
				new WildcardFileFilter(wildcardFileFilter), null);
		Iterator<File> it = files.iterator();
		while (it.hasNext()) {
			File templateFile = it.next();
			// replace changes every occurrence; for example, with ID 123 a file piXXX.dbf becomes
			// pi123.dbf.
			String fname = templateFile.getName().replace(searchPattern, replacePattern);
			// copy only if file doesnt exist in targetDir
			File targetFile = new File(targetDirectory + File.separator + fname);
			if(!targetFile.exists()) FileUtils.copyFile(templateFile, targetFile);
			File origTargetFile = new File(origTargetDirectory +File.separator +fname);
			// This check is independent of the first one, so a file missing from only one
			// directory is copied only there.
			if(!origTargetFile.exists()) FileUtils.copyFile(templateFile, origTargetFile);
		}
	}
	
	public void copyKorrekturhinweisTemplates(String filesystemAsId) throws IOException {
		// The pattern is the base name followed by ".*", so it matches that base name with any
		// extension.
		copyFilesAndSetAsIdInFileNames(
				fileManager.getKorrekturShapeTemplatesDir(),
				fileManager.getKorrekturShapeTemplateBasename()+ ".*",
				"piXXX","pi"+filesystemAsId);
	}

}
