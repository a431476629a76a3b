/*
 * Copies an FNN's parcels into a new list sorted with SchlagComparator. Unlike the non-test
 * factory, the result comes back in sorted order rather than in the collection's own order.
 */
package de.evvomex.invekos.gisap.jasper.test;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SchlagdatenFactory
{
	public static List<Schlag> create(FNN<Schlag> fnn)
	{
		Collection<Schlag> parzellen = fnn.getParzellen();


		List<Schlag> parzellenList = new ArrayList<>(parzellen);

		Collections.sort(parzellenList, new SchlagComparator());

		return parzellenList;
	}
}
