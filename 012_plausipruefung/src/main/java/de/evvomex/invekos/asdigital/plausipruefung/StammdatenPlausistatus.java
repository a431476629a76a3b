/*
 * Tracks the master-data check status and persists it under SDCHECKRESULT in the check file. After
 * forceStatusAlwaysOK, both the setter and the getter yield true, and nothing in this class clears
 * that flag again.
 */
package de.evvomex.invekos.asdigital.plausipruefung;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.apache.log4j.Logger;

@Singleton
public class StammdatenPlausistatus extends Plausistatus
{
	private Logger logger = Logger.getLogger(StammdatenPlausistatus.class);

	@Inject
	// Nur eine Instanz als Singleton...
	private static StammdatenPlausistatus instance;

	private boolean isCurrentStatusAlwaysOK;

	@Inject
	public StammdatenPlausistatus(PlausistatusCheckfile plausiCheckFile)
	{
		super(plausiCheckFile);
	}

	/**
	 * Returns whatever was injected into the static field, null until that injection has happened.
	 */
	public static StammdatenPlausistatus getInstance()
	{
		return instance;
	}

	@Override
	public void writeStatusToFile()
	{
		logger.info("Schreibe Stammdaten-Plausistatus '" + getCurrentStatus() + "' in Plausidatei");
		// String.valueOf gives "true" or "false", the exact text getPlausicheckResult compares
		// against.
		this.plausistatusFile.setValueForKeyword(PlausistatusCheckfile.SDCHECKRESULT, String.valueOf(getCurrentStatus()));
	}

	/**
	 * 
	 * Setzt den aktuellen Plausistatus; nach forceStatusAlwaysOK wird dieser immer auf true gesetzt.
	 * 
	 */
	@Override
	public void setCurrentStatus(boolean status)
	{
		if (isCurrentStatusAlwaysOK)
		{
			super.setCurrentStatus(true);
		}
		else
		{
			super.setCurrentStatus(status);
		}
	}

	@Override
	public boolean getCurrentStatus()
	{
		if (isCurrentStatusAlwaysOK || super.getCurrentStatus())
		{
			return true;
		}
		return false;
	}

	public void forceStatusAlwaysOK()
	{
		this.isCurrentStatusAlwaysOK = true;
	}

}
