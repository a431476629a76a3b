/*
 * Computes MD5 digests of files as 32-character lowercase hex strings, stores each in a sidecar
 * file named by appending ".chk" to the file's absolute path, and later verifies files against
 * those sidecars. Sidecars are written by createMessageDigest, which is driven per directory
 * either by needsChecksum or by an extension filter. Verification compares each sidecar's text
 * with a fresh getCheckSum, walks subdirectories recursively and records the failing path in an
 * instance field that the getter returns. A separate method folds a whole directory tree into one
 * digest.
 */
package de.evvomex.invekos.gisap.checksum;

import com.google.inject.Singleton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.log4j.Logger;

@Singleton
public class CheckSumTool {

    private static final String CHECKSUM_FILE_SUFFIX = ".chk";
    private static final Logger logger = Logger.getLogger(CheckSumTool.class);
    /**
     * Reset to "" at the start of each checkPIMessageDigests call and set to a file's absolute
     * path when its stored checksum does not match.
     */
    private String absolutePathToFileWithChecksummError;

    /**
     * Returns the written checksum, or "" if the sidecar exists but is not writable, the file
     * cannot be hashed, or writing fails.
     */
    public String createMessageDigest(File f) {

	File targetFile = new File(f.getAbsolutePath() + CHECKSUM_FILE_SUFFIX);

	if (targetFile.exists() && !targetFile.canWrite()) {

	    return "";

	}

	// The new value is computed first; opening the stream then empties an existing checksum file.
	String checksum = getCheckSum(f);
	if (checksum == null) {
	    return "";
	}
	try (FileOutputStream fout = new FileOutputStream(targetFile)) {

	    // getBytes uses the platform charset, but the hex text is ASCII, so the bytes match what
	    // checkMessageDigest reads back with new String.
	    fout.write(checksum.getBytes());

	    return checksum;

	}

	catch (IOException e) {
	    logger.error("Fehler bei Checksummen-Erzeugung f\u00fcr Datei " + f, e);
	    return "";
	}

    }

    /**
     * Returns the hex form of the MD5 of the given bytes, or "" if MD5 is unavailable.
     */
    public String digestByteArray(byte[] bytes) {

	String checksum = "";

	try {
	    // Create MD5 Hash
	    MessageDigest md = MessageDigest.getInstance("MD5");
	    byte[] hash = md.digest(bytes);

	    for (int i = 0; i < hash.length; i++) {
		// Adding 0x100 forces three hex digits so substring(1) keeps a leading zero: byte 0x0a
		// gives 266, "10a", then "0a"; byte -1 gives 511, "1ff", then "ff".
		checksum = checksum + Integer.toString((hash[i] & 0xff) + 0x100, 16).substring(1);
	    }
	} catch (NoSuchAlgorithmException e) {
	    e.printStackTrace();
	}

	return checksum;
    }

    /**
     * Returns null when the file cannot be opened or read, which createMessageDigest uses to skip
     * writing a sidecar.
     */
    public String getCheckSum(File f) {

	String checksum = null;

	try (FileInputStream fis = new FileInputStream(f)) {
	    MessageDigest md = MessageDigest.getInstance("MD5");

	    byte[] dataBytes = new byte[8192];

	    int numOfBytesRead;

	    while ((numOfBytesRead = fis.read(dataBytes)) > 0) {
		md.update(dataBytes, 0, numOfBytesRead);
	    }

	    byte[] hash = md.digest();

	    checksum = "";

	    for (int i = 0; i < hash.length; i++) {
		checksum = checksum + Integer.toString((hash[i] & 0xff) + 0x100, 16).substring(1);
	    }

	}

	catch (IOException | NoSuchAlgorithmException ex) {

	    logger.error(ex);

	}

	return checksum;

    }

