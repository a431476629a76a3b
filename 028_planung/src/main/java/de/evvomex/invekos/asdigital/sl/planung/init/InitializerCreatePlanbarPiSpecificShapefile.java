/*
 * Builds, once, a shapefile holding only those planbar features that belong to the current
 * Antragsschläge, then refreshes the directory checksums. initialize does the work only when the
 * planbar source shapefile exists and the target does not yet exist. It first creates an empty
 * shapefile with the source schema and resolves a store on it. It then fills that store inside a
 * progress dialog, asking the planbar info for the features of each Schlag in turn. Failures are
 * logged rather than thrown, so application start carries on either way.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.domainobjects.fnn.SchlagSLLandwirt;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.FileProviderPlanung;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.PlanbareSchlaege2020Info;
import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.geotools.data.simple.SimpleFeatureStore;

public class InitializerCreatePlanbarPiSpecificShapefile implements
		Initializer {

	private final static Logger logger = Logger
			.getLogger(InitializerCreatePlanbarPiSpecificShapefile.class);

	private final FileProviderPlanung fileProvider;

	private final ShapefileUtil shapefileUtil;

	private final PlanbareSchlaege2020Info planbar2020Info;

	private final SchlagEbene<SchlagSLLandwirt> antragsschlaege;

	private final CheckSumTool checksumTool;

	@Inject
	public InitializerCreatePlanbarPiSpecificShapefile(
			FileProviderPlanung fileProvider, ShapefileUtil shapefileUtil,
			PlanbareSchlaege2020Info planbar2020Info,
			@Antragsebene SchlagEbene<SchlagSLLandwirt> antragsschlaege,
			CheckSumTool checksumTool) {
		super();
		this.fileProvider = fileProvider;
		this.shapefileUtil = shapefileUtil;
		this.planbar2020Info = planbar2020Info;
		this.antragsschlaege = antragsschlaege;
		this.checksumTool = checksumTool;
	}

	@Override
	public void initialize() throws Exception {
		
		// Both conditions guard the build: without the source there is nothing to copy, and an
		// existing target is never rebuilt. Only deleting the target, as the error path below
		// does, causes a rebuild on the next start.
		if (planbar2020Info.shapefileExists()
				&& !existsPiSpecificPlanbarShapefile()) {
			
			SimpleFeatureStore piSpecificPlanbarFeatureStore = createEmptyFeatureSourceForPiSpecificPlanbarShapefile();
			copyFeaturesToStore(piSpecificPlanbarFeatureStore);
		}
	}

	private boolean existsPiSpecificPlanbarShapefile() {
		
		return shapefileUtil.shapefileExists(
				fileProvider.getPlanbarPiSpecificShapefileBasename(),
				fileProvider.getPlanungsschlagShapefileDir());
	}

	/**
	 * The empty shapefile must be written to disk before the store can be resolved from the same
	 * absolute path. It takes its schema from the planbar source, so features copied from there
	 * fit without conversion.
	 */
	private SimpleFeatureStore createEmptyFeatureSourceForPiSpecificPlanbarShapefile()
			throws IOException {
		
		shapefileUtil.createEmptyShapefileForced(
				planbar2020Info.getPlanbarFeatureSource()
						.getSchema(),
				fileProvider.getPlanbarPiSpecificShapefileAbsolutePath());

		SimpleFeatureStore featureStore = shapefileUtil
				.resolveFeatureStoreForShapefile(fileProvider
						.getPlanbarPiSpecificShapefileAbsolutePath());
		return featureStore;
	}

	private void copyFeaturesToStore(
			final SimpleFeatureStore piSpecificPlanbarFeatureStore)
			throws IOException {
		
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display
				.getDefault().getActiveShell());
		
		try {
			
			// With fork set to true, JFace runs the runnable in a separate thread while the dialog
			// stays modal. With cancelable set to false, the dialog shows no cancel button. run
			// returns only after the runnable has finished.
			dialog.run(true, false, new IRunnableWithProgress() {
				
				@Override
				public void run(IProgressMonitor monitor) {
					
					logger.info("Starte Befüllung "
							+ fileProvider
									.getPlanbarPiSpecificShapefileBasename());
					
					// Total work equals the number of Antragsschläge, and each loop pass reports
					// one unit; for example, 250 Schläge give 250 steps.
					monitor.beginTask(
							"Initialisiere die Planbarkeitsinformation. Dies kann einige Zeit in Anspruch nehmen!",
							antragsschlaege.alleSchlaege().size());
					
					long startTime = System.currentTimeMillis();
					
					try {
					
						// Features are selected per Schlag by its JnID and KorrekturSchlagID and
						// appended to the store. A Schlag with no matching planbar features adds
						// nothing.
						for (SchlagSLLandwirt schlag : antragsschlaege.alleSchlaege()) {
							
							piSpecificPlanbarFeatureStore.addFeatures(planbar2020Info
									.retrieveFeatures(schlag.getJnID(),
											schlag.getKorrekturSchlagID()));
							
							monitor.worked(1);
						}
						
						// Digests are written only after the last feature is added, so they cover
						// the finished file. When the copy fails, this step is skipped.
						checksumTool.createPIDigestsForDirectory(fileProvider
								.getPlanungsschlagShapefileDir());
						
						
						// Elapsed milliseconds divided by 1000.d give seconds as a double; for
						// example, 12345 ms is logged as 12.345s.
						logger.info((System.currentTimeMillis() - startTime) / 1000.d + "s benötigt zur Befüllung von "
								+ fileProvider.getPlanbarPiSpecificShapefileAbsolutePath());
					
					} catch (IOException e) {
						
						// An IOException ends the copy and is logged; the partly filled shapefile is
						// deleted so that the next start builds it anew. monitor.done() still runs and
						// initialize returns normally.
						logger.error("Fehler beim Initialisieren der Planbarkeit!", e);
						try {
							shapefileUtil.deleteShapefile(fileProvider.getPlanbarPiSpecificShapefileAbsolutePath());
						} catch (IOException deleteException) {
							logger.error("Fehler beim Initialisieren der Planbarkeit!", deleteException);
						}
					}
					monitor.done();
				}
			});

		} catch (Exception e) {
			// Exceptions that dialog.run throws itself are logged here and not rethrown, so
			// initialize still returns normally.
			logger.error("Fehler beim Initialisieren der Planbarkeit!", e);
		}
	}

}
