/*
 * Reads, per applicant id and year, the rows the query returns as an id in column 1 and a date in
 * column 2, and turns each row into an AntragspaketInfo. read is the only path to the database:
 * readAll passes a null type filter, readAnhoerung passes a fixed type code, and readErstantrag
 * and readPrecheck go through readFirstAntragspaketInfo, which allows at most one row for its
 * type. SQL failures reach callers as IOException.
 */
package de.evvomex.invekos.gisap.sl.dao.impl;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.sl.dao.AntragspaketInfoDAO;
import de.evvomex.invekos.gisap.sl.db.informix.sql.DbQueries;
import de.evvomex.invekos.gisap.sl.domainobjects.AntragspaketInfo;

import java.io.IOException;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AntragspaketInfoDAOImpl implements AntragspaketInfoDAO {

	private final DbQueries dbQueries;

	@Inject
	public AntragspaketInfoDAOImpl(DbQueries dbQueries) {
		this.dbQueries = dbQueries;
	}


	@Override
	public Collection<AntragspaketInfo> readAll(int asId, int jahr) throws IOException {
		// The null file type is handed to the query unchanged, so DbQueries decides what a missing
		// filter selects.
		return read(asId, jahr, null);
	}

	@Override
	public Collection<AntragspaketInfo> read(int asId, int jahr, String lalFileType) throws IOException {
		List<AntragspaketInfo> antragspaketInfos = new ArrayList<>();

		try {
			// The try-with-resources closes the ResultSet even when mapping a row throws part way
			// through.
			try (ResultSet rs = dbQueries.retrieveBolIdsForAsId(asId, jahr, lalFileType)) {
				while (rs.next()) {
					int bolId = rs.getInt(1);
					Date datum = rs.getDate(2);
					// A NULL date column makes toLocalDate throw; the Throwable branch below then
					// reports that as an IOException.
					antragspaketInfos.add(new AntragspaketInfo(bolId, datum.toLocalDate()));
				}
			}
		} catch (SQLException e) {
			throw new IOException("Error reading from database", e);
		} catch (Throwable t) {
			// any other failure while reading is rethrown as IOException as well, with the cause kept
			throw new IOException("Error reading from database", t);

		}
		return antragspaketInfos;
	}

	@Override
	public AntragspaketInfo readErstantrag(int asId, int jahr) throws IOException {
		return readFirstAntragspaketInfo(asId, jahr, "ANT");
	}


	private AntragspaketInfo readFirstAntragspaketInfo(int asId, int jahr, String lalFileType) throws IOException {
		Collection<AntragspaketInfo> antragInfosOfSameType = read(asId, jahr, lalFileType);
		// Zero rows give null and exactly one row gives that entry. Two or more rows stop with an
		// unchecked RuntimeException instead of picking one.
		if (antragInfosOfSameType.size() > 1) {
			throw new RuntimeException("Mehr als eine ma\u00dfgebliche Datei von Typ " + lalFileType + " von der DB"
					+ " f\u00fcr AS" + asId + " und Jahr " + jahr + "erhalten! Invekos-IT informieren!");
		}
		return antragInfosOfSameType.isEmpty() ? null : antragInfosOfSameType.iterator().next();
	}

	@Override
	public AntragspaketInfo readPrecheck(int asId, int jahr) throws IOException {
		return readFirstAntragspaketInfo(asId, jahr, "VAK");
	}

	@Override
	public Collection<AntragspaketInfo> readAnhoerung(int asId, int jahr) throws IOException {
		return read(asId,jahr,"ANH");
	}

}
