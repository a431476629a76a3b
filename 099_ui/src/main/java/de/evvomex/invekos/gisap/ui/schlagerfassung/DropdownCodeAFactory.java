/*
 * Supplies two CodeA dropdown column variants for Schlag tables, both built by
 * CodeATabellenspaltenSetupFactory. Each variant gets a set-command factory that turns an edit
 * into the command from createSetSchlagCodeACommand on the @Antragsebene
 * CodelisteEditCommandFactory. The Bezeichnung variant shows only descriptions and lists entries
 * sorted by description. The code variant uses the factory's code preset.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.commands.edit.CodelisteEditCommandFactory;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.CodelisteA;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteValueChecker;
import de.evvomex.invekos.gisap.ui.attributtabelle.DomainObjectAttributSetCommandFactory;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenspaltenSetup;

public class DropdownCodeAFactory {
    private final CodeATabellenspaltenSetupFactory codeATabellenspaltenSetupFactory;
    private final CodelisteEditCommandFactory codelisteEditCommandFactory;

    private final CodelisteA codelisteA;

    @Inject
    public DropdownCodeAFactory(
	    CodeATabellenspaltenSetupFactory codeATabellenspaltenSetupFactory,
	    CodelisteA codelisteA,
	    @Antragsebene CodelisteEditCommandFactory codelisteEditCommandFactory) {
	this.codeATabellenspaltenSetupFactory = codeATabellenspaltenSetupFactory;
	this.codelisteA = codelisteA;
	this.codelisteEditCommandFactory = codelisteEditCommandFactory;
    }

    public TabellenspaltenSetup createDropdownCodeAByBezeichnungSetup(
	    final CodelisteValueChecker codelisteValueChecker) {
	// Both the dropdown entries and the cell show only getBezeichnung; the list comes from
	// getListSortedByBezeichnung.
	return codeATabellenspaltenSetupFactory.createDropdownCodeASetup(
		c -> c.getBezeichnung(), c -> c.getBezeichnung(),
		codelisteA::getListSortedByBezeichnung,
		getAntragsschlagCodeAAttributeSetCommandFactory(),
		codelisteValueChecker);
    }

    private DomainObjectAttributSetCommandFactory<?, ?> getAntragsschlagCodeAAttributeSetCommandFactory() {
	// The domain object must be an ISchlag and the value a CodeA, otherwise the casts throw
	// ClassCastException. The attribute argument a is ignored.
	return (d, a, v) -> codelisteEditCommandFactory
		.createSetSchlagCodeACommand((ISchlag) d, (CodeA) v);
    }

    public TabellenspaltenSetup createDropdownCodeAByCodeSetup(
	    final CodelisteValueChecker codelisteValueChecker) {
	// A new command-factory lambda is created on each call; it behaves the same as the one used by
	// the Bezeichnung variant.
	return codeATabellenspaltenSetupFactory
		.createDropdownCodeASetupByCode(
			getAntragsschlagCodeAAttributeSetCommandFactory(),
			codelisteValueChecker);
    }

}
