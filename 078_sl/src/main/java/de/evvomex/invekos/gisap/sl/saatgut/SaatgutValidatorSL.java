/*
 * A singleton validator that keeps the seed column enabled for every Kulturart code while still
 * handing each code to the parent.
 */
package de.evvomex.invekos.gisap.sl.saatgut;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.CodelisteA;
import de.evvomex.invekos.gisap.ui.saatgut.SaatgutValidator;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

@Singleton
public class SaatgutValidatorSL extends SaatgutValidator{
	
	@Inject
	public SaatgutValidatorSL(CodelisteA codelisteKta, MessageBoxCreator mbox) {
		super(codelisteKta, mbox);
	}

	@Override
	public boolean checkIfKulturartActivatesSaatgutColumn(int currentKulturart) {
		// The code is recorded even though the result ignores it.
		setCurrentKulturart(currentKulturart);
		
		// Spalte für Saatgut ist immer aktiv
		return true;
	}
}
