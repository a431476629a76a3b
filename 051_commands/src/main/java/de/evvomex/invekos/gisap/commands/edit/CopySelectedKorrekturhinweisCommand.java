/*
 * Copies the geometry of one selected Korrekturhinweis into a new, empty Korrekturhinweis feature
 * and adds it to a target feature store given at creation. Run builds the selection and shows an
 * info dialog if it is empty; otherwise it hands the insert to a command from the edit command
 * factory. That inner command is kept so rollback can undo the insert; if run never created one,
 * rollback does nothing.
 */
package de.evvomex.invekos.gisap.commands.edit;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;
import de.evvomex.invekos.gisap.domainobjects.geotools.EmptyFeatureFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelection;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelectionFactory;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.opengis.feature.simple.SimpleFeature;

public class CopySelectedKorrekturhinweisCommand extends AbstractCommand implements UndoableMapCommand {

	private final SimpleFeatureStore targetFeatureStore;
	private final EditCommandFactory editCommandFactoryGisap;
	private final EmptyFeatureFactory emptyFeatureFactory;
	/**
	 * Null until run adds a feature; it is the only record of what rollback must undo.
	 */
	private UndoableMapCommand addNewKorrekturhinweisCommand;
	private final DomainObjectsInLayerSelectionFactory korrekturhinweiseInLayerSelectionFactory;
	private final MessageBoxCreator messageBox;
	
	/**
	 * Guice assisted injection: the caller supplies the target store through a factory, and the
	 * injector provides the other arguments.
	 */
	@Inject
	public CopySelectedKorrekturhinweisCommand(@Assisted SimpleFeatureStore targetFeatureStore, 
			EditCommandFactory editCommandFactoryGisap, 
			EmptyFeatureFactory emptyFeatureFactory,
			DomainObjectsInLayerSelectionFactory korrekturhinweiseInLayerSelectionFactory,
			MessageBoxCreator messageBox) {
		this.targetFeatureStore = targetFeatureStore;
		this.editCommandFactoryGisap = editCommandFactoryGisap;
		this.emptyFeatureFactory = emptyFeatureFactory;
		this.korrekturhinweiseInLayerSelectionFactory = korrekturhinweiseInLayerSelectionFactory;
		this.messageBox = messageBox;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		DomainObjectsInLayerSelection<Korrekturhinweis> korrekturhinweiseInLayerSelection = korrekturhinweiseInLayerSelectionFactory.createKorrekturhinweisSelection();
		if (korrekturhinweiseInLayerSelection.getSelectedDomainObjects().isEmpty()) {
			messageBox.showInfoDialog("Es ist kein zu kopierender Korrekturhinweis ausgew\u00e4hlt!");
		} else {
			// If several are selected, only the first one the iterator returns is copied.
			Korrekturhinweis selectedKorrekturhinweis = korrekturhinweiseInLayerSelection.getSelectedDomainObjects().iterator().next();
			SimpleFeature newKorrekturhinweis = emptyFeatureFactory.createKorrekturhinweisFeature();
			// Only the geometry is copied; other attributes stay as the empty feature factory
			// created them.
			newKorrekturhinweis.setDefaultGeometry(selectedKorrekturhinweis.getGeometry());
			addNewKorrekturhinweisCommand = editCommandFactoryGisap.createAddFeatureToStoreCommand(newKorrekturhinweis, targetFeatureStore);
			// The inner command is run directly rather than through a map executor, so it needs
			// this command's map set first.
			addNewKorrekturhinweisCommand.setMap(getMap());
			addNewKorrekturhinweisCommand.run(monitor);			
		}
	}

	public String getName() {
		return this.getClass().getName();
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		if (addNewKorrekturhinweisCommand != null) {
			addNewKorrekturhinweisCommand.rollback(monitor);
		}
	}

}
