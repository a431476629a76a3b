/*
 * SL variant of the Antragsschlag multipolygon split. Every Schlag passes the extra split
 * criterion, and the pre/post split and save hooks are empty. Each polygon part becomes a new
 * SchlagSL that copies number, CodeA, FLIK and CodeB from the original and gets size attributes
 * computed for its own geometry. As a singleton, it holds the minimal Schlag size set by the split
 * initializer.
 */
package de.evvomex.invekos.asdigital.sl.commands;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.commands.AntragsschlagMultiPolygonSplitPerformer;
import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureFactory;
import de.evvomex.invekos.gisap.domainobjects.synchronisation.SchlagAttributeInitializer;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

import java.io.IOException;

import org.locationtech.jts.geom.Geometry;

@Singleton
public class SchlagMultiPolygonSplitPerformerSL extends AntragsschlagMultiPolygonSplitPerformer {

	private final DomainObjectFromFeatureFactory domainObjectFactory;

	@Inject
	public SchlagMultiPolygonSplitPerformerSL(EditCommandFactory editCommandFactory,
			ActiveMapCommandExecutor commandExecutor, SchlagAttributeInitializer schlagAttributeInitializer,
			DomainObjectFromFeatureFactory domainObjectFactory) {
		super(editCommandFactory, commandExecutor, schlagAttributeInitializer);
		this.domainObjectFactory = domainObjectFactory;
	}

	@Override
	protected boolean additionalSchlagSplitCriterium(ISchlag schlag, Geometry schlagGeometry) {
		// Always true, so no condition is added to the parent's checks.
		return true;
	}

	@Override
	protected void executePreSplitActions(ISchlag schlag) {
	}

	@Override
	protected void executePostSplitActions(ISchlag schlag) {
	}

	@Override
	public void updateAttributesOfOriginalSchlag(ISchlag schlag) {
		// Only the size attributes are recomputed, from the current geometry; all other attributes
		// stay as they are.
		schlag.calculateGroessenAttributesForCurrentGeometry();
	}

	@Override
	protected ISchlag createNewSchlag(ISchlag schlag, Geometry geometryN, int indexOfGeometryNInMultipolygon) {
		SchlagSL schlagSL;
		try {
			// The cast expects the factory to produce a SchlagSL; any other type throws
			// ClassCastException. An IOException from creation is rethrown unchecked.
			schlagSL = (SchlagSL) domainObjectFactory.createNewSchlag();
			schlagSL.setGeometry(geometryN);
			schlagSL.setSchlagNummer(schlag.getSchlagNummer());
			schlagSL.setCodeA(schlag.getCodeA());
			schlagSL.setFLIK(schlag.getFLIK());
			schlagSL.setStringCodeB(schlag.getStringCodeB());
			// Runs after setGeometry, because the sizes are derived from the geometry the Schlag
			// holds at that moment.
			schlagSL.calculateGroessenAttributesForCurrentGeometry();
			return schlagSL;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void executePreSaveActions(ISchlag newSchlag) {

	}

	@Override
	protected void executePostSaveActions(ISchlag newSchlag) {

	}
}
