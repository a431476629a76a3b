/*
 * Supplies this module's seed editing dialog. The constructor passes the injected validator, seed
 * code list, edit command factory, attribute names, command executor and container manager to the
 * parent factory. The overridden hook then uses those inherited fields to build a text-field code
 * list dialog. The dialog is given the currently selected features and the seed container before
 * it is returned.
 */
package de.evvomex.invekos.gisap.sl.saatgut;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;
import de.evvomex.invekos.gisap.domainobjects.Saatgut;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagAttributeNames;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.ui.attributtabelle.CellEditorDialog;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteObjectProvider;
import de.evvomex.invekos.gisap.ui.saatgut.SaatgutFactory;
import de.evvomex.invekos.gisap.ui.saatgut.container.SaatgutContainer;
import de.evvomex.invekos.gisap.ui.saatgut.container.SaatgutContainerManager;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Shell;

public class SaatgutFactorySL extends SaatgutFactory{
	
	/**
	 * Guice supplies this module's own validator type, so the parent factory and each dialog it
	 * builds use the check that keeps the seed column enabled.
	 */
	@Inject
	public SaatgutFactorySL(
			SaatgutValidatorSL saatgutValidator,
			Codeliste<Saatgut> codelisteSaatgut,
			EditCommandFactory ecf,
			SchlagAttributeNames schlagAttributeNames, 
			ActiveMapCommandExecutor commandExecutor, 
			SaatgutContainerManager saatgutManager) {
		super(saatgutValidator, codelisteSaatgut, ecf, schlagAttributeNames, commandExecutor, saatgutManager);
	}

	@Override
	protected CellEditorDialog createSaatgutDialog(CodelisteObjectProvider codelisteObjectsProvider,
			ArrayList<FeatureBasedDomainObject> selectedFeatures, SaatgutContainer saatgutContainer) {
		
		// The label function maps any code list object to an empty string, and the no-argument
		// Shell gives each dialog its own top-level window on the default display.
		CodelisteTextfieldDialog dialog = new CodelisteTextfieldDialog(new Shell(), "Saatgut", 
			codelisteObjectsProvider, saatgutValidator, (CodelisteObject coempty) -> "", 
			schlagAttributeNames.saatgut(), 
			commandExecutor, ecf, saatgutManager);
		
		// The selected features are the objects the edit applies to, and the container supplies
		// the seed items already chosen for them.
		dialog.setSelectedDomainObjects(selectedFeatures);
		dialog.setSelectedItems(saatgutContainer);
		
		return dialog;
	}	
}
