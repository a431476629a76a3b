/* Stand-in for the IFK form component of de.saarland.lal (not the real library): runs the checks of a
 * .pruef file against the form values and collects the failed ones.
 * A .pruef file has one check per line, "methode|feld,arg2,...|Fehlermeldung|HART" (or SOFT/WARNUNG
 * for a warning), as PlausifileExtensionEntry writes them; empty lines and lines starting with # are
 * skipped. The check object comes from the PruefObjectFactory (class name "<zweck>_Plausis"); its
 * method is called with the TupelListe followed by the comma-separated arguments as Strings, and the
 * check fails when it returns false. The first argument (the methods' kontext/setzeAb parameter)
 * names the field the message refers to, e.g. "istFeldGefuellt|NAME,NAME|Name fehlt|HART". */
package de.saarland.lal.ifk;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.log4j.Logger;

public class PlausiFehlerCreator {

	private final Logger logger = Logger.getLogger(PlausiFehlerCreator.class);

	private final File pruefDatei;
	private final PruefObjectFactory pruefObjectFactory;
	private final String zweck;
	private final PlausiFehlerListe plausiFehlerListe = new PlausiFehlerListe();

	public PlausiFehlerCreator(File pruefDatei, PruefObjectFactory pruefObjectFactory, String zweck) {
		this.pruefDatei = pruefDatei;
		this.pruefObjectFactory = pruefObjectFactory;
		this.zweck = zweck;
	}

	public PlausiFehlerListe getPlausiFehlerListe() {
		return plausiFehlerListe;
	}

	public String getTitle() {
		return "Plausibilitätsprüfung " + zweck;
	}

	/**
	 * Refills the list from the current .pruef file (it may have been extended since the last run).
	 */
	public synchronized void pruefe(TupelListe werte) throws Exception {
		Object pruefObjekt = pruefObjectFactory.createPruefObjectForClass(zweck + "_Plausis");
		plausiFehlerListe.clear();
		for (String zeile : Files.readAllLines(pruefDatei.toPath(), StandardCharsets.UTF_8)) {
			zeile = zeile.trim();
			if (zeile.isEmpty() || zeile.startsWith("#")) {
				continue;
			}
			String[] teile = zeile.split("\\|", -1);
			if (teile.length < 4) {
				logger.error("Unvollständige Prüfzeile in '" + pruefDatei + "': " + zeile);
				continue;
			}
			String[] argumente = teile[1].split(",", -1);
			Method methode = findeMethode(pruefObjekt, teile[0].trim(), argumente.length);
			if (methode == null) {
				logger.error("Keine Prüfmethode " + teile[0] + " mit " + argumente.length + " Argumenten: " + zeile);
				continue;
			}
			Object[] parameter = new Object[argumente.length + 1];
			parameter[0] = werte;
			System.arraycopy(argumente, 0, parameter, 1, argumente.length);
			Object ergebnis;
			try {
				ergebnis = methode.invoke(pruefObjekt, parameter);
			} catch (Exception e) {
				// the check gave no result: logged, not reported to the user
				logger.error("Prüfung fehlgeschlagen: " + zeile, e);
				continue;
			}
			if (Boolean.FALSE.equals(ergebnis)) {
				plausiFehlerListe.add(new PlausiFehler(teile[2], argumente[0], "HART".equalsIgnoreCase(teile[3].trim())));
			}
		}
	}

	private Method findeMethode(Object pruefObjekt, String name, int anzahlArgumente) {
		for (Method m : pruefObjekt.getClass().getMethods()) {
			Class<?>[] typen = m.getParameterTypes();
			if (m.getName().equals(name) && typen.length == anzahlArgumente + 1 && typen[0] == TupelListe.class) {
				return m;
			}
		}
		return null;
	}
}
