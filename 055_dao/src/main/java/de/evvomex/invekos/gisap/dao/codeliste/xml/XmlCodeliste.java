package de.evvomex.invekos.gisap.dao.codeliste.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * Common holder for the unmarshalled entries. Subclasses give the XML root and entry names.
 */
public class XmlCodeliste<T extends XmlObject> {

	public final List<T> liste;
	
	public XmlCodeliste() {
		this.liste = new ArrayList<>();
	}

	public void add(T codelistItem) {
		liste.add(codelistItem);
	}

	/**
	 * Ermittelt den assoziierten Wert für einen Code
	 * 
	 * @param code
	 *            Code
	 * @return Codelisten Objekt
	 */
	public T getByCode(String code) {
		// Returns the first match in file order, or null. An entry whose code is null throws.
		for (T item : liste) {
			if (item.getCode().equals(code)) {
				return item;
			}
		}

		return null;
	}

	/**
	 * Liste mit allen Codeelementen.
	 * 
	 * @return Liste
	 */
	public List<T> getList() {
		return liste;
	}
}
