package de.evvomex.invekos.gisap.ueberlappungen;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.AbstractSourceProvider;

/**
 * Diese AbstractSourceProvider-Klasse stellt eine Variable (die Sichtbarkeit
 * eines Menüs betreffend) bereit, die dann von "core expression definition"s
 * ausgewertet werden kann. Konkret: wird diese Variable auf 'true' gesetzt,
 * wird im Flächenmenü der map ein weiterer Menüpunkt sichtbar, der
 * Aktionen auf/mit Überlappungen erlaubt.
 */
public class MapMenuVisibility extends AbstractSourceProvider {
	
	private static final String PROVIDED_VARIABLE = "de.evvomex.invekos.gisap.ueberlappungen.mapMenuVisibility";
	
	private static final String UEBERLAPPUNG_EXTENSION_POINT_ID = "de.evvomex.invekos.gisap.ueberlappungen.mapmenu";
	
	/**
	 * Null means the extensions have not been read yet. If no extension exists, it stays null, so
	 * the registry is read again on every call and the variable maps to null.
	 */
	private Boolean isMapMenuVisible;
	
	@Override
	public Map getCurrentState() {
		if (isMapMenuVisible == null) {
			readMapMenuVisibilityFromExtensions();
		}
		
		Map map = new HashMap();
		map.put(PROVIDED_VARIABLE, isMapMenuVisible);

		return map;
	}

	/*
	 * liest das Attribut 'visible' aus den Extensions; bei mehreren
	 * Extensions gilt der Wert der zuletzt gelesenen
	 */
	private void readMapMenuVisibilityFromExtensions() {
		IConfigurationElement[] config =
				Platform.getExtensionRegistry().getConfigurationElementsFor(UEBERLAPPUNG_EXTENSION_POINT_ID);
	    for (IConfigurationElement e : config) {
	    	// parseBoolean yields false for a missing attribute or any text other than "true"
	    	// (case ignored). Each extension overwrites the previous one, so the last one read
	    	// wins.
	    	isMapMenuVisible = Boolean.parseBoolean(e.getAttribute("visible"));
	    }
	}

	@Override
	public void dispose() {
	}

	@Override
	public String[] getProvidedSourceNames() {
		return new String[] { PROVIDED_VARIABLE };
	}

}
