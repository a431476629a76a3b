/*
 * Answers whether a plot, identified by its JN_ID and KSCHLAG_ID, is plannable by looking it up in
 * the planbar shapefile whose path is given at construction. isPlanbar guards the lookup.
 * createFilter then builds an AND of property filters, and retrieveFeatures runs that filter
 * against a feature source that is opened on first use and kept for the life of the object.
 * Missing data is treated permissively: without the shapefile, or for a plot with no ids yet,
 * isPlanbar reports the plot as plannable.
 */
package de.evvomex.invekos.asdigital.sl.planung.infrastructure;

import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;
import de.evvomex.invekos.gisap.util.misc.NVL;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.filter.Filter;

public class PlanbareSchlaege2020Info {

	private static final String JN_ID_ATTRIBUTE = "JN_ID";
	private static final String KSCHLAG_ID_ATTRIBUTE = "KSCHLAG_ID";
	private static final String ANZAHL_ATTRIBUTE = "ANZ";
	private static final Logger logger = Logger.getLogger(PlanbareSchlaege2020Info.class);
	private final ShapefileUtil shapefileUtil;
	private final String planbarShapefileAbsolutePath;
	private final FeatureFilterCreator filterCreator;
	private final FileUtil fileUtil;
	private SimpleFeatureSource planbarFeatureSource;

	public PlanbareSchlaege2020Info(ShapefileUtil shapefileUtil, String planbarShapefileAbsolutePath,
			FeatureFilterCreator filterCreator, FileUtil fileUtil) {
		this.shapefileUtil = shapefileUtil;
		this.planbarShapefileAbsolutePath = planbarShapefileAbsolutePath;
		this.filterCreator = filterCreator;
		this.fileUtil = fileUtil;
	}

	/**
	 * Returns true without querying when the shapefile is absent or both ids are null or zero.
	 * Otherwise it returns true only if at least one feature matches, and false if the query
	 * throws IOException. For example, jnId 5 with kschlagId 0 queries JN_ID 5 and ANZ 1.
	 */
	public boolean isPlanbar(Long jnId, Long kschlagId) {

		if (shapefileExists() && !areJnIdAndKschlagIdOfNewAntragsschlag(jnId, kschlagId)) {
			boolean isPlanbar = false;
			try {
				long startTime = System.currentTimeMillis();
				SimpleFeatureCollection retrievedFeaturesCollection = retrieveFeatures(jnId, kschlagId);
				long endTimeRetrievingFeatures = System.currentTimeMillis();
				try (SimpleFeatureIterator retrievedFeatures = retrievedFeaturesCollection.features()) {
					// Only the existence of a first match matters, so hasNext is used instead of
					// counting. Try-with-resources closes the iterator even when reading fails.
					isPlanbar = retrievedFeatures.hasNext();
				}
				long endTimeCalculatingSize = System.currentTimeMillis();
				// The timings are millisecond differences divided by 1000.0, so the log shows
				// fractional seconds; for example, 1250 ms appears as 1.25s.
				logger.debug("Duration retrieve JN_ID=" + jnId + " KSCHLAG_ID=" + kschlagId + ": retrieve="
						+ (endTimeRetrievingFeatures - startTime)/1000.0
						+ "s sizeCalculation=" + (endTimeCalculatingSize - endTimeRetrievingFeatures)/1000.0 + "s");
			} catch (IOException e) {
				logger.error("Problem retrieving planbar features", e);
			}
			return isPlanbar;
		} else {
			return true;
		}
	}

	private boolean areJnIdAndKschlagIdOfNewAntragsschlag(Long jnId, Long kschlagId) {
		// NVL maps null to 0L, so null and zero are treated alike. A plot counts as new only when
		// both ids are missing, as with (0, null), but not with (0, 7).
		if (((long) NVL.nvl(jnId, 0L) == 0L) && ((long) NVL.nvl(kschlagId, 0L) == 0L)) {
			return true;
		}
		return false;
	}

	public SimpleFeatureCollection retrieveFeatures(Long jnId, Long kschlagId) throws IOException {
		Filter filter = createFilter(jnId, kschlagId);
		return getPlanbarFeatureSource().getFeatures(filter);
	}

	private Filter createFilter(Long jnId, Long kschlagId) {
		List<Filter> filterList = new ArrayList<>();
		filterList.add(filterCreator.createPropertyFilter(JN_ID_ATTRIBUTE, jnId.toString()));
		// A null or zero KSCHLAG_ID leaves that attribute unconstrained, so any record with the
		// given JN_ID and an ANZ of 1 matches.
		if (kschlagId != null && !kschlagId.equals(0L)) {
			filterList.add(filterCreator.createPropertyFilter(KSCHLAG_ID_ATTRIBUTE, kschlagId.toString()));
		}
		// The ANZ condition is always part of the filter, so a record with the right ids but any
		// other ANZ value does not make the plot plannable.
		filterList.add(filterCreator.createPropertyFilter(ANZAHL_ATTRIBUTE, "1"));
		return filterCreator.createAndFilter(filterList);
	}

	public SimpleFeatureSource getPlanbarFeatureSource() throws IOException {
		// The source is opened on the first query and reused for every later query of this
		// instance.
		if (planbarFeatureSource == null) {
			planbarFeatureSource = shapefileUtil.resolveFeatureStoreForShapefile(planbarShapefileAbsolutePath);
		}
		return planbarFeatureSource;
	}

	public boolean shapefileExists() {
		// The parent directory must exist, and ShapefileUtil must then find a shapefile with the
		// path's base name inside it; only then is the result true.
		String shapefileParentDirectory = new File(planbarShapefileAbsolutePath).getParent();
		if (fileUtil.exists(shapefileParentDirectory)
				&& shapefileUtil.shapefileExists(fileUtil.getBaseName(planbarShapefileAbsolutePath), shapefileParentDirectory)) {
			return true;
		}

		return false;
	}
}
