/*
 * Adds the Saatgut column to the table set up by the injected schlagtabellenspalten initializer,
 * using a code-list checkbox dialog whose opening is controlled by SaatgutDialogCellEditorPolicy.
 */
package de.evvomex.invekos.gisap.ui.saatgut;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.CommonSpaltenSetupFactory;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;

public class InitializerSaatgut implements Initializer {

	private final TabellenkopfSpaltenInitializer spaltenInitializer;
	private final CommonSpaltenSetupFactory setupFactory;
	private final SaatgutDialogCellEditorPolicy saatgutCellEditorPolicy;

	@Inject
	public InitializerSaatgut(//
			@Named("schlagtabellenspalten") TabellenkopfSpaltenInitializer spaltenInitializer, //
			CommonSpaltenSetupFactory setupFactory, //
			SaatgutDialogCellEditorPolicy saatgutCellEditorPolicy) {
		this.spaltenInitializer = spaltenInitializer;
		this.setupFactory = setupFactory;
		this.saatgutCellEditorPolicy = saatgutCellEditorPolicy;
	}

	@Override
	public void initialize() throws Exception {
		// The setup is registered under 106; the policy decides for each row whether the dialog
		// may open and builds it, and false is passed unchanged as the factory's second argument.
		spaltenInitializer.addSetup(//
				106, //
				setupFactory.createCodelisteCheckboxDialogSetup(//
						saatgutCellEditorPolicy, //
						false));
	}
}
