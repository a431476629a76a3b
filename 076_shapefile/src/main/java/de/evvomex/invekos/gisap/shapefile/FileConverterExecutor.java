package de.evvomex.invekos.gisap.shapefile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;

/**
 * Fuehrt einen konkreten {@link FileConverter} aus
 *
 */
public class FileConverterExecutor
{
	private final String sourceDir;
	private final String targetDir;
	private final String sourceFileExtension;
	private final String targetFileExtension;
	private final List<File> files = new ArrayList<>();

	public FileConverterExecutor(String sourceDir, String targetDir, String sourceFilExtension, String targetFileExtension)
	{
		this.sourceDir = sourceDir;
		this.targetDir = targetDir;
		this.sourceFileExtension = sourceFilExtension;
		this.targetFileExtension = targetFileExtension;
	}


	/**
	 * Fuehrt den {@link FileConverter} fuer die erste Quelldatei aus, deren Name mit dem
	 * Prefix {@code convertee} beginnt und die Quell-Extension hat. Der Name der
	 * Ausgangsdatei wird daraus mit der Ziel-Extension gebildet.
	 */
	public void execute(FileConverter fileConverter, String convertee)
	{
		// A null directory filter means subdirectories are not searched.
		Collection<File> files = FileUtils.listFiles(new File(sourceDir),
				new WildcardFileFilter(convertee + "*" + "." + sourceFileExtension), null);
		// No match throws NoSuchElementException. With several matches, the file used depends on
		// the listing order.
		String inputFileName = files.iterator().next().getName();	// nehme den ersten und nehme einziges
		// Drops the last four characters, so the source extension must have three letters:
		// "a_1.shp" with "gml" becomes "a_1.gml".
		String outputFileName = inputFileName.substring(0, inputFileName.length() - 4) + "." + targetFileExtension;

		fileConverter.convert(sourceDir, inputFileName, targetDir, outputFileName);
		// No separator is added, so targetDir must end with one, as convert also expects.
		this.files.add(new File(targetDir + outputFileName));
	}
	
	/**
	 * @return Die von dieser/n Konvertierungen erzeugten Filenames 
	 */
	public List<File> getTargetFiles()
	{
		// A copy, so callers cannot change the recorded list.
		return new ArrayList<>(files);
	}
}
