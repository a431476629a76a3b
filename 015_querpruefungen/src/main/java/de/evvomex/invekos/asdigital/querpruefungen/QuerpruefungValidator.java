/*
 * Interprets rule argument strings. A leading '!' marks a negated argument and is stripped to get
 * the bare name, and isKulisseUndefined tests for the exact string UNDEFINED.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

public class QuerpruefungValidator
{

	public boolean isArgumentNegiert(final String arg)
	{
		return arg.startsWith("!");
	}

	public boolean isKulisseUndefined(final String arg)
	{
		return arg.equals("UNDEFINED");
	}
	
	public boolean isArgumentCommaSeparated(final String arg){
		return arg.contains(",");
	}


	public String getKulissenName(final String kulisse)
	{
		return getArgumentName(kulisse);
	}

	public String getKulturgruppenName(final String ktg)
	{
		return getArgumentName(ktg);
	}

	/**
	 * For example, '!Wald' yields 'Wald' and 'Wald' stays as is; only one leading '!' is removed.
	 */
	private String getArgumentName(final String arg)
	{
		String argName = arg;
		if (isArgumentNegiert(arg))
		{
			argName = arg.substring(1);
		}
		return argName;

	}

}
