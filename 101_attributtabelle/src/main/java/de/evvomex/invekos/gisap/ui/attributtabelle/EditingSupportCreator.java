/*
 * A factory for code-list editing support, given the viewer, column field name, dialog policy,
 * editing policy and view part.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import org.eclipse.jface.viewers.TableViewer;

public interface EditingSupportCreator {

	CodelisteAttributeEditingSupport createCodelisteEditingSupport(TableViewer viewer, String fieldname,
			DialogCellEditorShowPolicy dialogPolicy, AttributeEditingPolicy editingPolicy, TabellenViewPart parent);

}
