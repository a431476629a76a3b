/*
 * Turns an FNN's parcels into a list for reports, or gives a one-entry placeholder list when no
 * real data is used.
 */
package de.evvomex.invekos.gisap.jasper;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SchlagdatenFactory
{
	public static List<Schlag> create(FNN<Schlag> fnn)
	{
		Collection<Schlag> parzellen = fnn.getParzellen();


		return new ArrayList<>(parzellen);
	}

	public static List<String> createEmpty()
	{
		ArrayList<String> list = new ArrayList<>();
		// The single "empty" entry means a consumer iterating this list gets exactly one row
		// rather than none.
		list.add("empty");
		return list;
	}
}