    /**
     * The sidecar must hold exactly the hex text; a trailing newline or a null fresh checksum
     * makes equals fail and the method return false.
     */
    public boolean checkMessageDigest(File f) throws IOException {
	File checksumFile = new File(f.getAbsolutePath() + CHECKSUM_FILE_SUFFIX);
	if (!checksumFile.exists() && !checksumFile.canRead()) {
	    logger.debug("Checksummendatei fehlt oder nicht lesbar f\u00fcr Datei " + f.getAbsolutePath());
	    return false;
	}
	// The buffer is sized from the file length and filled by a single read call.
	byte[] checksumBytes = new byte[(int) checksumFile.length()];
	try (FileInputStream checksumFin = new FileInputStream(checksumFile)) {
	    String check = getCheckSum(f);
	    checksumFin.read(checksumBytes);
	    String checkStr = new String(checksumBytes);
	    if (!checkStr.equals(check)) {
		logger.debug("Checksummenfehler f\u00fcr Datei " + f.getAbsolutePath());
		return false;
	    } else {
		return true;
	    }
	}

	catch (Exception ex) {

	    logger.error(ex.getMessage(), ex);
	    return false;
	}

    }

    /**
     * Only the top level of dir is processed; subdirectories are skipped, not descended into.
     */
    public void createPIDigestsForDirectory(String dir) throws IOException {
	File fileDir = new File(dir);
	File[] files = fileDir.listFiles();
	for (int i = 0; i < files.length; i++) {
	    File f = files[i];
	    if (f.isDirectory()) {
		continue;
	    }
	    if (needsChecksum(f)) {
		this.createMessageDigest(f);
	    }
	}

    }

    /**
     * The match is case-sensitive on the full path, and ".chk" is not listed, so sidecars never
     * get sidecars of their own.
     */
    public boolean needsChecksum(File file) {

	String pathToFile = file.getAbsolutePath();

	if (pathToFile.endsWith(".shp") || pathToFile.endsWith(".shx") || pathToFile.endsWith(".dbf")

		|| pathToFile.endsWith(".gml") || pathToFile.endsWith(".gfs") || pathToFile.endsWith(".xsd")

		|| pathToFile.endsWith(".xml")

	) {

	    return true;

	} else {

	    return false;

	}

    }

    /**
     * A failing file returns false at once. A failing subdirectory only lowers checksumOk, so the
     * loop goes on. Subdirectories named DTK25, ORTHOS or importedFiles, or starting with
     * antraege, update or export, are skipped.
     */
    public boolean checkPIMessageDigests(File dir) throws IOException {
	boolean checksumOk = true;
	absolutePathToFileWithChecksummError = "";
	File piDir = dir;
	File[] files = piDir.listFiles();
	for (int i = 0; i < files.length; i++) {
	    File f = files[i];
	    if (!f.isDirectory()) {
		if (this.needsChecksum(f)) {
		    boolean result = this.checkMessageDigest(f);
		    if (!result) {
			String name = f.getAbsolutePath();
			logger.info("Checksummenfehler: " + name);
			absolutePathToFileWithChecksummError = name;
			return false;
		    }

		}
	    } else {
		if (f.getName().equals("DTK25") || f.getName().equals("ORTHOS")
			|| f.getName().startsWith("antraege")
			|| f.getName().startsWith("update")
			|| f.getName().startsWith("export")
			|| f.getName().equals("importedFiles")) {
		    continue;
		} else {
		    // The recursive call is evaluated first, so it runs even after an earlier failure.
		    checksumOk = (this.checkPIMessageDigests(f) && checksumOk);
		}
	    }
	}
	return checksumOk;
    } 

    public String getAbsolutePathToFileWithCheckSumError() {

	return this.absolutePathToFileWithChecksummError;

    }

