/*
 * Wraps java.io, java.nio.file, Apache Commons IO and Guava calls for copying, moving, deleting,
 * listing and reading files and directories given as string paths, mostly as one-call delegations.
 * The methods share no state except the static logger, so they can be called in any order. Several
 * are built on others: copyFilesMatchingRegex and copyFilesToDir pass each file to copyFileToDir.
 * deepMoveDirectoryContentWithOverwrite walks a tree and hands each path to moveRelative, which
 * creates target directories with mkdirEx. Failures are handled in different ways: some methods
 * log and go on, others throw IOException or wrap it in a RuntimeException.
 */
package de.evvomex.invekos.gisap.files;

import com.google.common.io.PatternFilenameFilter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.filefilter.AndFileFilter;
import org.apache.commons.io.filefilter.DirectoryFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;

public class FileUtil
{
    private final static Logger logger = Logger.getLogger(FileUtil.class);

    /**
     * @param file    Datei (nicht Verzeichnis), die in das übergebene Verzeichnis kopiert werden soll!
     * @param destDir Verzeichnis, in das die Datei kopiert werden soll!
     */
    public void copyFileToDir(File file, File destDir)
    {
        try
        {
            if (destDir.exists() && destDir.isDirectory())
                destDir.mkdirs();
            // FileUtils.copyFileToDirectory keeps the source file name and overwrites a file of
            // that name in destDir. Any exception is logged below and not rethrown, so callers
            // that loop over many files carry on after a failure.
            FileUtils.copyFileToDirectory(file, destDir);
        } catch (Exception e)
        {
            logger.error("Fehler beim Kopieren der Datei '" + file.getAbsolutePath() + "' in das Verzeichnis '"
                    + destDir.getAbsolutePath() + "'!", e);

        }
    }

    public void copyDirectoryToDir(File srcDir, File destDir)
    {
        try
        {
            // Copies srcDir itself as a child of destDir, not just its contents: srcDir /data/a
            // with destDir /out yields /out/a. Failures are only logged.
            FileUtils.copyDirectoryToDirectory(srcDir, destDir);
        } catch (Exception e)
        {
            logger.error("Fehler beim Kopieren des Verzeichnisses '" + srcDir.getAbsolutePath()
                    + "' in das Verzeichnis '" + destDir.getAbsolutePath() + "'!", e);
        }
    }

    public void cleanDirectory(String pathToDirectory) throws IOException
    {
        File directoryToClean = new File(pathToDirectory);
        // Only the contents are removed and the directory itself stays. A missing directory is
        // logged as a warning rather than thrown, but other failures from cleanDirectory propagate
        // as IOException.
        if (directoryToClean.exists())
            FileUtils.cleanDirectory(directoryToClean);
        else
            logger.warn("cleanDirectory: Trying to clean not existing directory " + pathToDirectory);

    }

    public void copyFilesMatchingRegex(String regexMatchingFilesToCopy, String sourceDir, String targetDir)
    {
        File sourceDirectory = new File(sourceDir);
        // Guava's filter matches the regex against the whole file name, so "Flur.*\\.shp" selects
        // Flurstuecke.shp while "Flur" alone selects nothing. Only direct children of sourceDir
        // are listed.
        PatternFilenameFilter patternFilenameFilter = new PatternFilenameFilter(regexMatchingFilesToCopy);
        File[] filesToCopy = sourceDirectory.listFiles(patternFilenameFilter);
        File targetDirectory = new File(targetDir);
        // Each file goes through copyFileToDir, so a failing copy is logged and the remaining
        // files are still copied.
        for (File fileToCopy : filesToCopy)
            copyFileToDir(fileToCopy, targetDirectory);

    }

    public void moveDirectory(String pathToDirectory, String targetDirectory) throws IOException
    {
        // FileUtils.moveDirectory throws if the target directory already exists; it renames when
        // it can and otherwise copies and then deletes.
        FileUtils.moveDirectory(new File(pathToDirectory), new File(targetDirectory));
    }

