package de.evvomex.invekos.gisap.consistency;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.layer.LayerManager;

/**
 * Zentrale Fabrik für Objekte der Konsistenzprüfung.
 */
@Singleton
public class ConsistencyFactory {
	private final ConsistencyCreator creator;
	private final LayerManager layerManager;
	/**
	 * Both view ids stay null until their setters are called. Selectors created before that
	 * receive a null view id.
	 */
	private String schlagTabelleViewId;
	private String korrekturTabelleViewId;
	private ConsistencyDialogTextToHtmlConverter textToHtmlConverter;
	
	/**
	 * Wird vom GuiceInjector verwendet um ein Objekt dieser Klasse zu erzeugen.
	 * 
	 * @param creator Bauer für Objekte
	 * @param layerManager Verwaltung für Layers.
	 * @param textToHtmlConverter wird verwendet, um HTML-Code zu erzeugen für die
	 *   Listbox-Items im Konsistenz-Dialog.
	 */
	@Inject
	public ConsistencyFactory(
			ConsistencyCreator creator, 
			LayerManager layerManager,
			ConsistencyDialogTextToHtmlConverter textToHtmlConverter) {
		this.creator = creator;
		this.layerManager = layerManager;
		this.textToHtmlConverter = textToHtmlConverter;
	}
	
	/**
	 * View-Id für die Schlagtabelle.
	 * 
	 * @param viewId View-Id
	 */
	public void setSchlagTabelleViewId(String viewId) {
		schlagTabelleViewId = viewId;
	}
	
	/**
	 * View-Id für die Korrekturhinweistabelle.
	 * 
	 * @param viewId View-Id
	 */
	public void setKorrekturTabelleViewId(String viewId) {
		korrekturTabelleViewId = viewId;
	}
	
	/**
	 * Erzeuge ein leeres Ergebnis-Objekt für die Problemdaten einer
	 * Konsistenzprüfung ohne Zugehörigkeit zu einem Datensatz etc.
	 * 
	 * @return Erzeugtes Objekt
	 */
	public ConsistencyResultList createConsistencyCheckResult() {		
		// Each call returns a new, empty list that shares the singleton HTML converter.
		return new ConsistencyResultList(textToHtmlConverter);
	}
	
	/**
	 * Schlag rows are always matched by the attribute "ID". The layer is read from layerManager on
	 * every call.
	 */
	public TableSelector createSchlagTableSelector() {
		return creator.createTableSelector(
			schlagTabelleViewId, 
			layerManager.getSchlagLayer().getUdigLayer(),
			"ID");
	}

	/**
	 * Unlike the Schlag selector, the ID attribute name comes from the caller.
	 */
	public TableSelector createKorrekturhinweisTableSelector(String korrekturhinweisIDAttributeName) {
		return creator.createTableSelector(
				korrekturTabelleViewId, 
				layerManager.getKorrekturLayer().getUdigLayer(),
				korrekturhinweisIDAttributeName);
	}		
}
