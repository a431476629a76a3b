/*
 * Wraps a feature as a Streuobstflaeche domain object. Its remark and recorded tree count are read
 * from and written to the shared domainObjectStore under keys that
 * StreuobstflaecheDomainAttributeMapper supplies. Every getter and setter asks the mapper for the
 * key first, so changing a key in the mapper changes every access. attributesToString appends the
 * count to the text from the base class.
 */
package de.evvomex.invekos.gisap.sl.stof.domainobjects;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.fnn.AreaRounder;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

public class Streuobstflaeche extends FeatureBasedDomainObject
{
	@Inject
	public 		Streuobstflaeche           (@Assisted FeatureBasedDomainObjectStore domainObjectStore,
								   	        		   StreuobstflaecheDomainAttributeMapper attributeMapper,
								   	        		   AreaRounder areaRounder, GeometryUtil precisionUtil, 
								   	        		   FeatureUtil featureUtil)
	{
		super (domainObjectStore, attributeMapper, areaRounder, precisionUtil, featureUtil);
	}
	
	
	public String getBemerkung()
	{
		// The cast expects a String or null under this key; a value of any other type throws
		// ClassCastException.
		return ((String) domainObjectStore.getValue (getAttributeMapper().getBemerkungAttribute())); 
	}
	
	/**
	 * The downcast holds because the constructor passes a StreuobstflaecheDomainAttributeMapper to
	 * the base class as the mapper.
	 */
	private StreuobstflaecheDomainAttributeMapper getAttributeMapper()
	{
		return ((StreuobstflaecheDomainAttributeMapper) attributeMapper);
	}
	
	
	public void setBemerkung (String bemerkung)
	{
		domainObjectStore.setValue (getAttributeMapper().getBemerkungAttribute(), bemerkung);
	}

	
	public Long getAnzahlErfassterBaeume()
	{
		return ((Long) domainObjectStore.getValue (getAttributeMapper().getAnzahlErfassterBaumeAttribute())); 
	}
	
	
	public void setAnzahlErfassterBaeume (Long newValue)
	{
		 domainObjectStore.setValue (getAttributeMapper().getAnzahlErfassterBaumeAttribute(), newValue); 
	}
	
	
	@Override
	protected String attributesToString()
	{
		// Produces text such as " ANZ_ERF=12", or " ANZ_ERF=null" when no count is stored, because
		// StringBuilder writes a null Long as "null".
		String anzErfassterBaeumeInfo = new StringBuilder (" ").
											append (((StreuobstflaecheDomainAttributeMapper) attributeMapper).getAnzahlErfassterBaumeAttribute()).append ("=").
											append (getAnzahlErfassterBaeume()). toString();
		
		return (new StringBuilder (String.valueOf (super.attributesToString())).append (anzErfassterBaeumeInfo).toString());
	}
}
