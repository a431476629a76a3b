package de.evvomex.invekos.gisap.commands.edit;

import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.locationtech.jts.geom.Geometry;

/**
 * Template for splitting a multi-part Schlag. Subclasses supply the extra split criterion, the
 * pre- and post-actions, the attribute update, and how new Schläge are created and saved.
 */
public abstract class SchlagMultiPolygonSplitPerformer {

	private static final Logger logger = Logger.getLogger(SchlagMultiPolygonSplitPerformer.class);
	/**
	 * Area threshold in the units of the geometry. Until it is set it is 0, so every part
	 * qualifies, since any area is >= 0.
	 */
	private double minimalSchlagSize;
	private boolean isIgnoreSplitsModeActive;

	public void setMinimalSchlagSize(double minimalSchlagSize) {
		this.minimalSchlagSize = minimalSchlagSize;
	}

	/**
	 * Führt die Splittoperation für die Geometrie des Schlags durch, sofern
	 * der Schlag geteilt werden muss. Das erste ausreichend große Teil bleibt
	 * am bestehenden Schlag, für die übrigen ausreichend großen Teile werden
	 * neue Schläge erzeugt und gespeichert.
	 * 
	 * @return ID des ggf. geteilten Schlages, sonst 0
	 */
	public long splitSchlagMultipolygon(final ISchlag schlag) {
		// 0 is also returned when the split throws; the exception is only logged.
		long splittedSchlagID = 0;
		if (schlagMustBeSplit(schlag, schlag.getGeometry())) {
			logger.info("Splitting multipolygon geometry of " + schlag);
			try {
				performSplit(schlag);
				splittedSchlagID = (long) schlag.getID();
			} catch (Exception e) {
				logger.error("Error splitting " + schlag, e);
			}
		}
		return splittedSchlagID;
	}

	/**
	 * Never splits while ignore mode is active, or when the geometry is null or has one part. The
	 * subclass criterion is asked only for geometries with several parts.
	 */
	public boolean schlagMustBeSplit(ISchlag schlag, Geometry schlagGeometry) {
		boolean mustBeSplit = false;
		if (!isIgnoreSplitsModeActive && isMultipolygonGeometry(schlagGeometry)) {
			mustBeSplit = additionalSchlagSplitCriterium(schlag, schlagGeometry);
		}
		return mustBeSplit;
	}

	/**
	 * Zusätzliches Kriterium, das für einen mehrteiligen Schlag erfüllt sein
	 * muss, damit er geteilt wird.
	 */
	protected abstract boolean additionalSchlagSplitCriterium(ISchlag schlag, Geometry schlagGeometry);

	private boolean isMultipolygonGeometry(Geometry schlagGeometry) {
		if ((schlagGeometry != null) && (schlagGeometry.getNumGeometries() > 1)) {
			return true;
		} else {
			return false;
		}
	}

	private void performSplit(ISchlag schlag) throws IOException {
		try {
			executePreSplitActions(schlag);
			// Captured before setGeometry replaces it, because the remaining parts are read from
			// this copy.
			final Geometry schlagGeometryBeforeSplit = schlag.getGeometry();
			int indexPartBiggerThanMinimalSize = searchFirstPartGreaterMinimalSize(schlagGeometryBeforeSplit);
			/*
			 * Modifiziere den bestehenden Schlag: er erhält das erste Teil mit
			 * ausreichender Fläche
			 */
			schlag.setGeometry(schlagGeometryBeforeSplit.getGeometryN(indexPartBiggerThanMinimalSize));
			updateAttributesOfOriginalSchlag(schlag);
			/*
			 * Neue Schläge auflegen
			 */
			createNewSchlaegeForRemainingGeometries(schlag, schlagGeometryBeforeSplit, indexPartBiggerThanMinimalSize);
		} finally {
			// Post-actions run even when the split fails.
			executePostSplitActions(schlag);
		}
	}

	protected abstract void executePreSplitActions(ISchlag schlag);

	protected abstract void executePostSplitActions(ISchlag schlag);

	public abstract void updateAttributesOfOriginalSchlag(ISchlag schlag);

	/**
	 * Sucht im Multipolygon nach dem ersten Geometrieteil, welches die
	 * geforderte Flächengröße hat. Liefert -1, wenn es keines gibt.
	 */
	public int searchFirstPartGreaterMinimalSize(Geometry multipartGeometry) {
		// Example with minimalSchlagSize 10 and part areas 5, 20, 30: the result is 1. The log
		// line is written whenever part 0 is not chosen, which includes -1.
		int result = -1;
		for (int i = 0; i < multipartGeometry.getNumGeometries(); ++i) {
			if (multipartGeometry.getGeometryN(i).getArea() >= minimalSchlagSize) {
				result = i;
				break;
			}
		}
		if (result != 0) {
			logger.info("Split detected part 0 with area size smaller than " + minimalSchlagSize);
		}

		return result;
	}

	/**
	 * Example with minimal size 10, part areas 5, 20, 30 and index 1 ignored: part 0 is dropped
	 * and part 2 becomes a new Schlag, created with its index 2.
	 */
	public void createNewSchlaegeForRemainingGeometries(ISchlag schlag, Geometry schlagGeometryBeforeSplit, int indexOfPartToIgnore)
			throws IOException {
		for (int i = 0; i < schlagGeometryBeforeSplit.getNumGeometries(); ++i) {
			if (i == indexOfPartToIgnore) {
				continue;
			}
			final Geometry currentSchlagGeometry = schlagGeometryBeforeSplit.getGeometryN(i);
			if (currentSchlagGeometry.getArea() >= minimalSchlagSize) {
				ISchlag newSchlag = createNewSchlag(schlag, currentSchlagGeometry, i);
				saveSchlag(newSchlag, schlag);
			} else {
				logger.info("Ignored too small part of Schlag during split" + schlag);
			}
		}
	}

	protected abstract ISchlag createNewSchlag(ISchlag schlag, Geometry currentSchlagGeometry, int i);

	protected abstract void saveSchlag(ISchlag newSchlag, ISchlag originalSchlag) throws IOException;

	public void setIgnoreSplitsModeActive(boolean isIgnoreSplitsModeActive) {
		this.isIgnoreSplitsModeActive = isIgnoreSplitsModeActive;
	}

	protected void executePreSplitActions(Schlag schlag) {}

}
