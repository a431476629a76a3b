/*
 * Reads a properties file that is decrypted through an injected FileCryptor and exposes its "tan"
 * entry. loadContentFromFile must run before getTan, because properties stays null until then and
 * getTan would throw a NullPointerException.
 */
package de.evvomex.invekos.gisap.sl.antragsteller;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.saarland.lal.FileCryptor;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class AntragstellerPlusProperties
{
	private static final String TAN = "tan";
	private final SessionInfoContainer sessionInfoContainer;
	private final FileCryptor fileCryptorWithInitialPassword;
	private Properties properties;
	
	@Inject
	public AntragstellerPlusProperties(SessionInfoContainer sessionInfoContainer, @ASSpezifisch FileCryptor fileCryptor)
	{
		this.sessionInfoContainer = sessionInfoContainer;
		this.fileCryptorWithInitialPassword = fileCryptor;
	}
	
	public void loadContentFromFile() throws Exception
	{
		FileInputStream fis = new FileInputStream(getAbsolutePathToFile());
		InputStream in = fileCryptorWithInitialPassword.decryptInputStream(fis);
		properties = new Properties();
		properties.load(in);
	}

	public String getAbsolutePathToFile()
	{
		// The file name is appended straight to the data directory, so that directory string must
		// already end with a separator; a null directory becomes the prefix "null" through
		// String.valueOf.
		return new StringBuilder(String.valueOf(sessionInfoContainer.getPiDataDir()))
			.append("pi.plus.cry").toString();
	}

	public String getTan()
	{
		return properties.getProperty(TAN);
	}	
}
