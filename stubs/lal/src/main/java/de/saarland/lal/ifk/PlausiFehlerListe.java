/* Stand-in for the IFK form component of de.saarland.lal (not the real library): the failed checks
 * of the last plausibility check. */
package de.saarland.lal.ifk;

import java.util.ArrayList;

public class PlausiFehlerListe extends ArrayList<PlausiFehler> {

	private static final long serialVersionUID = 1L;
}
