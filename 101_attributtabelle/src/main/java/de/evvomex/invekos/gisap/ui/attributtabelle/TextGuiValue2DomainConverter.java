package de.evvomex.invekos.gisap.ui.attributtabelle;

/**
 * If an attribute within an editable cell has a domain-specific datatype the
 * TextCellEditor can't use this datatype directly. So, before storing the value
 * to the underlying domain feature, it is converted from a simple String to the
 * domain-specific datatype using an instance of this class
 */
public interface TextGuiValue2DomainConverter<T>
{
	/**
	 * input comes from a text cell, so it may be empty.
	 */
	public T convert(String input);
}
