/*
 * Session-wide holder for a TAN number and a list of file names, reachable either by injection or
 * through the static instance.
 */
package de.evvomex.invekos.asdigital.datenpakete.antrag;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.List;

@Singleton
public class AntragsdatenUtil
{
	/**
	 * Guice fills this static field only when static injection is requested for the class; until
	 * then getInstance returns null.
	 */
	@Inject
	public static AntragsdatenUtil instance;
	
	private String tanNummer;
	
	private List<String> fileOpeningAfterVersand;
	
	@Inject
	public AntragsdatenUtil()
	{
	}
	
	public void setTanNummer(String tanNummer)
	{
		this.tanNummer = tanNummer;
	}
	
	public String getTanNummer()
	{
		return this.tanNummer;
	}

	public static AntragsdatenUtil getInstance()
	{
		return instance;
	}

	
	public void setFileOpeningAfterVersand(List<String> fileOpening)
	{
		this.fileOpeningAfterVersand = fileOpening;
	}
	
	public List<String> getFileOpeningAfterVersand()
	{
		return this.fileOpeningAfterVersand;
	}
	
}
