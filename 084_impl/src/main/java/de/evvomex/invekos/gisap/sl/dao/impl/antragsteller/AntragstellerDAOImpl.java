/*
 * Fills a caller-supplied Antragsteller from a per-year properties file that is located through
 * the login id. fill converts the login id to a file system id, loads the file through
 * PiPropertiesFile, and puts the result into the injected AntragstellerProperties. It then copies
 * the values field by field into the target object and returns the file system id. The one
 * AntragstellerProperties instance keeps the last loaded content until the next fill replaces it.
 */
package de.evvomex.invekos.gisap.sl.dao.impl.antragsteller;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.dao.AntragstellerDAO;
import de.evvomex.invekos.gisap.dao.DAOException;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.rlp.stala.lbd.ea.utils.CryptoUtil;

import java.util.Properties;

import org.apache.log4j.Logger;

@Singleton
public class AntragstellerDAOImpl implements AntragstellerDAO {

	private static final Logger logger = Logger.getLogger(AntragstellerDAOImpl.class);

	private final PiPropertiesFile piPropertiesFile;

	private final AntragstellerProperties antragstellerProperties;

	private final IvkGISFileManager fileManager;

	@Inject
	public AntragstellerDAOImpl( PiPropertiesFile piPropertiesFile, AntragstellerProperties antragstellerProperties, IvkGISFileManager fileManager) {
		this.piPropertiesFile = piPropertiesFile;
		this.antragstellerProperties = antragstellerProperties;
		this.fileManager = fileManager;
	}

	@Override
	public String fill(String loginID, final int jahr, final Antragsteller antragsteller) throws DAOException {
		String filesystemId = fileManager.convertStringToFourDigitString(loginID);
		final Properties properties = piPropertiesFile.readPropertiesFile(jahr, filesystemId);
		antragstellerProperties.setContent(properties);
		// A mismatch between the login id and the file's as_id is only logged, and filling goes on
		// with the file's data.
		validateAsId(loginID, antragstellerProperties.getAsId());
		// The numeric id comes from the login id, not from the file's as_id. A non-numeric login
		// id throws NumberFormatException here, after the file has already been read.
		int asID = Integer.parseInt(loginID);
		antragsteller.setAsID(asID);
		// Only the hash that CryptoUtil produces from the login id is set here, not the login id
		// as text.
		antragsteller.setCryptedBenutzernummerForInitialUpdate(CryptoUtil.getHashSHA1(loginID));
		antragsteller.setVorname(antragstellerProperties.getVorname());
		antragsteller.setNachname(antragstellerProperties.getNachname());
		antragsteller.setStrasse(antragstellerProperties.getStrasse());
		antragsteller.setPlz(antragstellerProperties.getPLZ());
		antragsteller.setOrt(antragstellerProperties.getOrt());
		antragsteller.setUnternehmensbezeichnung(getUnternehmensbezeichnung());
		antragsteller.setGeburtsDatum(antragstellerProperties.getGeburtsdatum());
		antragsteller.setEmail(antragstellerProperties.getEmail());
		antragsteller.setBnr15(antragstellerProperties.getZidNr());
		antragsteller.setTan(antragstellerProperties.getTan());
		return filesystemId;
	}

	/**
	 * Uses FIRMA when it is present and non-empty. Otherwise it joins surname and first name, so
	 * NAME=X and VORNAME=Y give "X Y". A missing part shows up as the text "null".
	 */
	private String getUnternehmensbezeichnung() {
		String firma = antragstellerProperties.getFirma();
		return null!=firma && !firma.isEmpty()?firma: antragstellerProperties.getNachname() + " " + antragstellerProperties.getVorname();
	}

	private void validateAsId(String loginID, String asIdFromPropertiesFile) {
		// loginID must not be null. An as_id missing from the file arrives as null, so it always
		// triggers the warning.
		if (! loginID.equals(asIdFromPropertiesFile)) {
			logger.warn("Eintrag as_id=" + asIdFromPropertiesFile + " passt nicht zu eingegebener LoginId " + loginID);
		}
	}

	@Override
	public void save(Antragsteller antragsteller, int jahr) throws DAOException {
		throw new AssertionError("Not yet implemented", null);
	}

}
