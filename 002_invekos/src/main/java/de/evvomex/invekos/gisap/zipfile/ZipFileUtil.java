/*
 * Helpers that write files into a ZipOutputStream and extract ZIP archives to the file system.
 * Writing goes through createZipEntry for a single file, or through createMultipleEntries, which
 * walks a file array, builds slash-separated entry names and hands each item to writeZipEntry.
 * Extraction comes in three forms: extractZip with Cp437 entry names, unzip with archive and
 * target derived from one base name, and unzipRaw with filter, flatten and rename options. The
 * latter two copy data through extractFile, and every extractor passes entry names through
 * checkEntryNameStaysInTarget before writing.
 */
package de.evvomex.invekos.gisap.zipfile;

import com.google.inject.Singleton;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

@Singleton
public class ZipFileUtil {
	
	private final Logger logger = Logger.getLogger(ZipFileUtil.class);

	private static final int BUFFER_SIZE = 4096;
	
	/**
	 * Writes each entry to path concatenated directly with the entry name, so path needs a
	 * trailing separator. Directory entries are created with mkdirs, and file entries are written
	 * only where their parent folder already exists. Errors are printed and rethrown; the archive
	 * is deleted only after all entries are done and deleteOnSuccess is set.
	 */
	public static void extractZip(String filename, String path, boolean deleteOnSuccess) throws IOException {
		
	    try {	    					    	
	        byte[] buf = new byte[1024];
	        ZipInputStream zipinputstream = null;
	        ZipEntry zipentry;	        	       	        
	      
    		// Entry names are decoded as code page 437 rather than the UTF-8 default of
    		// ZipInputStream.
    		zipinputstream = new ZipInputStream(new FileInputStream(filename),Charset.forName("Cp437"));
            	            
            zipentry = zipinputstream.getNextEntry();            
            
	        while (zipentry != null) { 
	        	//for each entry to be extracted
	            String entryName = zipentry.getName();	                        
	            checkEntryNameStaysInTarget(entryName);
	            if(!zipentry.isDirectory()){
	            	File newFile = new File(entryName);
	                 String directory = newFile.getParent();
	            	             
	                 if(directory == null){
	                     if(newFile.isDirectory())
	                         break;
	                 }
	                 FileOutputStream fileoutputstream = new FileOutputStream( path + entryName);                
	                 
	                 int n;

	                 // read returns -1 at the end of the current entry, so this copies exactly one
	                 // entry.
	                 while ((n = zipinputstream.read(buf, 0, 1024)) > -1)
	                     fileoutputstream.write(buf, 0, n);
	                 
	                 fileoutputstream.close();
	                 			             
	            } 
	            else{
	            	new File( path + entryName).mkdirs();
	            	}
	            
	            zipinputstream.closeEntry();	                        
	            zipentry = zipinputstream.getNextEntry();	                        
	        }//while
	        
	        zipinputstream.close();
	        if(deleteOnSuccess){
				File zipFile=new File(filename);
				zipFile.delete();
			}
	       	        
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	throw e;
	    }	    
	}
	
	/**
	 * Copies the file into one entry in 1 KB blocks. The entry is closed only if the copy
	 * completes, while the input stream is closed in every case.
	 */
	public void createZipEntry(ZipOutputStream zos, String name, File source) throws IOException
	{  
		ZipEntry entry=new ZipEntry(name);
		zos.putNextEntry(entry);
		int len = 0;
		BufferedInputStream in = new BufferedInputStream( new FileInputStream(source));
		try {			
			byte[] buff = new byte[1024];
			while ((len = in.read(buff)) != -1){
				zos.write(buff, 0, len);
			}
			zos.closeEntry();
		}

		finally{
			in.close();
		}
	}
	
	public void createMultipleEntries(ZipOutputStream zos, String entryBaseName, File[] listFiles) throws IOException {
		createMultipleEntries(zos, entryBaseName, listFiles, true, f -> true);
	}

