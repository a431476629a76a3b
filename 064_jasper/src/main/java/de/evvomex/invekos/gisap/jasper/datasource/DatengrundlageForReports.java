/*
 * Singleton holding which parcel set reports are based on. Application parcels are the default,
 * and the setters switch between the two fixed labels. getDatengrundlage returns the current label
 * for reports to read.
 */
package de.evvomex.invekos.gisap.jasper.datasource;

import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class DatengrundlageForReports 
{
	private static final String PLANUNG = "Planungsschläge";
	private static final String ANTRAG = "Antragsschläge";
	
	@Inject
	private static DatengrundlageForReports instance;
	
	private String datengrundlage;
	
	public DatengrundlageForReports()
	{
		datengrundlage = ANTRAG;
	}
	
	private void setDatengrundlage(String grundlage)
	{
		datengrundlage = grundlage;
	}
	
	public void setAntragsschlaegeAsDatengrundlage()
	{
		setDatengrundlage(ANTRAG);
	}
	
	public void setPlanungsschlaegeAsDatengrundlage()
	{
		setDatengrundlage(PLANUNG);
	}
	
	public String getDatengrundlage()
	{
		return datengrundlage;
	}
	
	public static DatengrundlageForReports getInstance()
	{
		return instance;
	}
}
