/*
 * Factory interface that supplies a SchlagNrEditingSupport for a viewer, column title and view
 * part.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung;

import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;

import org.eclipse.jface.viewers.TableViewer;

public interface SchlagEditingSupportCreator {

    SchlagNrEditingSupport createSchlagnummerEditingSupport(
	    TableViewer viewer, String columnTitle, TabellenViewPart viewPart);

}
