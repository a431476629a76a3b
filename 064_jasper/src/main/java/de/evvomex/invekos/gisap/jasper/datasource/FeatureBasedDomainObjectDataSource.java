/*
 * Feeds domain objects from an iterator to JasperReports, one object per row. When an Ordner is
 * given, the applicant and year fields (AS_ID, BNR15, JAHR, name and address) come from it. Every
 * other field name is looked up on the current object through getValueByName. next must have
 * returned true before getFieldValue is called, because current starts unset.
 */
package de.evvomex.invekos.gisap.jasper.datasource;

import de.evvomex.invekos.gisap.domainobjects.Ordner;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;

import java.util.Iterator;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class FeatureBasedDomainObjectDataSource<T extends FeatureBasedDomainObject> implements JRDataSource
{
	private final Iterator<T> iterator;
	private FeatureBasedDomainObject current;
	
	private final Ordner ordner;

	public FeatureBasedDomainObjectDataSource(Iterator<T> iterator, Ordner ordner)
	{
		this.iterator = iterator;
		this.ordner = ordner;
	}

	@Override
	public Object getFieldValue(final JRField jrField) throws JRException
	{
		// With a null ordner every one of these checks fails, and all names, including these, fall
		// through to the current object.
		if(jrField.getName().equals("AS_ID") && ordner != null)
		{
			return ordner.getAntragsteller().getAsID();
		}
		else if(jrField.getName().equals("BNR15") && ordner != null)
		{
			return ordner.getAntragsteller().getBnr15();
		}
		else if(jrField.getName().equals("JAHR") && ordner != null)
		{
			return ordner.getAntragsJahr();
		}
		else if(jrField.getName().equals("VORNAME") && ordner != null)
		{
			return ordner.getAntragsteller().getVorname();
		}
		else if(jrField.getName().equals("NACHNAME") && ordner != null)
		{
			return ordner.getAntragsteller().getNachname();
		}
		else if(jrField.getName().equals("STRASSE") && ordner != null)
		{
			return ordner.getAntragsteller().getStrasse();
		}
		else if(jrField.getName().equals("PLZ") && ordner != null)
		{
			return ordner.getAntragsteller().getPlz();
		}
		else if(jrField.getName().equals("ORT") && ordner != null)
		{
			return ordner.getAntragsteller().getOrt();
		}

		return current.getValueByName(jrField.getName());
	}

	@Override
	public boolean next() throws JRException
	{
		// Reading rows consumes the iterator, so one instance can serve only a single pass over
		// the data.
		if(iterator.hasNext())
		{
			current = iterator.next();
			return true;
		}
		return false;
	}
}
