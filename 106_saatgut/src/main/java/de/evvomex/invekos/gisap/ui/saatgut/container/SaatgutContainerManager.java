package de.evvomex.invekos.gisap.ui.saatgut.container;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.ui.saatgut.SaatgutEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * The single shared store of SaatgutContainers, keyed by Schlag ID.
 */
@Singleton
public class SaatgutContainerManager
{
	public HashMap<Long, SaatgutContainer> saatgutContainerMap = new HashMap<Long, SaatgutContainer>();
	private final SaatgutContainerUtil saatgutUtil;
	
	@Inject
	public SaatgutContainerManager(SaatgutContainerUtil saatgutUtil)
	{
		this.saatgutUtil = saatgutUtil;
	}	
	
	public Map<Long, SaatgutContainer> getSaatgutContainerMap()
	{
		return this.saatgutContainerMap;
	}
	
	/**
	 * Returns null for a Schlag whose container was never set.
	 */
	public SaatgutContainer getSaatgutContainerForSchlag(ISchlag schlag)
	{
		return saatgutContainerMap.get(schlag.getID());
	}
	
	public void setSaatgutContainerForSchlag(ISchlag schlag, SaatgutContainer saatgutContainer)
	{
		// Storing again under the same Schlag ID replaces the old container.
		saatgutContainerMap.put(schlag.getID(), saatgutContainer);
	}

	/**
	 * Keeps entries that are still selected, drops unselected ones and adds new ones. Only the
	 * keys of currentSelectedItems matter; the Integer values are ignored.
	 */
	public void updateSaatgutContainerEntriesForSchlag(ISchlag schlag, Map<String, Integer> currentSelectedItems)
	{
		// get the saatgutContainer for this Schlag
		SaatgutContainer container = getSaatgutContainerForSchlag(schlag);
		// a Schlag drawn after the start has no container yet
		if (container == null)
			container = new SaatgutContainer();
		
		// update its entries in order to get rid of everything that is no longer checked
		SaatgutContainer updatedContainer= saatgutUtil.updateSaatgutContainerEntries(container, currentSelectedItems);
		
		// add all the currently selected items as necessary
		for (String saatgutID : currentSelectedItems.keySet())
		{
			SaatgutEntry entry = updatedContainer.getSaatgutEntryWithID(saatgutID);
			
			if (entry == null)
			{
				entry = saatgutUtil.createNewSaatgutEntry(saatgutID);
				if (updatedContainer.getSaatgutEntryWithID(entry.getSaatgutID()) == null)
					updatedContainer.addSaatgutEntry(entry);
			}
		}
		
		// update the container for this Schlag in our map
		setSaatgutContainerForSchlag(schlag, updatedContainer);
	}

}