    /**
     * Prints usage and exits with -h, --help or without "-dir <path>". Otherwise it writes
     * sidecars for the top-level files matching the endings below, ignoring case.
     */
    public static void main(String[] args) {

	String sourceDir = null;

	if (args.length > 0) {

	    if (args[0].equals("-h") || args[0].equals("--help")) {

		CheckSumTool.outputHelp();

	    }

	}

	if (args.length > 1) {

	    if (args[0].equals("-dir")) {

		sourceDir = args[1].trim();

	    }

	}

	// This list differs from needsChecksum: it adds .mbs, .mbx and .zip and lacks .gfs and .xsd.
	String[] ending = new String[] {".shp", ".shx", ".mbs", ".mbx", ".dbf", ".gml", ".xml", ".zip" };

	if (sourceDir == null) {

	    CheckSumTool.outputHelp();

	}

	System.out.println("Eingabevrz.: " + sourceDir);

	CheckSumTool cst = new CheckSumTool();

	cst.createMessageDigestFiles(sourceDir, ending);

	System.out.println("Fertig");

    }

    /**
     * Prints whether checkPIMessageDigests passed and, if not, the recorded failing path.
     */
    private static void checkMessageDigest(String sourceDir, CheckSumTool cst) {

	try {
	    boolean result = cst.checkPIMessageDigests(new File(sourceDir));
	    if (result) {
		System.out.println("Alle Checksummen OK");
	    } else {
		System.out.println("Fehlerhafte Checksumme f\u00fcr Datei " + cst.getAbsolutePathToFileWithCheckSumError());
	    }
	} catch (IOException e) {
	    e.printStackTrace();
	}

    }

    private static void outputHelp() {

	System.out.println("----------------------------------------------------------");
	System.out.println("java " + CheckSumTool.class.getSimpleName() + " -dir <Eingabeverzeichnis>");
	System.out.println("----------------------------------------------------------");
	// Exiting here keeps main from going on with a null sourceDir.
	System.exit(-1);

    }

    public void createMessageDigestFiles(String sourceDirName, String[] ending) {

	System.out.println("In createMessageDigestFiles");

	File sourceDir = new File(sourceDirName);
	// listFiles yields null if the path is not a readable directory, in which case nothing is
	// written.
	File[] srcFiles = sourceDir.listFiles(new ChecksumFileNameFilter(ending));

	if (srcFiles != null) {

	    for (int i = 0; i < srcFiles.length; i++) {

		System.out.println("Bearbeite Datei: " + srcFiles[i]);
		File actSrcFile = srcFiles[i];
		this.createMessageDigest(actSrcFile);

	    }

	}

    }

    public boolean isChecksumFile(File f) {

	return f.getName().endsWith(".chk");

    }

    /**
     * All bytes of every non-".info" file in the tree feed one MD5 in listFiles order. The result
     * then goes through digestByteArray, so the returned text is the hex of an MD5 over that
     * digest. Any failure, including a top-level directory that cannot be listed, is logged and
     * yields null.
     */
    public String computeChecksumForDirectoriesInDirectory(String directory) {
	try {
	    MessageDigest md = MessageDigest.getInstance("MD5");

	    for (File file : new File(directory).listFiles()) {

		if (file.exists() && file.isDirectory()) {
		    hashDirectory(md, file);
		} else if (file.isFile() && !file.getName().endsWith(".info")) {
		    hashFile(md, file);
		}
	    }

	    byte[] digest = md.digest();
	    return digestByteArray(digest);
	} catch (Exception e) {
	    logger.error("Fehler beim Erstellen der Checksumme f\u00fcr das Verzeichnis '" + directory + "'...", e);
	    return null;

	}

    }

    private void hashDirectory(MessageDigest md, File directory) throws Exception {

	File[] files = directory.listFiles();

	// An unlistable subdirectory is skipped without error.
	if (files != null) {
	    for (File file : files) {
		if (file.isFile() && !file.getName().endsWith(".info")) {

		    hashFile(md, file);

		} else if (file.isDirectory()) {

		    hashDirectory(md, file);

		}

	    }

	}

    }

    private void hashFile(MessageDigest md, File file) throws Exception {

	try (FileInputStream fis = new FileInputStream(file)) {

	    byte[] dataBytes = new byte[1024];

	    int read;

	    while ((read = fis.read(dataBytes)) != -1) {

		md.update(dataBytes, 0, read);
	    }
	}

    }

}
