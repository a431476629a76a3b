/*
 * Takes an output directory path through a setter and downloads GML files based on a named file.
 */
package de.evvomex.invekos.gisap.services;

public interface TestDataDownloader {

   void setPathToOutputDirectory(String pathToOutputDirectory);

   void downloadGMLFilesForBNR15InFile(String filename) throws Exception;

}
