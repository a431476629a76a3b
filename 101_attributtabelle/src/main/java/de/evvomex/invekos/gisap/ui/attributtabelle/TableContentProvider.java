package de.evvomex.invekos.gisap.ui.attributtabelle;

import java.util.Collection;

/**
 * Adapts an underlying object source like Features or Beans to the common
 * content of a Attributetabelle
 * 
 **/
public interface TableContentProvider<T extends TableContentRow<?>>
{
	/**
	 * Unlike getSelectedContent, loading all rows may throw a checked exception.
	 */
	Collection<T> getAllContent() throws Exception;

	Collection<T> getSelectedContent();

	void setAttributeAccessors(AttributeAccessors attributeAccessors);
}
