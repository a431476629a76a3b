/*
 * Holds one Saatgut ID, which stays null until set.
 */
package de.evvomex.invekos.gisap.ui.saatgut;

public class SaatgutEntry
{
	private String saatgutID;

	public String getSaatgutID() 
	{
		return saatgutID;
	}
	
	public void setSaatgutID(String id)
	{
		this.saatgutID = id;
	}
}
