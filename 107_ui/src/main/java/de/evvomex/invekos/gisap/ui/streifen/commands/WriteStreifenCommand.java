package de.evvomex.invekos.gisap.ui.streifen.commands;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.commands.edit.UndoableAddFeatureToStoreCommand;
import de.evvomex.invekos.gisap.domainobjects.CodelisteA;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbenen;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectSimpleFeatureWrapper;

import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Verkleinert einen Schlag und erzeugt einen Streifen.
 */
public class WriteStreifenCommand extends AbstractCommand implements UndoableMapCommand {

	private final DomainObjectFromFeatureFactory domainObjectFromFeatureFactory;
	private final SchlagEbenen fnn;
	private final Geometry changedSchlagGeometry;
	private final Geometry streifenGeometry;
	private final CodelisteA codelisteA;
	private final int ktaCode;
	private final String featureId;
	private Geometry oldSchlagGeometry;
	private ISchlag existingSchlag;
	private final EditCommandFactory ecf;
	private UndoableAddFeatureToStoreCommand addStreifenSchlagCommand;
	private final SimpleFeatureStore schlagFeatureStore;
	private final ILayer schlagLayer;

	/**
	 * @param schlagFeatureStore Für Aktionen auf dem Objekt.
	 * @param changedSchlagGeometry Geometrie des verbleibenden Grundflächen-Schlages.
	 * @param streifenGeometry Anteil der Geometrie, die den Streifen darstellt.
	 * @param ktaCode Code für die A-Codeliste
	 * @param featureId FeatureId des zugrunde liegenden Feature.
	 * @param schlagLayer Layer, auf dem der Schlag vorhanden ist.
	 */
	@Inject
	public WriteStreifenCommand(
			DomainObjectFromFeatureFactory domainObjectFromFeatureFactory,
			SchlagEbenen fnn,
			EditCommandFactory ecf,
			@Assisted SimpleFeatureStore schlagFeatureStore,
			@Assisted Geometry changedSchlagGeometry,
			@Assisted Polygon streifenGeometry,
			@Assisted Integer ktaCode,
			@Assisted String featureId,
			CodelisteA codelisteA,
			@Assisted ILayer schlagLayer ) {
		this.domainObjectFromFeatureFactory = domainObjectFromFeatureFactory;
		this.fnn = fnn;
		this.ecf = ecf;
		this.schlagFeatureStore = schlagFeatureStore;
		this.changedSchlagGeometry = changedSchlagGeometry;
		this.streifenGeometry = streifenGeometry;
		this.codelisteA = codelisteA;
		this.ktaCode = ktaCode;
		this.featureId = featureId;
		this.schlagLayer = schlagLayer;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		// Looks up the Schlag in the active Ebene by featureId. The Schlag and its old geometry
		// stored here are what rollback restores, so rollback is only valid after run.
		existingSchlag = fnn.getActiveEbene().getFlaecheForFeatureID(featureId);
		// The geometry must be saved before the next line replaces it, or rollback has nothing to
		// restore.
		oldSchlagGeometry = existingSchlag.getGeometry();
		// The remaining Schlag gets the reduced geometry and its size attributes are recalculated.
		// Rollback puts back the old geometry and recalculates the size attributes from it.
		existingSchlag.setGeometryAndRecalculateGroessenAttributes(changedSchlagGeometry);
		ISchlag streifenSchlag = domainObjectFromFeatureFactory.createNewSchlag();
		streifenSchlag.setGeometry(streifenGeometry);
		// The Codeliste is looked up by its string code, so the int is converted first. For
		// example, 42 becomes "42".
		streifenSchlag.setCodeA( codelisteA
				.getByCode( String.valueOf(ktaCode) ) );

		// The new Schlag is wrapped against the Schlag layer's schema, so the Streifen is stored
		// with the same feature type as the Schlag it was cut from.
		SimpleFeature streifenSchlagFeature
			= (SimpleFeature)new DomainObjectSimpleFeatureWrapper(
					(IFeatureBasedDomainObject)streifenSchlag, schlagLayer.getSchema());

		// The add command is kept so rollback can undo it and the new feature id can be read
		// afterwards.
		addStreifenSchlagCommand = ecf.createAddFeatureToStoreCommand(streifenSchlagFeature, schlagFeatureStore);
		addStreifenSchlagCommand.run(monitor);
	}

	@Override
	public String getName() {
		return "WriteStreifenCommand";
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		// Rollback first restores the old Schlag geometry and its size attributes, then removes
		// the added Streifen feature.
		existingSchlag.setGeometryAndRecalculateGroessenAttributes(oldSchlagGeometry);
		addStreifenSchlagCommand.rollback(monitor);
	}

	/**
	 * This only works after run, because before that the add command is null.
	 */
	public String getFeatureIdOfStreifenSchlag() {
		return addStreifenSchlagCommand.getNewFeatureId();
	}

}
