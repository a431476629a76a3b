/*
 * Decides whether a given attribute of a given row may be edited.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

@FunctionalInterface
public interface AttributeEditingPolicy {

	boolean canEdit(Object object, String fieldname);
}
