/*
 * Supplies the fixed attribute names GROESSE, BEMERKUNG and ANZ_ERF, which Streuobstflaeche and
 * the tree-count syncer use as keys.
 */
package de.evvomex.invekos.gisap.sl.stof.domainobjects;

import de.evvomex.invekos.gisap.domainobjects.attributemapper.DomainAttributeMapper;

public class StreuobstflaecheDomainAttributeMapper extends DomainAttributeMapper
{
	public StreuobstflaecheDomainAttributeMapper()
	{
		super (null);
	}


	public String getGroesseAttribute()
	{
		return ("GROESSE");
	}
	
	
	public String getBemerkungAttribute()
	{
		return ("BEMERKUNG");
	}

	
	public String getAnzahlErfassterBaumeAttribute()
	{
		return ("ANZ_ERF");
	}
}
