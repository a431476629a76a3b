/*
 * Read-only view of an SL field parcel that extends ISchlag with database status and regional
 * attributes. Its getDZ defaults to null.
 */
package de.evvomex.invekos.gisap.sl.domainobjects.fnn;

import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.util.misc.ObjectWithDbStatus;

public interface ISchlagSL extends ISchlag, ObjectWithDbStatus {

	public String getLage();

	public Integer getNichtaktvierungZARaw();

	public boolean isNichtaktivierungZA();

	public boolean isEGS();

	public String getErlaeuterung();

	public Double getGroesseVorjahr();

	public String getDglStatus();

	public String getDglEntstehung();

	public Double getDglGroesse();

	@Override
	public default String getDZ() {
		return null;
	}

	@Override
	public default void forceGroessenberechnungForNewSchlagWithGeometry() {

		// A parcel counts as restored when it is already stored but has no size, for example isNew
		// false and getGroesse null.
		boolean isWiederhergestellterSchlag=!isNew() && getGroesse()==null;

		// Stored parcels that already have a size keep it without recalculation.
		if((isNew()||isWiederhergestellterSchlag) && getGeometry()!=null) {
			this.calculateGroessenAttributesForCurrentGeometry();
		}

	}

}
