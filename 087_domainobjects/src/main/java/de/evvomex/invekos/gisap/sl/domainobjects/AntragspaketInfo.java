/*
 * Immutable value that pairs an integer id with a receipt date and compares instances by both
 * fields.
 */
package de.evvomex.invekos.gisap.sl.domainobjects;

import java.time.LocalDate;
import java.util.Objects;

public class AntragspaketInfo  {
	private final int bolId;
	private final LocalDate eingangsDatum;

	public AntragspaketInfo(int BOLId, LocalDate Eingangsdatum) {
		super();
		this.bolId = BOLId;
		this.eingangsDatum = Eingangsdatum;
	}
	public int getBolId() {
		return bolId;
	}
	public LocalDate getEingangsdatum() {
		return eingangsDatum;
	}

	@Override
	public boolean equals(Object o) {
		boolean isEqual=false;

		if(o instanceof AntragspaketInfo) {
			AntragspaketInfo other=(AntragspaketInfo) o;
			// Objects.equals makes a null date equal only another null date, and subclasses also
			// pass the instanceof test.
			isEqual=this.bolId==other.bolId
					&& Objects.equals(eingangsDatum, other.eingangsDatum);
		}

		return isEqual;
	}



	@Override
	public int hashCode() {
		return this.getClass().hashCode()*new Integer(bolId).hashCode()+Objects.hashCode(eingangsDatum);
	}
	
	@Override
	public String toString() {
		return super.toString()+" BOL-ID="+bolId+" Eingagsdatum="+eingangsDatum;
	}


}
