/*
 * Merges area update packages from the "areaUpdate" subdirectory of the pi data directory into
 * that directory's shapefiles at startup. initialize runs the work only when areaUpdate exists and
 * has entries, then backs up the pi data directory. processAreaUpdates shows a progress dialog and
 * handles each package subdirectory in turn. For each package it reads Deskriptor.txt for the
 * merge type, then handles each update .shp. A same-named existing shapefile is extended by
 * merging features keyed by their "ID" attribute and rewritten; otherwise the update's files are
 * copied over with checksums. Every package is deleted afterwards. The fields mergeType, sft and
 * origFilename carry state from one step to the next, so the steps must run in this order.
 */
package de.evvomex.invekos.asdigital.sl.updates;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.UpdateDescriptorFile;
import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.shapefile.ConverterFileWriter;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;
import de.evvomex.invekos.gisap.zipfile.PiDatenBackup;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.geotools.data.DataStore;
import org.geotools.data.DataStoreFinder;
import org.geotools.data.FeatureSource;
import org.geotools.feature.DefaultFeatureCollection;
import org.geotools.feature.FeatureCollection;
import org.geotools.feature.FeatureIterator;
import org.locationtech.udig.ui.PlatformGIS;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Diese Klasse verarbeitet Gebietspakete aus dem Verzeichnis <tt>areaUpdate</tt>.
 */
public class InitializerAreaUpdates implements Initializer {

	private final AppConfiguration appConf;
	private final ConverterFileWriter converterFileWriter;
	private final ShapefileUtil shapefileUtil;

	private final CheckSumTool cst;

	/**
	 * Set by readDeskriptorFile for each package before its files are merged, so it always holds
	 * the current package's merge type. decideHowToHandleFeature falls back to the configured
	 * default when it is null or unrecognized.
	 */
	private String mergeType = "";
	String updateDir = "";
	String shpDir = "";
	/**
	 * Feature type of the last feature read in append; writeShapefile uses it as the output
	 * schema, so append must run before each write.
	 */
	SimpleFeatureType sft = null;
	/**
	 * Path of the existing shapefile being extended; mergeShpFiles sets it before append, and
	 * writeShapefile deletes and rewrites that file.
	 */
	String origFilename = null; 
	private final FeatureUtil featureUtil;
	private UpdateDescriptorFile descriptorFile;
	private final FileUtil fileUtil;
	private final PiDatenBackup piDatenBackup;
	
	private static Logger logger = Logger.getLogger(InitializerAreaUpdates.class);

	/**
	 * DI constructor.
	 * 
	 * @param sessionInfoContainer {@link SessionInfoContainer}
	 * @param appConf {@link AppConfiguration}
	 * @param converterFileWriter {@link ConverterFileWriter}
	 * @param shapefileUtil {@link ShapefileUtil}
	 * @param cst {@link CheckSumTool}
	 * @param featureUtil {@link FeatureUtil}
	 * @param fileUtil {@link FileUtil}
	 * @param piDatenBackup {@link PiDatenBackup}
	 */
	@Inject
	public InitializerAreaUpdates(
			SessionInfoContainer sessionInfoContainer, 
			AppConfiguration appConf, 
			ConverterFileWriter converterFileWriter, 
			ShapefileUtil shapefileUtil, 
			CheckSumTool cst,
			FeatureUtil featureUtil,
			FileUtil fileUtil, 
			PiDatenBackup piDatenBackup) {
		
		this.appConf = appConf;
		this.converterFileWriter = converterFileWriter;
		this.shapefileUtil = shapefileUtil;
		this.cst = cst;
		this.featureUtil = featureUtil;
		this.fileUtil = fileUtil;

		// Both paths are fixed at construction from the session's pi data directory; packages are
		// subdirectories of updateDir, and merged shapefiles live directly in shpDir.
		updateDir = sessionInfoContainer.getPiDataDir() + File.separator + "areaUpdate";
		shpDir = sessionInfoContainer.getPiDataDir();
		
		this.piDatenBackup 	= piDatenBackup;  
	}

	public void initialize() throws Exception {

		if (doesAreaUpdateDirExist()) {
			logger.info("Ordner 'areaUpdate existiert");
			
			if (!isAreaUpdateDirEmpty()) {
				processAreaUpdates();
				// The backup runs only when areaUpdate had entries, after processAreaUpdates has
				// returned.
				piDatenBackup.backupPiDatenDirectory();
			} else {
				logger.info("Ordner 'areaUpdate' existiert zwar, ist aber leer --> keine Gebietsupdates zum Verarbeiten gefunden!");
			}
		} else {
			logger.info("Ordner 'areaUpdate' existiert nicht. --> keine Gebietsupdates zum Verarbeiten gefunden!");
		}
	}

