package de.evvomex.invekos.gisap.ui.tools.edit.schlag;

import java.util.HashMap;

public interface CreateJahresnutzungDialog {

	/**
	 * @return Attributes which are received from the input fields of the dialog and are stored to the new Jahresnutzung
	 */
	public HashMap<String, Object> getAttributes();

	/**
	 * This is passed unchanged to createAddAusserHeimatSchlagCommand. Its type is up to the
	 * implementation.
	 */
	public Object getAdditionalResult();

	/**
	 * open the dialog by a call of this method
	 * @return returncode
	 */
	public int open();
}
