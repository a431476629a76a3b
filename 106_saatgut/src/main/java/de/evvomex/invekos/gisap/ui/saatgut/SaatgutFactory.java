/*
 * Builds the Saatgut editing dialog for one Schlag. The public method gathers three inputs and
 * passes them to a protected hook: a provider that turns the Schlag's assigned Saatgut codes into
 * code-list objects, the Schlag's container from the shared SaatgutContainerManager, and a
 * one-element feature list. The hook returns null here, so a real dialog only comes from a
 * subclass that overrides it. Because the class is a singleton, all callers share one instance and
 * one manager.
 */
package de.evvomex.invekos.gisap.ui.saatgut;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;
import de.evvomex.invekos.gisap.domainobjects.Saatgut;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagAttributeNames;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.ui.attributtabelle.CellEditorDialog;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteObjectProvider;
import de.evvomex.invekos.gisap.ui.saatgut.container.SaatgutContainer;
import de.evvomex.invekos.gisap.ui.saatgut.container.SaatgutContainerManager;

import java.util.ArrayList;
import java.util.List;

@Singleton
public class SaatgutFactory {

	protected SaatgutValidator saatgutValidator;
	protected Codeliste<Saatgut> codelisteSaatgut;
	protected EditCommandFactory ecf;
	protected final SchlagAttributeNames schlagAttributeNames;
	protected final ActiveMapCommandExecutor commandExecutor;
	protected SaatgutContainerManager saatgutManager;
	

	@Inject
	public SaatgutFactory(//
			SaatgutValidator saatgutValidator, //
			Codeliste<Saatgut> codelisteSaatgut, //
			EditCommandFactory ecf, //
			SchlagAttributeNames schlagAttributeNames, //
			ActiveMapCommandExecutor commandExecutor, //
			SaatgutContainerManager saatgutManager) {
		this.saatgutValidator = saatgutValidator;
		this.codelisteSaatgut = codelisteSaatgut;
		this.ecf = ecf;
		this.schlagAttributeNames = schlagAttributeNames;
		this.commandExecutor = commandExecutor;
		this.saatgutManager = saatgutManager;
	}


	/**
	 * The lookup is lazy: each call of getCodelisteObjects walks the captured code list again and
	 * resolves every code through codelisteSaatgut. The result keeps the list's order, so codes
	 * [X, Y] give two objects in that order.
	 */
	protected CodelisteObjectProvider createSaatgutCodelisteObjectsProvider(List<String> saatgutCodes) {
		return new CodelisteObjectProvider() {

			@Override
			public List<? extends CodelisteObject> getCodelisteObjects() {
				List<Saatgut> saatgutObjects = new ArrayList<Saatgut>();
				for (String saatgutcode : saatgutCodes) 
				{
					saatgutObjects.add(codelisteSaatgut.getByCode(saatgutcode));
				}

				return saatgutObjects;
			}
		};
	}

	protected CellEditorDialog createSaatgutDialog(//
			CodelisteObjectProvider codelisteObjectsProvider, //
			ArrayList<FeatureBasedDomainObject> selectedFeatures,
			SaatgutContainer saatgutContainer) {
		// Basisimplementierung liefert keinen Dialog
		return null;
	}

	public CellEditorDialog createSaatgutDialog(//
			Schlag schlag) {
		ArrayList<String> zugeordnetesSaatgut = schlag.getCodeA().getZugeordnetesSaatgut();
		CodelisteObjectProvider codelisteObjectsProvider = createSaatgutCodelisteObjectsProvider(//
				zugeordnetesSaatgut);
		
		// Returns null for a Schlag whose container was never set, for instance when
		// InitializerSaatgutConverter has not handled it; the hook receives that null as it is.
		SaatgutContainer saatgutContainer = saatgutManager.getSaatgutContainerForSchlag(schlag);
		
		ArrayList<FeatureBasedDomainObject> selectedFeatures = new ArrayList<FeatureBasedDomainObject>();
		selectedFeatures.add(schlag);
		return createSaatgutDialog(codelisteObjectsProvider, selectedFeatures, saatgutContainer);
	}
}
