/*
 * Formats a row attribute that holds a LocalDate as cell text. It uses the column's text formatter
 * if one is given and the shared DateFormatter otherwise. Image columns get no text.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import java.time.LocalDate;
import java.util.function.BiFunction;

public class InvekosDateToStringLabelProvider extends InvekosLabelProvider {
	
	public InvekosDateToStringLabelProvider(TabellenViewPart parent, String fieldName, boolean image,  BiFunction<TableContentRow<?>, Object, String> textFormatter, boolean isEditable) {
		super(parent, fieldName, image, textFormatter, isEditable);
	}
	
	/**
	 * Reads this column's attribute from the row; the element must be a TableContentRow.
	 */
	private Object getAttributeValue(Object element) {
		return ((TableContentRow<?>)element).getAttribute(fieldName);
	}
	
	/**
	 * Cell text comes from this class's own formatting, because the base class's formatter is
	 * private. getToolTipText is inherited unchanged, so the tooltip still goes through the base
	 * class's formatting of the raw LocalDate.
	 */
	@Override
	public String getText(final Object element) {
		String text =null;
		if(!image) {	// Wenn es ein image-String ist, wird kein Text angezeigt
			text = formatAttributeValue(textFormatter, element);
		}
		return text;
	}

	private String formatAttributeValue(BiFunction<TableContentRow<?>, Object, String> formatter, Object element) {
		// The cast throws ClassCastException if the attribute holds anything other than a
		// LocalDate; a null attribute yields null text.
		LocalDate att = (LocalDate) getAttributeValue(element);
		if(att != null) {
			return formatter != null ? formatter.apply((TableContentRow<?>)element, att) : DateFormatter.getInstance().formatDateToStringDatum(att);
		}
		return null;
	}
	
}
