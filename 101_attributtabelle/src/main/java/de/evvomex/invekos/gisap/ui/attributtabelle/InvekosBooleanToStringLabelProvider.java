/*
 * A label provider whose text is the row's attribute for fieldName, formatted when a formatter is
 * given; in image mode it gives no text.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import java.util.function.BiFunction;

public class InvekosBooleanToStringLabelProvider extends InvekosLabelProvider {

	public InvekosBooleanToStringLabelProvider(TabellenViewPart parent, String fieldName, boolean image, BiFunction<TableContentRow<?>, Object, String> textFormatter, boolean isEditable) {
		super(parent, 
				fieldName, 
				image, 
				textFormatter, isEditable);
	}
	
	
	private Object getAttributeValue(Object element) {
		return ((TableContentRow<?>) element).getAttribute(fieldName);
	}


	@Override
	public String getText(Object element) {
		String text = null;
		if (!image) {
			text = formatAttributeValue(textFormatter, element);
		}
		return text;
	}


	
	private String formatAttributeValue(BiFunction<TableContentRow<?>, Object, String> formatter, Object element) {
		Object att = getAttributeValue(element);
		// A null attribute gives no text. Otherwise the formatter receives the row and the value,
		// or toString is used when there is no formatter, so TRUE shows as "true".
		if (att != null){
			return formatter != null 
					? formatter.apply((TableContentRow<?>) element, att) 
					: att.toString();
		}
		else {
			return null;
		}
	}	


}
