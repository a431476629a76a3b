/* Stand-in for the IFK form component of de.saarland.lal (not the real library): TupelListe holds the
 * form values as name/value pairs. The save file is the Java serialisation of a HashMap<String, String>
 * (the form StammdatenChangesHandler reads its backup copy in). */
package de.saarland.lal.ifk;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class TupelListe {

	private final Map<String, String> werte = new HashMap<>();

	public static TupelListe createInstance() {
		return new TupelListe();
	}

	public synchronized void addValue(String name, String wert) {
		werte.put(name, wert);
	}

	/**
	 * @return the value stored under name, or vorgabe when there is none
	 */
	public synchronized String getValue(String name, String vorgabe) {
		return werte.containsKey(name) ? werte.get(name) : vorgabe;
	}

	public synchronized boolean contains(String name) {
		return werte.containsKey(name);
	}

	/**
	 * Replaces the content with that of the save file.
	 */
	@SuppressWarnings("unchecked")
	public synchronized void readFromDisk(String pfad) {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(pfad))) {
			Map<String, String> gelesen = (Map<String, String>) in.readObject();
			werte.clear();
			werte.putAll(gelesen);
		} catch (Exception e) {
			throw new IllegalStateException("Save-Datei '" + pfad + "' nicht lesbar", e);
		}
	}

	public synchronized void writeToDisk(String pfad) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(pfad))) {
			out.writeObject(new HashMap<>(werte));
		} catch (Exception e) {
			throw new IllegalStateException("Save-Datei '" + pfad + "' nicht schreibbar", e);
		}
	}

	/**
	 * Prints all pairs, sorted by name, to standard output.
	 */
	public synchronized void zeigeInhalt() {
		new TreeMap<>(werte).forEach((name, wert) -> System.out.println(name + "=" + wert));
	}
}
