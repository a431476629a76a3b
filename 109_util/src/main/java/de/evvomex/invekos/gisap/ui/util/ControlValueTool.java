/*
 * Parses and checks text field contents that use a decimal comma.
 */
package de.evvomex.invekos.gisap.ui.util;

import com.google.inject.Singleton;

import org.eclipse.swt.widgets.Text;

@Singleton
public class ControlValueTool {

	public double doubleFromTextfield(Text textfield) {
		// "12,5" becomes "12.5" and parses as 12.5; non-numeric text throws NumberFormatException.
		return Double.parseDouble(textfield.getText().replace(",", "."));
	}

	public boolean containsHektar(Text textfield) {
		// The whole text must match: "3,1415" passes, while "3.5" and "3,12345" fail.
		String regex = "^\\d+(\\,\\d{1,4})?";
		return textfield.getText().matches(regex);
	}
	
	public boolean isNotEmpty(Text textfield) {
		if(textfield.getText() != null && !textfield.getText().equals("")) {
			return true;
		} else {
			return false;
		}
	}
}
