package de.evvomex.invekos.gisap.ui.attributtabelle;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;

/**
 * Spezifische Policy fuer die Tabellenansicht im Bearbeitungsmodus.
 *
 */
public class BearbeitungsmodusEditingPolicy extends AbstractAttributeEditingPolicy {

	@Inject
	public BearbeitungsmodusEditingPolicy( ApplicationManager applicationManager ) {
		super( applicationManager );
	}

	/**
	 * Im Bearbeitungsmodus ist immer alles editierbar.
	 */
	@Override
	protected boolean isEditable( Object domainElementInTableRow, String property ) {
		// Neither the row element nor the property is inspected, so any arguments, including null,
		// give true.
		return true;
	}

}
