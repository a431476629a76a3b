/*
 * Feeds the records of a DBF file to JasperReports. next advances the reader one record, and
 * getFieldValue maps each report field name to a column index of the current record. setDbfReader
 * must be called before next, since reader starts unset.
 */
package de.evvomex.invekos.gisap.jasper.datasource;

import de.evvomex.invekos.gisap.jasper.datasource.dbf.DBFReader;
import de.evvomex.invekos.gisap.jasper.datasource.dbf.JDBFException;

import java.util.HashMap;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class DbfDataSource implements JRDataSource
{
	private DBFReader reader;
	/**
	 * Maps a field name to a column index, assigned in the order fields are first requested.
	 */
	private HashMap<String, Integer> fieldsNumber = new HashMap<>();
	private int lastFieldsAdded = 0;

	public void setDbfReader(DBFReader reader)
	{
		this.reader = reader;
	}

	@Override
	public boolean next() throws JRException
	{
		if(reader.hasNextRecord())
		{
			try 
			{
				reader.nextRecord();
			} catch (JDBFException e) 
			{
				e.printStackTrace();
			}
			return true;
		}

		return false;
	}

	@Override
	public Object getFieldValue(JRField jrField) throws JRException
	{
		Integer fieldIndex;
		
		if(fieldsNumber.containsKey(jrField.getName()))
		{
			fieldIndex = fieldsNumber.get(jrField.getName());
		}
		else
		{
			//neuer Eintrag
			fieldsNumber.put(jrField.getName(), lastFieldsAdded);		//index des Feldes mit Namen merken
			
			fieldIndex =lastFieldsAdded;
			lastFieldsAdded ++;
		}
		
		// JAHR is always read from the first column
		if(jrField.getName().equals("JAHR"))
		{
			return reader.getField(0);
		}
		else
		{
			return reader.getField(fieldIndex);
		}
			
	}

	public static JRDataSource getDataSource()
	{
		return new DbfDataSource();
	}
}
