/*
 * Singleton TierverzeichnisView subclass whose only addition is the constant view ID
 * MUTTERKUH_VIEW_ID.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.views;

import com.google.inject.Singleton;

@Singleton
public class MutterkuhView extends TierverzeichnisView {
	public final static String MUTTERKUH_VIEW_ID = "de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.mutterkuhView";
}
