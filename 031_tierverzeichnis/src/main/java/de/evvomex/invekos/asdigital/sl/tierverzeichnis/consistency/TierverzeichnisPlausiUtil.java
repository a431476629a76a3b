/*
 * Answers the count-based plausibility questions about the injected sheep and cow containers:
 * whether any animals are registered, how many count as beantragt, and whether the minimum for
 * each kind is reached. Each answer is recomputed by iterating the container's bean objects on
 * every call, so it reflects the container's current contents.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Art;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterkuh;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterschaf;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterschafContainer;

public class TierverzeichnisPlausiUtil {

	@Inject
	private static TierverzeichnisPlausiUtil instance;
	private MutterschafContainer schafContainer;
	private MutterkuhContainer   kuhContainer;
	

	/**
	 * These are inclusive thresholds: 3 or more counted cows, or 6 or more counted sheep and
	 * goats, meet the minimum.
	 */
	private final static int MINIMUM_NUMBER_OF_COWS  = 3;
	private final static int MINIMUM_NUMBER_OF_SHEEP = 6;
	
	
	
	@Inject
	public TierverzeichnisPlausiUtil(MutterschafContainer schafContainer,
			                         MutterkuhContainer   kuhContainer)
	{

		this.schafContainer = schafContainer;
	    this.kuhContainer   = kuhContainer;		
	}

	
	public static TierverzeichnisPlausiUtil getInstance ()
	{
		return instance;
	}

	public Boolean areMutterschafeRegistered() 
	{

		// An empty container gives false, and a single bean is already enough for true.
		if (schafContainer.getBeanObjects().size() > 0)
			return true;
		else
			return false;
	}

	public Boolean areMutterkueheRegistered() 
	{

		if (kuhContainer.getBeanObjects().size() > 0)
			return true;
		else
			return false;
	}

	/**
	 * Animals without an Art are skipped, so they never count toward the minimum.
	 */
	private int getNumberOfBeantragteKuehe() 
	{
		int counter = 0;
		for (Mutterkuh kuh : kuhContainer.getBeanObjects()) {

			Art art = kuh.getArt();
			if (art != null && art.getIsBeantragt())
				counter ++;
		}
		return counter;
	}

	public boolean isMinimumNumberOfCowsReached() 
	{

		// For example, 2 counted cows fail the check and 3 pass it.
		int numberOfBeantragteKuehe = getNumberOfBeantragteKuehe();

		if (numberOfBeantragteKuehe >= MINIMUM_NUMBER_OF_COWS)
			return true;
		else
			return false;		
	}

	private int getNumberOfBeantragteSchafe() {

		int counter = 0;
		for (Mutterschaf schaf : schafContainer.getBeanObjects()) {

			Art art = schaf.getArt();
			if (art != null && art.getIsBeantragt())
				counter ++;
		}
		return counter;
	}
	

	/**
	 * This counts through Art.isBeantragt, whereas the minimum check counts through
	 * Art.getIsBeantragt, so the two totals can differ.
	 */
	public int getNumberOfBeantragteSchafeWithoutErsatztiere () {

		int counter = 0;
		for (Mutterschaf schaf : schafContainer.getBeanObjects()) {

			Art art = schaf.getArt();
			if (art != null && art.isBeantragt())
				counter ++;
		}
		return counter;
	}
	

	public int getNumberOfBeantragteKueheWithoutErsatztiere () {

		int counter = 0;
		for (Mutterkuh kuh : kuhContainer.getBeanObjects()) {

			Art art = kuh.getArt();

			if (art != null && art.isBeantragt())
				counter ++;
		}
		return counter;
	}

	public boolean isMinimumNumberOfSheepsAndGoatsReached() 
	{

		// For example, 5 counted sheep give false and 6 give true, because the threshold check is
		// >=.
		int numberOfBeantragteTiere = getNumberOfBeantragteSchafe();

		if (numberOfBeantragteTiere >= MINIMUM_NUMBER_OF_SHEEP)
			return true;
		else
			return false;		
	}
}