    /**
     * Moves each top-level entry of sourceDir, whether a file or a whole subdirectory, into
     * destDir. The false flag means destDir must already exist. The first failure throws, and
     * entries moved before it stay moved.
     */
    public void moveDirectoryContent(String sourceDir, String destDir) throws IOException
    {
        //alle FileObjekte in directory bestimmen
        File[] filesToMove = new File(sourceDir).listFiles();
        //destDir als file
        File destination = new File(destDir);
        //files verschieben
        for (File fileToMove : filesToMove)
            FileUtils.moveToDirectory(fileToMove, destination, false);
    }

    /**
     * Unlike moveDirectoryContent, this merges into an existing tree: files replace same-named
     * target files, and directories are created only where they are missing.
     */
    public void deepMoveDirectoryContentWithOverwrite(String sourceDir, String destDir) throws IOException
    {
        Path sourceDirPath = Paths.get(sourceDir);
        Path targetDir = Paths.get(destDir);
        logger.debug("moveDirectoryContentRecursivelyWithOverwrite sourceDir=" + sourceDir + " destDir=" + destDir);

        // Files.walk visits the start directory first and each directory before its entries, so
        // target directories exist before files are moved into them. The root relativizes to an
        // empty path and so maps onto targetDir itself. Source directories stay in place; only
        // regular files are moved.
        Files.walk(sourceDirPath)
                .forEach(p -> moveRelative(sourceDirPath, p, targetDir));
    }

