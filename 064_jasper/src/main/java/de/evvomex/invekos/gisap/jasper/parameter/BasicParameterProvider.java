/*
 * Collects report parameters in one map held by the singleton. addDefaultParameter puts the
 * session year and id, the report path, the applicant's address line, a timestamp and the current
 * data-basis label. addParameter adds further string entries. getParameterList hands out that same
 * map, so callers see later changes, and a put under an existing key replaces the old value.
 */
package de.evvomex.invekos.gisap.jasper.parameter;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.jasper.datasource.DatengrundlageForReports;
import de.evvomex.invekos.gisap.util.misc.DateTimeTool;

import java.util.HashMap;

@Singleton
public class BasicParameterProvider
{
	private final SessionInfoContainer sessionInfoContainer;
	private final IvkGISConfigFiles ivkGISConfigFiles;
	private final Antragsteller antragsteller;
	private final DateTimeTool dateTimeTool;
	private final DatengrundlageForReports datengrundlage;
	/**
	 * Nothing here clears the map, so calling addDefaultParameter again overwrites the same eight
	 * keys with fresh values.
	 */
	private final HashMap<String, Object> parameter = new HashMap<>();

	@Inject
	public BasicParameterProvider(final SessionInfoContainer sessionInfoContainer,
								  final IvkGISConfigFiles ivkGISConfigFiles,
								  final Antragsteller antragsteller,
								  final DateTimeTool dateTimeTool,
								  final DatengrundlageForReports datengrundlage)
	{
		this.sessionInfoContainer = sessionInfoContainer;
		this.ivkGISConfigFiles = ivkGISConfigFiles;
		this.antragsteller = antragsteller;
		this.dateTimeTool = dateTimeTool;
		this.datengrundlage = datengrundlage;
	}

	public void addDefaultParameter()
	{
		this.parameter.put("JAHR", this.sessionInfoContainer.getAntragsJahr());
		// BNR15, BNR and AS_ID all receive the same filesystem id from the session.
		this.parameter.put("BNR15", this.sessionInfoContainer.getFilesystemId());
		this.parameter.put("BNR", sessionInfoContainer.getFilesystemId());
		this.parameter.put("AS_ID", sessionInfoContainer.getFilesystemId());
		this.parameter.put("SUBREPORT_DIR",  ivkGISConfigFiles.getReportPath());
		this.parameter.put("AS_DATEN", getAnschrift());
		this.parameter.put("DATETIME", getDatetime());
		// The watermark holds the label chosen at the moment this runs, so switching the data
		// basis later leaves it unchanged until addDefaultParameter is called again.
		this.parameter.put("WASSERZEICHEN", datengrundlage.getDatengrundlage());
	}

	private String getDatetime()
	{
		return dateTimeTool.getTimestampForReports();
	}

	private String getAnschrift()
	{
		String	name = antragsteller.getNameOderUntBezeichnung(),
				strNr = antragsteller.getStrasse(),
				plz = antragsteller.getPlz(),
				ort = antragsteller.getOrt();

		// Example: name "X", street "Y 1", plz "12345" and ort "Z" give "X, Y 1, 12345 Z". A null
		// part appears as the text null.
		return new StringBuilder(String.valueOf(name)).append(", ").append(strNr).append(", ").append(plz).append(" ").append(ort).toString();
	}

	public void addParameter(final String key, final String value)
	{
		this.parameter.put(key, value);
	}

	public HashMap<String, Object> getParameterList()
	{
		return this.parameter;
	}
}
