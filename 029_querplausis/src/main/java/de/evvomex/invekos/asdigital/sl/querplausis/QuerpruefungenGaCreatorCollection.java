/*
 * Holds the registered GA creators in insertion order. The provider walks this list for each
 * relevant Querpruefung, so creators must be added before entries are prepared.
 */
package de.evvomex.invekos.asdigital.sl.querplausis;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

@Singleton
public class QuerpruefungenGaCreatorCollection {

	@Inject
	private static QuerpruefungenGaCreatorCollection instance;
	private List<QuerpruefungenGaCreator> creatorCollection = new ArrayList<>();

	@Inject
	public QuerpruefungenGaCreatorCollection() {
	}
	
	/**
	 * Returns whatever Guice injected into the static field. The field stays null unless static
	 * injection is performed for this class.
	 */
	public static QuerpruefungenGaCreatorCollection getInstance() {
		return instance;
	}

	public void addQuerpruefungGaCreator(QuerpruefungenGaCreator querpruefungenCreator) {
		creatorCollection.add(querpruefungenCreator);
	}

	public List<QuerpruefungenGaCreator> getCreatorCollection() {
		return creatorCollection;
	}
}