    /**
     * Maps sourceFile to the same relative spot under targetDir: with sourceDir /in, sourceFile
     * /in/a/b.txt and targetDir /out, the relative path a/b.txt resolves to /out/a/b.txt.
     */
    private void moveRelative(Path sourceDir, Path sourceFile, Path targetDir)
    {
        logger.trace("moveRelative sourceDir=" + sourceDir + " sourceFile=" + sourceFile + " targetDir=" + targetDir);
        Path relativePathOfSourceFileFromRoot = sourceDir.relativize(sourceFile);
        logger.trace("moveRelative: relativePathOfSourceFileFromRoot = " + relativePathOfSourceFileFromRoot);
        Path pathOfSourceFileInTargetDir = targetDir.resolve(relativePathOfSourceFileFromRoot);
        logger.trace("moveRelative: pathOfSourceFileInTargetDir" + pathOfSourceFileInTargetDir);

        try
        {
            // Directories are recreated, not moved, so existing target directories keep their
            // other files.
            if (sourceFile.toFile().isDirectory())
            {
                if (!pathOfSourceFileInTargetDir.toFile().exists())
                {
                    // Directory creation
                    logger.trace("moveRelative: creating directory" + pathOfSourceFileInTargetDir);
                    mkdirEx(pathOfSourceFileInTargetDir.toAbsolutePath().toString());
                }
            }
            else
                Files.move(sourceFile, pathOfSourceFileInTargetDir, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e)
        {
            // The forEach lambda cannot throw a checked IOException, so it is wrapped. The
            // unchecked exception ends the walk, and later paths are left unmoved.
            throw new RuntimeException(e);
        }
    }

    /**
     * @param pathToNewDirectory
     * @return whether the directory has been created
     */
    public boolean mkdir(String pathToNewDirectory)
    {
        // Creates only the last path element. It returns false rather than throwing when the path
        // exists or the parent is missing.
        return new File(pathToNewDirectory).mkdir();
    }

    public void mkdirEx(String pathToNewDirectory) throws IOException
    {
        // On false, Files.createDirectory repeats the attempt and throws an IOException that names
        // the cause, such as FileAlreadyExistsException or NoSuchFileException for a missing
        // parent.
        if (new File(pathToNewDirectory).mkdir())
            logger.info("Das Verzeichnis '" + pathToNewDirectory + "' wurde erzeugt.");
        else
        {
            logger.info("Das Verzeichnis '" + pathToNewDirectory + "' konnte mit mkdir nicht erzeugt werden. Versuche createDirectory...");
            Files.createDirectory(Paths.get(pathToNewDirectory));
        }
    }

    public void mkdirExIfNotExist(String pathToNewDirectory) throws IOException
    {
        // Skips creation when anything exists at the path, even a regular file.
        if (!exists(pathToNewDirectory))
            mkdirEx(pathToNewDirectory);
    }

    public boolean exists(String pathToFileOrDirectory)
    {
        return new File(pathToFileOrDirectory).exists();
    }

    public boolean exists(URL url)
    {
        try
        {
            // isFile is checked first, so only file: URLs are converted to paths; any other
            // protocol counts as non-existent.
            if (isFile(url) && Paths.get(url.toURI()).toFile().exists())
                return true;
            else
                return false;
        } catch (URISyntaxException e)
        {
            // A URL that cannot become a URI is treated as absent, not as an error.
            logger.warn("Problem during existance check of " + url + " Assuming non-existance and continuing...");
            return false;
        }
    }


    /**
     * In filename wird die Versionsendung oder Endung
     * entfernt, um den Prefix für die Namensfindung zu erhalten
     * (der Übergabeparameter filename muss die Endung haben, da für Versionen (_Version-X.ext)
     * Grundlage für das Löschen). Die Endung wird dann ans Ende gehängt.
     * Beispiel:<br>
     * Uebergabe: filename=Flurstuecke_Version-2.shp
     * Löscht somit im Verzeichnis dir alle Dateien Flurstuecke*.shp
     *
     * @param filename Dateiname (muss Version/Endung haben)
     * @param dir      im Verzeichnis dir
     * @returns void
     */
    public void deletePrevVersion(String filename, String dir)
    {
        String filenameOrig = filename;
        String ext = FilenameUtils.getExtension(filename);
        // Cuts from "_Version-" through the extension: Flurstuecke_Version-2.shp becomes
        // Flurstuecke.
        filename = filename.replaceAll("_Version-.*" + ext, "");
        // Without a version suffix nothing changed, so the extension is stripped instead:
        // Flurstuecke.shp also becomes Flurstuecke, and both cases end with the pattern
        // Flurstuecke*.shp.
        if (filename.equals(filenameOrig))
            filename = filename.replaceAll("\\." + ext, "");
        // The null directory filter keeps the search to dir itself. The pattern also hits other
        // names with that prefix, such as FlurstueckeAlt.shp.
        Collection<File> fDels = FileUtils.listFiles(new File(dir),
                new WildcardFileFilter(filename + "*." + ext), null);
        File fDel;
        Iterator<File> fDelIt = fDels.iterator();
        while (fDelIt.hasNext())
        {
            fDel = fDelIt.next();
            logger.debug("l\u00f6schen: " + fDel.getName());
            fDel.delete();
        }
    }

    /**
     * Die Funktion holt alle Dateinamen im Verzeichnis directory,
     * die (mindestens) eine Endung des String-Arrays extensions haben.
     *
     * @param directory  Verzeichnis in dem gesucht wird
     * @param extensions String-Array, der gesuchten Endungen
     * @return filenames
     */
    public Collection<String> getFileNames(String directory, String[] extensions)
    {
        Collection<String> fileNames = new ArrayList<String>();
        File file;
        Iterator<File> fileIt;
        // Extensions are given without the dot, e.g. {"shp","dbf"}, and null accepts all files.
        // false turns off recursion, and only bare names are collected.
        Collection<File> foundFiles = FileUtils.listFiles(new File(directory), extensions, false);
        if (foundFiles != null)
        {
            fileIt = foundFiles.iterator();
            while (fileIt.hasNext())
            {
                file = fileIt.next();
                fileNames.add(file.getName());
            }

            return fileNames;
        } else
            return fileNames;
    }

    public void deleteFilesWithPrefix(String directory, String filenamePrefix) throws IOException
    {
        // Deletes names that start with filenamePrefix, in directory only. forceDelete throws on
        // the first file it cannot delete, which leaves the rest in place.
        Collection<File> filesToDelete = FileUtils.listFiles(new File(directory),
                new WildcardFileFilter(filenamePrefix + "*"), null);
        for (File fileToDelete : filesToDelete)
            FileUtils.forceDelete(fileToDelete);
    }

    public String getBaseName(String absolutePathToFile)
    {
        return FilenameUtils.getBaseName(absolutePathToFile);
    }

    public int getLineCount(String absolutePathToFile) throws IOException
    {
        int lineCount = 0;
        // FileReader decodes with the platform default charset. try-with-resources closes the
        // reader even when reading throws.
        try (BufferedReader reader = new BufferedReader(new FileReader(absolutePathToFile)))
        {
            // readLine yields no extra empty line for a trailing newline: "a\nb\n" and "a\nb" both
            // count 2, and an empty file counts 0.
            while (reader.readLine() != null)
                lineCount++;
        }
        return lineCount;
    }

    public Collection<File> listFilesInDirectory(String pathToDirectory, String wildcardFileFilter)
    {
        return FileUtils.listFiles(new File(pathToDirectory), new WildcardFileFilter(wildcardFileFilter), null);
    }

    public Collection<File> listFilesInDirectory(String pathToDirectory)
    {
        // Although every file is accepted, the null directory filter keeps the listing to the top
        // level, and directories themselves are not returned.
        return FileUtils.listFiles(new File(pathToDirectory), TrueFileFilter.INSTANCE, null);
    }

    public Collection<File> listDirectoriesInDirectory(String pathToDirectory,
                                                       String wildcardDirectoryFilter)
    {
        // AndFileFilter implements FilenameFilter, so one File.listFiles call keeps only direct
        // children that both match the wildcard and are directories.
        FilenameFilter directoryFilter = new AndFileFilter(
                new WildcardFileFilter(wildcardDirectoryFilter), DirectoryFileFilter.DIRECTORY);
        return Arrays.asList(new File(pathToDirectory).listFiles(directoryFilter));
    }

    /**
     * @param pathToFile
     * @return whether the file has been created
     * @throws IOException
     */
    public boolean createNewFile(String pathToFile) throws IOException
    {
        // Returns false without error when the file already exists.
        return new File(pathToFile).createNewFile();
    }

    public void delete(String pathToFileToDelete) throws IOException
    {
        // A missing path is not an error, but a non-empty directory makes deleteIfExists throw.
        Files.deleteIfExists(new File(pathToFileToDelete).toPath());
    }

    public boolean isEmptyDirectory(String pathToDirectory) throws IOException
    {
        try (DirectoryStream<Path> dirStream = Files.newDirectoryStream(new File(pathToDirectory).toPath()))
        {
            // Only the first entry is requested, so large directories are not read in full. A path
            // that is not a directory makes newDirectoryStream throw.
            return !dirStream.iterator().hasNext();
        }
    }

    public void deleteFilesMatchingWildcardPattern(String pathToDirectory,
                                                   String wildcardFileFilter)
    {
        Collection<File> filesToDelete = listFilesInDirectory(pathToDirectory, wildcardFileFilter);
        // The guard avoids building the trace messages for each file when trace logging is off.
        if (logger.isTraceEnabled())
        {
            logger.trace("deleteFilesMatchingWildcardPattern(" + pathToDirectory + ", " + wildcardFileFilter
                    + " will delete the following files:");
            filesToDelete.forEach(f -> logger.trace(f.getAbsolutePath()));
        }
        // The results of File.delete are not checked, so files that cannot be deleted remain
        // without notice.
        filesToDelete.forEach(f -> f.delete());
    }

    public boolean mkdirs(String pathToDir)
    {
        // Creates missing parents too. It returns false also when the directory already exists.
        return new File(pathToDir).mkdirs();
    }

    public void mkdirsEx(String pathToDir) throws IOException
    {
        // Succeeds silently if the directory exists, and throws with a cause when creation fails.
        Files.createDirectories(Paths.get(pathToDir));
    }

    public void write(Path path, Iterable<? extends CharSequence> lines,
                      OpenOption... options) throws IOException
    {
        // Without options, Files.write creates or truncates the file and writes UTF-8 with a line
        // separator after each element.
        Files.write(path, lines, options);
    }

    public List<String> readAllLines(Path path) throws IOException
    {
        return Files.readAllLines(path);
    }

    public List<String> readAllLines(Path path, Charset charsetOfInputFile) throws IOException
    {
        return Files.readAllLines(path, charsetOfInputFile);
    }

    public void forceDelete(String path)
    {
        File f = new File(path);
        forceDelete(f);
    }

    public void forceDelete(File f)
    {
        // A plain delete is tried first. Only if the path still exists, for instance as a
        // non-empty directory, does FileUtils.forceDelete delete recursively. Its failure is
        // logged, not thrown.
        if (f.exists())
            f.delete();
        if (f.exists())
        {
            try
            {
                FileUtils.forceDelete(f);
            } catch (Exception e)
            {
                logger.error("Fehler beim Wegl" + (char) 246 + "schen der Datei '" + f.getAbsolutePath() + "'!", e);
            }
        }
    }

    public void deleteDirectory(File directory)
    {
        // Non-directories, including missing paths, are only logged. Deletion errors are logged
        // and swallowed.
        if (directory.isDirectory())
        {
            try
            {
                FileUtils.deleteDirectory(directory);
            } catch (IOException e)
            {
                logger.error("Fehler beim Wegl" + (char) 246 + "schen des Verzeichnisses '" + directory.getAbsolutePath() + "'!", e);
            }

        } else
            logger.info("Das angegebene Verzeichnis '" + directory.getAbsolutePath() + "' ist kein Verzeichnis! " +
                    "Somit wird 'deleteDirectory' nicht aufgerufen und ausgef" + (char) 252 + "hrt!");
    }

    public void moveFile(File source, File destination) throws IOException
    {
        // destination is the full new file path, not a directory. FileUtils.moveFile throws if it
        // already exists.
        FileUtils.moveFile(source, destination);


    }

    public File creatFileObject(String absolutePath)
    {
        return new File(absolutePath);
    }

    /**
     * Löscht die Shapefile-Indexdateien (*.qix, *.fix) im übergebenen Verzeichnis.
     *
     * @param directory Das Verzeichnis, in dem die IndexDateien gelöscht werden sollen.
     */
    public void deleteShapefileIndexFiles(String directory)
    {
        // The wildcard filter takes one pattern, so each index extension needs its own pass.
        deleteFilesMatchingWildcardPattern(directory, "*.qix");
        deleteFilesMatchingWildcardPattern(directory, "*.fix");
    }

    public File createTempFile(String prefix, String suffix) throws IOException
    {
        return File.createTempFile(prefix, suffix);
    }

    public File createTempDir(String prefix) throws IOException
    {
        return Files.createTempDirectory(prefix).toFile();
    }

    public void copyFilesToDir(Collection<File> files, String pathToTargetDirectory)
    {
        // A null collection is ignored, and each copy failure is logged per file.
        if (files != null)
        {
            File targetDir = new File(pathToTargetDirectory);
            files.forEach(f -> copyFileToDir(f, targetDir));
        }
    }

    public boolean isFile(URL url)
    {
        return "file".equals(url.getProtocol());
    }

    public File toFile(URL url) throws Exception
    {
        // null passes through as null; a URL that is not a valid URI throws.
        return url == null ? null : Paths.get(url.toURI()).toFile();
    }

    public URL toURL(String pathToFileOrDirectory)
    {
        return toURL(new File(pathToFileOrDirectory));
    }

    private URL toURL(File file)
    {
        try
        {
            return file.toURI().toURL();
        } catch (MalformedURLException e)
        {
            // should never happen for a file URI
            throw new RuntimeException("This file has not a valid URL: " + file.getAbsolutePath());
        }
    }

    public String getOSTmpDir()
    {
        String tmpDir = System.getProperty("java.io.tmpdir");
        // Ensures a trailing separator so a file name can be appended: /tmp gives /tmp/, and /tmp/
        // stays as it is.
        return tmpDir.endsWith(File.separator) ? tmpDir : tmpDir + File.separator;
    }

    public boolean isContentEqual(File file1, File file2) throws IOException
    {
        // Compares byte by byte. Two missing files count as equal, and a directory causes an
        // IOException.
        return FileUtils.contentEquals(file1, file2);
    }

    public String toString(File file) throws IOException
    {
        // Reads the whole file into memory with the platform default charset.
        return com.google.common.io.Files.asCharSource(file, Charset.defaultCharset()).read();
    }

    public String getParentDirectory(String path)
    {
        // For /data/in/a.shp this returns /data/in.
        return Paths.get(path).getParent().toString();
    }
}
