/*
 * Singleton registry of extensions. addAllAntragspaketExtensions calls each one in registration
 * order and adds the file it returns to the zip.
 */
package de.evvomex.invekos.asdigital.datenpakete.antrag;

import com.google.inject.Singleton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

@Singleton
public class AntragspaketExtensions
{
	private final Collection<AntragspaketExtension> antragspaketExtensions;
	
	public AntragspaketExtensions()
	{
		antragspaketExtensions = new ArrayList<AntragspaketExtension>();
	}
	
	public void addAntragspaketExtension(AntragspaketExtension extension)
	{
		this.antragspaketExtensions.add(extension);
	}
	
	public AntragZipFile addAllAntragspaketExtensions(String antragDir, AntragZipFile antragZipFile) throws IOException
	{
		for(AntragspaketExtension extension : this.antragspaketExtensions)
		{
			// Every registered extension runs on each call, and one registered twice runs twice.
			// An exception stops the loop, so later extensions do not run.
			File extensionFile = extension.createAntragspaketExtension(antragDir);			
			antragZipFile.addFiles(new File[]{extensionFile});
		}
		
		return antragZipFile;
	}
}
