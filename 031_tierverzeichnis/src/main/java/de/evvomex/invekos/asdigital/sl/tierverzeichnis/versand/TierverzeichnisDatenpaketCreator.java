/*
 * Puts together the animal-register data package by adding two encrypted CSV files, one for ewes
 * and one for suckler cows, to the injected package. The superclass receives the same package
 * together with the zip, encryption, file and checksum helpers, and it drives the creation. This
 * subclass only contributes its own files and then passes on to the inherited file collection.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.versand;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterkuhFile;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterschafFile;
import de.evvomex.invekos.asdigital.versand.DatenpaketCreator;
import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;
import de.saarland.lal.FileCryptor;

import java.io.File;

public class TierverzeichnisDatenpaketCreator extends DatenpaketCreator {
	private TierverzeichnisDatenpaket tvzPackage;
	private MutterschafFile schafFile;
	private MutterkuhFile kuhFile;

	@Inject
	public TierverzeichnisDatenpaketCreator(TierverzeichnisDatenpaket tvzPackage, MutterschafFile schafFile, MutterkuhFile kuhFile,

			ZipFileUtil zipFileUtil, @ASSpezifisch FileCryptor fileCryptorWithInitialPw,
	                FileUtil fileUtil, FileProvider fileProvider) {
		super(tvzPackage, zipFileUtil, fileCryptorWithInitialPw, fileUtil, fileProvider);
		this.tvzPackage = tvzPackage;
		this.schafFile = schafFile;
		this.kuhFile = kuhFile;
	}

	@Override
	protected void addFilesToDatenpaket() {
		// Both files are built from the encrypted file paths, not the plain CSV paths, and neither
		// is checked for existence here.
		File schafCSV = new File(schafFile.getFilepathEncrypted());
		File kuhCSV = new File(kuhFile.getFilepathEncrypted());

		tvzPackage.addFileToDatenpaket(schafCSV);
		tvzPackage.addFileToDatenpaket(kuhCSV);

		// The super call comes last, so the sheep and cow CSVs enter the package before any files
		// the base class adds.
		super.addFilesToDatenpaket();
	}
}