	public void createMultipleEntries(ZipOutputStream zos, String entryBaseName, File[] listFiles, boolean descendInSubdirectories, Predicate<File> fileFilter) throws IOException, FileNotFoundException {

		String enhancedBasename;

		// Normalises the prefix: null or empty gives no prefix, shp gives shp/, and shp/ stays
		// shp/.
		if (entryBaseName != null && !"".equals(entryBaseName)) {
			if (entryBaseName.endsWith("/")) {
				enhancedBasename = entryBaseName;
			} else {
				enhancedBasename = entryBaseName + "/";
			}
		} else {
			enhancedBasename = "";
		}

		for (int i = 0; i < listFiles.length; i++) {
			File currentFile = listFiles[i];

			// When descending, a directory becomes its own folder entry and is then recursed into
			// with the extended prefix, so folder sub under orig/ yields orig/sub/ and then
			// orig/sub/a.txt. The file filter does not apply to these directories. Without
			// descending, directories reach the filter like files and, if accepted, become folder
			// entries without content.
			if (descendInSubdirectories && currentFile.isDirectory()) {
				writeZipEntry(zos, currentFile, enhancedBasename);
				createMultipleEntries(zos, enhancedBasename + currentFile.getName(), currentFile.listFiles(), descendInSubdirectories, fileFilter);
			} else {
				if (fileFilter.test(currentFile)) {
					writeZipEntry(zos, currentFile, enhancedBasename);
				}
			}
		}
	}

	private void writeZipEntry(ZipOutputStream zos, File currentFile, String basename) throws IOException	{
		
		String currentFilename = currentFile.getName();

		// A trailing slash marks the entry as a directory in the ZIP format.
		if (currentFile.isDirectory() && !currentFilename.endsWith("/")) {
			currentFilename += "/";
		}	

		zos.putNextEntry(new ZipEntry(basename + currentFilename));

		// Directory entries are not closed here; the next putNextEntry or closing the stream
		// closes them.
		if(currentFile.isFile()) {
			try(InputStream in = new FileInputStream(currentFile)){

				int len;

				byte[] buf = new byte[16*1024]; /* Blockgroesse: 16 KB */

				/* read from in and write to zos */
				while ((len = in.read(buf)) > 0 )
				{
					zos.write(buf, 0, len);
				}

				/* close entry */
				zos.closeEntry();
			}		
		}
	}	
	 
	 /**
	  * Expects the archive at zipFilePath/zipFileBasename.zip and extracts it into
	  * zipFilePath/zipFileBasename, creating that folder and each entry's parent folders. Returns
	  * the folder, or logs and returns null when any step fails, including an unsafe entry name.
	  */
	 public File unzip(String zipFilePath, String zipFileBasename) {
		 
		String zippedFile = zipFilePath +File.separator+ zipFileBasename +".zip";
		String unzippedFile = zipFilePath +File.separator+ zipFileBasename; 
		
		try {
			//Create the unzipped file directory/structure.
			File unzippedFileDir = new File(unzippedFile);
			if(!unzippedFileDir.exists()){
				unzippedFileDir.mkdirs();
			} 
		
			try (ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zippedFile))) {	 
				
				ZipEntry entry = zipIn.getNextEntry();
				 
				while(entry != null){ 
					checkEntryNameStaysInTarget(entry.getName());
					String filePath = unzippedFileDir +File.separator+  entry.getName();
					String directory = new File(filePath).getParent();
					if(directory != null){
						if(! new File(directory).exists()){
							new File(directory).mkdirs();
						} 
					}
				     
					if(!entry.isDirectory()){ 				
						extractFile(zipIn, filePath);
					}else{
						File dir = new File(filePath);
						dir.mkdir();					
					}
				    zipIn.closeEntry();
				    entry = zipIn.getNextEntry();
				}
			  } catch(Exception e) {
				  logger.error("Problem beim Entzippen!!",e);
				  return null;
			  }
			 
