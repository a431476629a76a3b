/*
 * Feeds the IDs already present in the planning shapefile into the Antragsschlag domain-ID
 * generator. It first runs the wrapped generic initializer. If the planning shapefile exists, it
 * then reads every feature, converts each into a Planungsschlag and passes the collected IDs to
 * initializeAntragsschlagDomainIDGenerator.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.domainobjects.Planungsschlag;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.synchronisation.PlanungsschlagFromFeatureFactory;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.FileProviderPlanung;
import de.evvomex.invekos.gisap.domainobjects.fnn.InitializerAntragsschlagDomainIDGenerator;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;

public class InitializerAntragsschlagWithPlanungDomainIDGenerator implements Initializer {

	private final InitializerAntragsschlagDomainIDGenerator initializerAntragsschlagDomainIDGenerator;
	private final ShapefileUtil shapefileUtil;
	private final FileProviderPlanung fileProvider;
	private final FileUtil fileUtil;
	private final PlanungsschlagFromFeatureFactory planungsschlagFactory;
		
	@Inject
	public InitializerAntragsschlagWithPlanungDomainIDGenerator(InitializerAntragsschlagDomainIDGenerator initializerAntragsschlagDomainIDGenerator,
																ShapefileUtil shapefileUtil,
																FileProviderPlanung fileProvider,
																FileUtil fileUtil,
																PlanungsschlagFromFeatureFactory planungsschlagFactory) {
		super();
		this.initializerAntragsschlagDomainIDGenerator = initializerAntragsschlagDomainIDGenerator;
		this.shapefileUtil = shapefileUtil;
		this.fileProvider = fileProvider;
		this.fileUtil = fileUtil;
		this.planungsschlagFactory = planungsschlagFactory;
	}

	@Override
	public void initialize() throws Exception {
		// This call runs unconditionally, so without a planning shapefile the generator keeps the
		// state the generic initializer gives it.
		this.initializerAntragsschlagDomainIDGenerator.initialize();
		
		if (existsPlanungsschlagShapefile()) {
			updateAntragsschlagIDGeneratorWithMaxPlanungschlagID();
		}
	}

	private boolean existsPlanungsschlagShapefile() {
		// The directory check comes first, so the base-name and shapefile lookups run only when
		// the directory exists. Both checks must succeed for the method to return true.
		boolean existsPlanungsschlagShapefile = fileUtil.exists(fileProvider.getPlanungsschlagShapefileDir());
		if (existsPlanungsschlagShapefile) {
			String planungsschlagShapeFileBasename = fileUtil.getBaseName(fileProvider.getPlanungsschlagShapefileAbsolutePath());
			existsPlanungsschlagShapefile = shapefileUtil.shapefileExists(planungsschlagShapeFileBasename, fileProvider.getPlanungsschlagShapefileDir());
		}
		return existsPlanungsschlagShapefile;
	}

	private void updateAntragsschlagIDGeneratorWithMaxPlanungschlagID() throws IOException {
		Collection<Long> planungsschlagIDs = retrievePlanungsschlagIDsFromShapefile();

		// The whole collection is passed, not a single maximum. An empty shapefile yields an empty
		// list, and duplicate IDs are kept.
		this.initializerAntragsschlagDomainIDGenerator.initializeAntragsschlagDomainIDGenerator(planungsschlagIDs);
	}

	private Collection<Long> retrievePlanungsschlagIDsFromShapefile() throws IOException {
		SimpleFeatureSource planungsschlagFeatureSource = this.shapefileUtil.resolveFeatureStoreForShapefile(this.fileProvider.getPlanungsschlagShapefileAbsolutePath());
		
		Collection<Long> planungsschlagIDs = new ArrayList<Long>();
		
		SimpleFeatureCollection planungsFeaturesCollection = planungsschlagFeatureSource.getFeatures();
		// try-with-resources closes the feature iterator even when reading or conversion throws.
		// An IOException from resolving the source or fetching the features propagates out of
		// initialize.
		try (SimpleFeatureIterator planungsFeatures = planungsFeaturesCollection.features()) {
			
			while(planungsFeatures.hasNext()) {
				// createNonPromotingSchlag is used here only to read each feature's ID.
				Planungsschlag planungsschlag = this.planungsschlagFactory.createNonPromotingSchlag(planungsFeatures.next());
				planungsschlagIDs.add(planungsschlag.getID());
			}
		} 
			
		return planungsschlagIDs;
	}

}
