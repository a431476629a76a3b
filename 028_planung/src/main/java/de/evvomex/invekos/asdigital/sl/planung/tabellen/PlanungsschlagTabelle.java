/*
 * Singleton table for the planning dataset; the manually transferable planning-plot table reads
 * and filters its header elements.
 */
package de.evvomex.invekos.asdigital.sl.planung.tabellen;

import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.tabellen.SchlagtabelleInternal;
import de.evvomex.invekos.gisap.tabellen.Tabelle;

/**
 * Tabelle, die den Planungsdatensatz darstellt.
 */
@Singleton
public class PlanungsschlagTabelle extends Tabelle 
{

	public PlanungsschlagTabelle()
	{
		super(SchlagtabelleInternal.class);
	}
	
}