			return new File( unzippedFile);

		} catch(Exception e) {
			logger.error("Fehler beim Entpacken der Datei '" + zippedFile + ".zip'!",e);
			return null;
		}
	}

	/**
	 * Stops at the end of the current entry, so zipIn stays positioned for getNextEntry.
	 */
	private void extractFile(ZipInputStream zipIn, String filePath) throws IOException {
		
		try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath))) {
			
			byte[] buffer = new byte[BUFFER_SIZE];
			int read = 0;
			while ((read = zipIn.read(buffer)) != -1) {
				bos.write(buffer, 0, read);
			}
		}
		catch(Exception e) {

			logger.error("Fehler beim Entpacken einer ZipDatei",e);
			throw e;
		}
	}

	public void unzipRaw(String targetDirectory, String pathToZipFile) throws IOException {
		unzipRaw(targetDirectory, pathToZipFile, entry -> true, false, Function.identity());
	}

	/**
	 * Keeps only entries whose names start with zipEntryPrefix, so shp/ matches shp/a.dbf; a null
	 * prefix keeps all entries.
	 */
	public void unzipRaw(String targetDirectory, String pathToZipFile, String zipEntryPrefix, boolean ignoreZipDirectoryStructure) throws IOException {
		unzipRaw(targetDirectory, pathToZipFile, entry -> (zipEntryPrefix == null) ? true : entry.getName().startsWith(zipEntryPrefix), ignoreZipDirectoryStructure, Function.identity());
	}

	/**
	 * A null filter keeps every entry. Each kept name first passes through zipEntryNameModifier,
	 * is then cut to its last segment when ignoreZipDirectoryStructure is set, and only that final
	 * name is checked and joined to targetDirectory. With flattening, dir/sub/a.shp becomes a.shp,
	 * entries sharing a file name overwrite each other in archive order, and directory entries
	 * create no folders.
	 */
	public void unzipRaw(String targetDirectory, String pathToZipFile, Predicate<ZipEntry> zipEntryFilter, boolean ignoreZipDirectoryStructure, Function<String, String> zipEntryNameModifier) throws IOException {
		
		try (ZipInputStream zipIn = new ZipInputStream(new FileInputStream(pathToZipFile))) {	 
			
			ZipEntry entry = zipIn.getNextEntry();
			 
			while(entry != null){ 
				
				if (zipEntryFilter == null || zipEntryFilter.test(entry)) {
					
					String resolvedEntryName = getEntryName(zipEntryNameModifier.apply(entry.getName()), ignoreZipDirectoryStructure);
					checkEntryNameStaysInTarget(resolvedEntryName);
					
					String filePath = targetDirectory + File.separator + resolvedEntryName;
					
					// The parent is created with all missing ancestors, so entries need no
					// earlier directory entries.
					String directory = new File(filePath).getParent();
					
					if(directory != null){
						if(! new File(directory).exists()){
							new File(directory).mkdirs();
						} 
					}
				     
					if(!entry.isDirectory()){ 				
						// extractFile logs and rethrows its own errors, so one failed entry
						// stops the loop and reaches the catch below.
						extractFile(zipIn, filePath);
					}
					else{
						if (! ignoreZipDirectoryStructure) {
							File dir = new File(filePath);
							dir.mkdir();
						}
					}
				}
				
			    // Skipped entries are still closed and stepped over, so the next getNextEntry
			    // reads the following entry.
			    zipIn.closeEntry();
			    entry = zipIn.getNextEntry();
			}			
		} 
		catch(IOException e) {
			logger.error("Fehler beim Entpacken der Datei " + pathToZipFile,e);
			throw e;
		}
	}

	/**
	 * Rejects names that are rooted or that climb above the target after normalisation. For
	 * example, a/../b becomes b and passes, a/../../x becomes ../x and fails, and /tmp/x has a
	 * root and fails. Malformed names are reported as IOException too.
	 */
	private static void checkEntryNameStaysInTarget(String entryName) throws IOException {
		Path normalized;
		try {
			normalized = Paths.get(entryName).normalize();
		} catch (InvalidPathException e) {
			throw new IOException("Invalid zip entry name: " + entryName, e);
		}
		if (normalized.getRoot() != null || normalized.startsWith("..")) {
			throw new IOException("Zip entry points outside of target directory: " + entryName);
		}
	}

	private String getEntryName(String origZipEntryName, boolean ignoreZipDirectoryStructure) {

		String resultZipEntryName;

		if (ignoreZipDirectoryStructure) {
			// File.getName keeps only the last segment, also for directory entries, so dir/
			// becomes dir.
			resultZipEntryName = new File(origZipEntryName).getName();
		}
		else {
			resultZipEntryName = origZipEntryName;
		}

		return resultZipEntryName;
	}
}
