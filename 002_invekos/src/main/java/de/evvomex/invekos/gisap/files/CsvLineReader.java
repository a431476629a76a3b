/*
 * Turns one semicolon-separated line into a new domain object: convert creates an instance of the
 * class, splits and trims the fields and passes them to the subclass's setNewDomainObject.
 */
package de.evvomex.invekos.gisap.files;

import de.evvomex.invekos.gisap.util.UmlauteAndWhitespacesRemovalTool;

public abstract class CsvLineReader<T>
{
	protected Class<T> classOfDomainObject;

	protected String[] csvColumnNames;

	@Deprecated
	public CsvLineReader(final T domainObjectSample)
	{
		classOfDomainObject = (Class<T>) domainObjectSample.getClass();
	}

	public CsvLineReader(final Class<T> classOfDomainObject)
	{
		this.classOfDomainObject = classOfDomainObject;
	}

	protected abstract void setNewDomainObject(T newDomainObject, String[] array);

	public T convert(String csvLine) throws InstantiationException, IllegalAccessException
	{
		// The domain class needs an accessible no-argument constructor, or newInstance throws.
		final T newDomainObject = classOfDomainObject.newInstance();

		final String[] csvValues = lineToArray(csvLine);

		for (int i = 0; i < csvValues.length; i++)
		{
			csvValues[i] = csvValues[i].trim();
		}

		setNewDomainObject(newDomainObject, csvValues);

		return newDomainObject;
	}

	private String[] lineToArray(String input)
	{
		// Padding double semicolons keeps an empty field in its slot: 'a;;b' becomes [a, ' ', b],
		// and after trimming [a, '', b]; split still drops trailing empty fields.
		return input.trim().replace(";;", "; ;").split(";");
	}

	public void setCsvColumnNames(final String csvHeaderLine)
	{
		final UmlauteAndWhitespacesRemovalTool umlauteAndWhitespacesRemovalTool = UmlauteAndWhitespacesRemovalTool
				.getInstance();

		final String optimizedCsvHeaderLine = umlauteAndWhitespacesRemovalTool
				.removeUmlauteAndWhitespacesInString(csvHeaderLine);

		// Column names are stripped of umlauts and whitespace and lowercased before the line is
		// split.
		csvColumnNames = lineToArray(optimizedCsvHeaderLine.toLowerCase());
	}
}
