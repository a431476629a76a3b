package de.evvomex.invekos.gisap.ui.attributtabelle;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.apache.log4j.Logger;

/**
 * Klasse erstellt um Datum in String umzuwandeln
 *
 */
@Singleton
public class DateFormatter {

	private static final String DATEFORMAT = "dd.MM.yyyy";
	private Logger logger = Logger.getLogger(DateFormatter.class);
	/**
	 * This static field is set only when Guice performs static injection for this class. Until
	 * then getInstance() returns null.
	 */
	@Inject
	private static DateFormatter instance;

	@Inject
	public DateFormatter() {
		super();
	}

	public static DateFormatter getInstance() {
		return instance;
	}

	/**
	 * Wandelt ein Datum vom Typ String in ein Datum vom Typ LocalDate um.
	 */
	public LocalDate formatStringDatumToDate(String datum) throws Exception {
		String preparedDatumString = prepareStringDatum(datum);

		LocalDate localDate = null;

		// null, "", " " and the text "null" all give a null date without an exception. Other
		// unparsable text makes LocalDate.parse throw DateTimeParseException.
		if (preparedDatumString != null && !"null".equals(preparedDatumString) && !" ".equals(preparedDatumString) && !"".equals(preparedDatumString)) {
			DateTimeFormatter dtf = DateTimeFormatter.ofPattern(DATEFORMAT);
			localDate = LocalDate.parse(preparedDatumString, dtf);

		}
		else {
			logger.info("Datum ist null.");
		}

		return localDate;
	}

	/**
	 * Bringt ein dreiteiliges Datum wie 2.2.16 auf die Form 02.02.2016, um
	 * von dem Defaultformat nicht abzuweichen. Andere Eingaben bleiben
	 * unverändert.
	 */
	public String prepareStringDatum(String datum) {
		String[] datumSplitted;
		String preparedDate = datum;
		if (datum != null && !"".equals(datum)) {

			// Dots and semicolons both act as separators. "2.2.16" has three parts and becomes
			// "02.02.2016", while "2.2" or "2016-02-02" stay unchanged.
			datumSplitted = datum.replace(".", ";").split(";");
			if (datumSplitted.length == 3) {
				String day = datumSplitted[0];
				String month = datumSplitted[1];
				String year = datumSplitted[2];
				if (day.length() == 1) {
					day = "0" + day;
				}
				if (month.length() == 1) {
					month = "0" + month;
				}
				if (year.length() == 2) {
					// Two-digit years are placed in 2000 to 2099, so "16" becomes "2016".
					year = "20" + year;
				}
				preparedDate = day + "." + month + "." + year;
			}
		}
		return preparedDate;
	}

	/**
	 * Wandelt ein Datum vom Typ LocalDate in ein Datum vom Typ String um.
	 */
	public String formatDateToStringDatum(LocalDate date) {
		// The date must not be null.
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern(DATEFORMAT);
		return date.format(dtf);
	}
}
