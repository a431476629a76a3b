package de.evvomex.invekos.asdigital.plausipruefung;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.apache.log4j.Logger;

/**
 * Liest/schreibt den Status der GA-Plausichecks.
 * 
 * Ist ausschließlich für die Behandlung des GA-Status zuständig, als Gegenstück zum FnnPlausistatus für
 * den FNN-Status.
 * 
 * Verfügt außerdem über einen Mechanismus, um die Gesamtheit der GA-spezifischen Plausichecks pauschal
 * als OK zu erklären.
 */
@Singleton
public class GaPlausistatus extends Plausistatus {

	/**
	 * Filled only through requestStaticInjection in PlausipruefungGuiceModule; until Guice has
	 * run, getInstance() returns null.
	 */
	@Inject private static GaPlausistatus instance;
	private boolean isCurrentStatusAlwaysOK;
	
	private Logger logger = Logger.getLogger(GaPlausistatus.class);
	
	public static GaPlausistatus getInstance(){
		return GaPlausistatus.instance;
	}
	
	@Inject
	public GaPlausistatus(PlausistatusCheckfile plausiCheckFile){
		super(plausiCheckFile);
	}
	
	
	@Override
	public void writeStatusToFile() {
		// Writes getCurrentStatus(), not the stored field, so a forced OK is written to the file
		// as true.
		logger.info("Schreibe GA-Plausistatus '" + this.getCurrentStatus() + "' in Plausidatei");
		plausistatusFile.setValueForKeyword(PlausistatusCheckfile.GACHECKRESULT, String.valueOf(this.getCurrentStatus()));
	}

	
	/**
	 * Überschrieben, um die Möglichkeit zu schaffen, den Status der GA-Plausis unabhängig von der Berechnung 
	 * des wahren Status immer auf OK zu setzen, wenn forceStatusAlwaysOK() aufgerufen wurde.
	 */
	@Override
	public void setCurrentStatus(boolean status) {
		// When forced, true is stored in the base field as well, so getIconForCurrentStatus(),
		// which reads that field, shows the check icon after the next set.
		if(isCurrentStatusAlwaysOK)
			super.setCurrentStatus(true);
		else
			super.setCurrentStatus(status);
	}
	
	/**
	 * Vergleichbar zur setCurrentStatus-Überschreibung wird der Getter hier so überschrieben, dass
	 * nicht der wahre Status zurückgeliefert wird, sondern pauschal TRUE, im Fall, dass diese
	 * Option gesetzt wurde.
	 */
	@Override
	public boolean getCurrentStatus(){
		// Equivalent to isCurrentStatusAlwaysOK || super.getCurrentStatus().
		if(isCurrentStatusAlwaysOK)
			return true;
		else if (super.getCurrentStatus())
			return true;
		else
			return false;
	}
	
	/**
	 * Erzwinge, dass getCurrentStatus() immer TRUE liefert - auch, wenn tatsächlich
	 * Prüfverfahren nicht gelaufen oder fehlgeschlagen sind.
	 */
	public void forceStatusAlwaysOK(){
		// No method here clears this flag, so the override lasts for the lifetime of this
		// singleton.
		isCurrentStatusAlwaysOK = true;
	}
	
}