	private void processAreaUpdates() {
		
		/**
		 * Der Fortschrittsdialog wird mit syncInDisplayThread() im Display-Thread ausgefuehrt.
		 */
		PlatformGIS.syncInDisplayThread(new Runnable() {
			@Override
			public void run() {
				ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());

				try {
					// The runnable is forked to a worker thread and cannot be cancelled, while run
					// blocks until all packages are done.
					dialog.run(true, false, new IRunnableWithProgress() {
						public void run(IProgressMonitor monitor) {

							// The total is UNKNOWN because the number of packages is not counted
							// beforehand, so the progress bar is indeterminate.
							monitor.beginTask("Gebietspakete werden verarbeitet... bitte warten", IProgressMonitor.UNKNOWN);
							monitor.worked(0);

							logger.info("Ordner 'areaUpdate' enthält unverarbeitete Pakete. Verarbeitung der Pakete wird gestartet!");

							File[] updateDirAreas = new File(updateDir).listFiles();

							for (File area : updateDirAreas) {

								// Plain files lying directly in areaUpdate are not processed, but
								// the final delete of updateDir removes them too.
								if (area.isDirectory()) {

									logger.info("Verarbeite Daten aus Verzeichnis '" + area + "'...");

									// An error in one package is logged and the loop continues
									// with the next one. The finally block deletes the package
									// whether or not the merge succeeded, so a failed package is
									// not retried on the next start.
									try {
										logger.info("Die shp-Files für Gebiet '"  + area.getName() + "' werden gemergt.");
										mergeShpFiles(area);
									} catch (Exception e) {
										logger.error("Fehler beim Verarbeiten des AreaUpdates '" + area.getName() + "'!", e);
									} finally {
										/**
										 * Das Updatepackage ist verarbeitet und wird danach geloescht.
										 */
										deleteUpdateAreaDir(area);
									}
								}
							}
							
							// Removing areaUpdate itself makes doesAreaUpdateDirExist false on the
							// next initialize, so nothing is processed twice.
							deleteUpdateAreaDir(new File(updateDir));
						}
					});
				} catch (Exception e) {
					logger.error("Fehler beim Ausführen des UpdateReferenzCommands!", e);
				}
			}
		});
	}

	private void deleteUpdateAreaDir(File area) {

		fileUtil.forceDelete(area.getAbsolutePath());
		logger.info("Updatepaket '" + area + "wurde gelöscht!");
	}

	private void writeShapefile(HashMap<String, SimpleFeature> features) throws IOException {

		origFilename = FilenameUtils.getFullPath(origFilename)  + File.separator + FilenameUtils.getBaseName(origFilename) + "." + FilenameUtils.getExtension(origFilename);

		DefaultFeatureCollection sfCollection = featureUtil.createDefaultFeatureCollection();

		/**
		 * HashMap muss in eine FeatureCollection umgewandelt werden, da 
		 * nur FeatureCollections in Shape-Files geschrieben werden koennen...
		 */
		sfCollection.addAll(features.values());

		logger.info("Anzahl Features zum Schreiben: " + features.size());

		/**
		 * Da wir AppendFeatures-Ergebnis direkt in die pi<bnr>-Datei schreiben,
		 * koennen wir diese nun loeschen...
		 */
		FileUtils.deleteQuietly(new File(origFilename));

		// The merged collection is written with the schema in sft to the path of the file just
		// deleted, so the extended shapefile replaces the old one under the same name.
		converterFileWriter.writeToShpFile(sfCollection, sft, origFilename);
	}

	/**
	 * 
	 * @param area
	 * @throws IOException
	 */
	private void mergeShpFiles(File area) throws IOException {
		
		logger.info("Merging files...");

		HashMap<String, SimpleFeature> features = null;
		readDeskriptorFile(area);
		// The existing shapefiles are listed once per package before any copying, so the copies
		// made in the loop below are not matched against later update files.
		Collection<File> existingFiles = FileUtils.listFiles(new File(shpDir), new WildcardFileFilter("*.shp"), null);

		Collection<File> updateFiles = FileUtils.listFiles(area, new WildcardFileFilter("*.shp"), null);

		for (File updateFile : updateFiles) {

			// Matching is by file name alone; for example, area/feld.shp matches pi-dir/feld.shp
			// and leads to a merge, while area/neu.shp with no counterpart is copied.
			File existingFile = getEquivalentExistingFile(existingFiles, updateFile);

			if (existingFile == null) {
				logger.info("Die Datei '" + updateFile.getName() + "' existiert noch nicht und wird daher rüberkopiert!");

				try {
					// Matches every file named by the base name and a dot, e.g. "feld" picks up
					// "feld.dbf" and "feld.shx" but not "feld2.shp"; checksum files (".chk") are
					// skipped and a digest is created for each copied file.
					Collection<File> files = FileUtils.listFiles(area, new WildcardFileFilter(FilenameUtils.getBaseName(updateFile.getAbsolutePath()) + ".*"), null);
					for (File f : files) {
						if (!f.getName().contains(".chk")) {
							FileUtils.copyFile(f, new File(shpDir + File.separator + f.getName()));
							logger.info("Kopiere Datei '" + f.getName() + "' nach '" + shpDir + File.separator + f.getName() + "'.");
							cst.createMessageDigest(new File(shpDir + File.separator + f.getName()));
						}
					}
				} catch (Exception e) {
					logger.error("Fehler beim Erstellen der Datei '" + shpDir + File.separator + updateFile.getName() + "'!", e);
					existingFile = null;
				}
			}

			if (existingFile != null) {
				/**
				 * Shapefile ist bereits vorhanden.
				 */
				logger.info("Die Datei '" + updateFile.getName() + "' existiert bereits. Sie wird also erweitert.");
				origFilename = existingFile.getAbsolutePath();

				// A null result means one of the shapefiles could not be read; then nothing is
				// written and the existing file stays unchanged.
				features = append(updateFile, existingFile);

				if (features != null) {
					writeShapefile(features);
				}
			}
		}
	}

	private HashMap<String, SimpleFeature> append(File updateFile, File existingFile) {

		FeatureSource<SimpleFeatureType, SimpleFeature> featureSource = null;
		FeatureIterator<SimpleFeature> iterator = null;
		FeatureIterator<SimpleFeature> iteratorUpdate = null;

		HashMap<String, SimpleFeature> featureMap = new HashMap<String, SimpleFeature>();

		DataStore dataStoreOrig = null;
		DataStore dataStoreUpdate = null;

		try {

			HashMap<String, Serializable> connectParametersOrig = new HashMap<String, Serializable>();

			// "url" and "create spatial index" are shapefile data store parameters; the index is
			// not created because the file is only read and later rewritten.
			connectParametersOrig.put("url", existingFile.toURI().toURL());
			connectParametersOrig.put("create spatial index", false);

			dataStoreOrig = DataStoreFinder.getDataStore(connectParametersOrig);

			if (dataStoreOrig == null) {
				logger.info("Kein DataStore gefunden! Datei '" + existingFile.getPath() + "' wird nicht verarbeitet!");
				return null;
			}

			String[] typeNames = dataStoreOrig.getTypeNames();
			// Only the first type name is used; a shapefile store holds a single feature type.
			String typeName = typeNames[0];

			featureSource = dataStoreOrig.getFeatureSource(typeName);

			FeatureCollection<SimpleFeatureType, SimpleFeature> collection = featureSource.getFeatures();

			iterator = collection.features();

			while (iterator.hasNext()) {

				SimpleFeature sf = iterator.next();
				sft = sf.getFeatureType();
				// Existing features are keyed by the string form of their "ID" attribute; if two
				// features share an ID, the later one replaces the earlier one in the map.
				featureMap.put(sf.getAttribute("ID").toString(), sf);
			}

			HashMap<String, Serializable> connectParametersUpdate = new HashMap<String, Serializable>();

			connectParametersUpdate.put("url", updateFile.toURI().toURL());
			connectParametersUpdate.put("create spatial index", false);

			/**
			 * Korrigiere den Header der shp-Datei...
			 */
			shapefileUtil.checkAndCorrectInvalidHeaders(updateFile.getAbsolutePath());

			// The update file's header is corrected before its data store is opened.
			dataStoreUpdate = DataStoreFinder.getDataStore(connectParametersUpdate);

			if (dataStoreUpdate == null) {
				logger.info("Kein DataStore gefunden! Datei '" + updateFile.getPath() + "' wird nicht verarbeitet!");
			}

			typeNames = dataStoreUpdate.getTypeNames();
			typeName = typeNames[0];

			featureSource = dataStoreUpdate.getFeatureSource(typeName);

			collection = featureSource.getFeatures();

			iteratorUpdate = collection.features();

			while (iteratorUpdate.hasNext()) {

				SimpleFeature sf = iteratorUpdate.next();
				sft = sf.getFeatureType();

				String id = sf.getAttribute("ID").toString();

				// Example: existing IDs {1, 2} and update IDs {2, 3} give 3 added as a new
				// feature; for 2, "Insert-Update" keeps the existing feature and "Insert+Update"
				// replaces it.
				if (featureMap.containsKey(id)) {
					decideHowToHandleFeature(featureMap, sf, mergeType);
				} else {
					featureMap.put(id, featureUtil.createInitializedFeature(sf));
				}
			}
			
		} catch (Exception e) {
			// Any failure while reading either file returns null. The finally block still closes
			// both iterators and disposes both stores, releasing the files before writeShapefile
			// deletes and rewrites the existing one.
			logger.error("Fehler beim Einlesen der Datei '" + existingFile.getPath() + "'", e);
			return null;
		} finally {
			
			if (iterator != null) {
				iterator.close();
			}
			if (iteratorUpdate != null) {
				iteratorUpdate.close();
			}
			if (dataStoreOrig != null) {
				logger.info("Disposing dataStoreOrig");
				dataStoreOrig.dispose();
			}
			if (dataStoreUpdate != null) {
				logger.info("Disposing dataStoreUpdate");
				dataStoreUpdate.dispose();
			}
		}
		
		return featureMap;
	}

	/**
	 * 
	 * @param featureMap
	 * @param sf
	 * @param mergeType
	 */
	private void decideHowToHandleFeature(HashMap<String, SimpleFeature> featureMap, SimpleFeature sf, String mergeType) {
		
		String id = sf.getAttribute("ID").toString();
		
		// Reassigning the parameter affects only this call; the mergeType field keeps its value.
		if (mergeType == null) {
			mergeType = appConf.getDefaultMergeType();
		}

		/**
		 * Modus Insert-Update: Nur Features hinzufuegen, die noch nicht vorhanden sind.
		 */
		if (mergeType.equals("Insert-Update")) {

			logger.info("Feature mit ID '" + id + "' ist bereits vorhanden und wird nicht überschrieben!");

		} else if (mergeType.equals("Insert+Update")) {

			logger.info("Feature mit ID '" + id + "' ist vorhanden und wird überschrieben!");
			featureMap.put(id, featureUtil.createInitializedFeature(sf));
		} else {
			logger.info("Unbekannter Merge-Type! Es wird auf Merge-Type in AppConf zurückgegriffen!");
			// The call repeats with the configured default as the merge type, so the feature is
			// handled by whichever of the two known modes that default names.
			decideHowToHandleFeature(featureMap, sf, appConf.getDefaultMergeType());
		}
	}

	private File getEquivalentExistingFile(Collection<File> existingFiles, File updateFile) {

		logger.info("Suche nach gleichnamiger Datei '" + updateFile.getName() + "' in pi<bnr>-Verzeichnis.");

		File f = null;
		File foundFile = null;

		for (Iterator<File> iter = existingFiles.iterator(); iter.hasNext();) {
			f = iter.next();

			// The name comparison is exact and case-sensitive, so "Feld.shp" does not match
			// "feld.shp".
			if (f.getName().equals(updateFile.getName())) {
				logger.info("Gleichnamige Datei in pi<bnr>-Verzeichnis gefunden!");
				foundFile = f;
				break;
			}
		}

		if (foundFile == null) {
			logger.info("Keine gleichnamige Datei in pi<bnr>-Verzeichnis gefunden!");
		}

		return foundFile;
	}

	private void readDeskriptorFile(File area) {
		
		// The descriptor is expected at <package dir>/Deskriptor.txt.
		String deskriptorFile = area.getAbsolutePath() + File.separator + "Deskriptor" + ".txt";

		descriptorFile = new UpdateDescriptorFile();
		descriptorFile.setDescriptorFile(new File(deskriptorFile));
		descriptorFile.readUpdateDescriptorFile();
		descriptorFile.setName(new File(deskriptorFile).getName());
		// mergeType can be null here; decideHowToHandleFeature then uses the default from
		// AppConfiguration.
		mergeType = descriptorFile.getMergeType();
	}

	private boolean isAreaUpdateDirEmpty() {
		
		// Returns true only when the directory lists no entries at all, whether files or
		// subdirectories.
		return new File(updateDir).list().length > 0 ? false : true;
	}

	private boolean doesAreaUpdateDirExist() {
		return new File(updateDir).exists();
	}
}
