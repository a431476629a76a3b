/*
 * Factory that Guice binds in place of JahresnutzungFactory. It keeps the injected code lists,
 * message box, Codeliste B factory, value tool and edit command factory. It passes the first six
 * to each new CreateJahresnutzungDialogSL and uses the edit command factory to build the command
 * that adds a new Schlag feature.
 */
package de.evvomex.invekos.asdigital.sl.edit;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteA;
import de.evvomex.invekos.gisap.domainobjects.fnn.Erosionsklasse;
import de.evvomex.invekos.gisap.domainobjects.fnn.Erzeugerregion;
import de.evvomex.invekos.gisap.ui.codelisteb.CodelisteBFactory;
import de.evvomex.invekos.gisap.ui.tools.edit.schlag.CreateJahresnutzungDialog;
import de.evvomex.invekos.gisap.ui.tools.edit.schlag.JahresnutzungFactory;
import de.evvomex.invekos.gisap.ui.util.ControlValueTool;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.opengis.feature.simple.SimpleFeature;

public class JahresnutzungFactorySL extends JahresnutzungFactory {

	private final CodelisteA codelisteA;

	private final Codeliste<Erosionsklasse> codelisteErosionsklasse;

	private final Codeliste<Erzeugerregion> codelisteErzeugerregion;

	private final MessageBoxCreator mbox;

	private final CodelisteBFactory codelisteBFactory;

	private final ControlValueTool controlValueTool;

	private final EditCommandFactory editCommandFactory;

	@Inject
	public JahresnutzungFactorySL(CodelisteA codelisteA,
			Codeliste<Erzeugerregion> codelisteErzeugerregion,
			Codeliste<Erosionsklasse> codelisteErosionsklasse,
			MessageBoxCreator mbox, CodelisteBFactory codelisteBFactory,
			ControlValueTool controlValueTool,
			EditCommandFactory editCommandFactory) {
		this.codelisteA = codelisteA;
		this.codelisteErosionsklasse = codelisteErosionsklasse;
		this.codelisteErzeugerregion = codelisteErzeugerregion;
		this.mbox = mbox;
		this.codelisteBFactory = codelisteBFactory;
		this.controlValueTool = controlValueTool;
		this.editCommandFactory = editCommandFactory;
	}

	/**
	 * A new dialog is built on every call, so each use starts with empty fields and a fresh
	 * attribute map; the dialog takes the Erosionsklasse list before the Erzeugerregion list, the
	 * reverse of this class's constructor, and since both are Codeliste a swap would still
	 * compile.
	 */
	public CreateJahresnutzungDialog createJahresnutzungDialog() {
		return new CreateJahresnutzungDialogSL(codelisteA,
				codelisteErosionsklasse, codelisteErzeugerregion, mbox,
				codelisteBFactory, controlValueTool);
	}

	@Override
	public UndoableMapCommand createAddAusserHeimatSchlagCommand(
			SimpleFeature newSchlagFeature, SimpleFeatureStore featureStore,
			Object additionalParam) {
		// additionalParam is ignored; the returned command only adds newSchlagFeature to
		// featureStore.
		return editCommandFactory.createAddFeatureToStoreCommand(
				newSchlagFeature, featureStore);
	}

}
