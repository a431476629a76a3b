/*
 * Decides per table row whether an attribute may be edited, using the application year of the
 * session and whether the tree is new. The attribute name is not consulted.
 */
package de.evvomex.invekos.gisap.sl.stof.ui;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaum;
import de.evvomex.invekos.gisap.ui.attributtabelle.AbstractAttributeEditingPolicy;
import de.evvomex.invekos.gisap.ui.attributtabelle.DomainObjectTableContentRow;

public class StartjahrverplichtungEditingPolicy extends AbstractAttributeEditingPolicy {

	private final SessionInfoContainer sessionInfo;

	@Inject
	public StartjahrverplichtungEditingPolicy(ApplicationManager applicationManager, 
											  SessionInfoContainer sessionInfo) {
		super(applicationManager);
		this.sessionInfo = sessionInfo;
	}

	@Override
	protected boolean isEditable(Object object, String attributeName) {
		boolean isEditable = false;
		// Example: for year 2022, a row wrapping a new tree is editable and an existing one is
		// not. For year 2023 or later, nothing is editable. Only in the pre-2023 branch must the
		// row be a DomainObjectTableContentRow wrapping a Streuobstbaum; otherwise the casts throw
		// ClassCastException.
		if(sessionInfo.getAntragsJahr() < 2023) {
			DomainObjectTableContentRow tableRow = (DomainObjectTableContentRow)object;
			Streuobstbaum baum = (Streuobstbaum) tableRow.getWrappedObject();
			isEditable = baum.isNew();
		}
		return isEditable;
	}
}
