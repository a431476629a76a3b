/*
 * Builds lists for the correction-notes part of the report. create copies the FNN's correction
 * hints into a new list, and createEmpty returns a list holding one placeholder entry.
 */
package de.evvomex.invekos.gisap.jasper;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PflegepunkteFactory {
	
	public static <K extends Korrekturhinweis> List<K> create(FNN<Schlag> fnn){
		Collection<? extends Korrekturhinweis> korrekturen = fnn.getKorrekturhinweise();
		// The copy gives the report its own list, separate from the FNN's collection.
		List<? extends Korrekturhinweis> korrekturList = new ArrayList<>(korrekturen);
		// The double cast is unchecked, so the elements are not verified to be of the type K
		// chosen by the caller.
		return (List<K>) (List) korrekturList;
	}
	
	/**
	 * Liefert eine Liste mit einem einzigen Platzhalter-Eintrag "empty".
	 * @return
	 */
	public static List<String> createEmpty(){
		// A single entry keeps a data source built from this list from being empty.
		ArrayList<String> list = new ArrayList<String>();
		list.add("empty");
		return list;
	}
}
