/*
 * Runs the two SQL queries on table antragspaket over the shared DbConnection. One lists the
 * package IDs for an AS and year; the other writes the binary column of one package to a file.
 * Both go through getConnection, which turns a missing connection into an SQLException instead of
 * a null result.
 */
package de.evvomex.invekos.gisap.sl.db.informix.sql;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.sl.db.informix.DbConnection;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The queries on the Antragspakete (.lal files) that the BOL stored in the database, one row per
 * package in table antragspaket: bol_id, as_id, jahr, lal_file_type (ANT, VAK, ANH, ...), datum
 * and the file itself in lal_file.
 */
public class DbQueries {

	private final DbConnection dbConnection;

	@Inject
	public DbQueries(DbConnection dbConnection) {
		this.dbConnection = dbConnection;
	}

	/**
	 * Returns the BOL-IDs (column 1) and dates (column 2) of the packages of an AS and year,
	 * ordered by date. A null lalFileType selects packages of every type. Closing the ResultSet
	 * also closes its statement.
	 */
	public ResultSet retrieveBolIdsForAsId(int asId, int jahr, String lalFileType) throws SQLException {
		// The type condition and its third placeholder are added only when lalFileType is set, so
		// the parameter indices bound below must match that choice. Using bol_id as the second
		// sort key makes the order stable for packages that share a date.
		String sql = "SELECT bol_id, datum FROM antragspaket WHERE as_id = ? AND jahr = ?"
				+ (lalFileType != null ? " AND lal_file_type = ?" : "")
				+ " ORDER BY datum, bol_id";
		PreparedStatement statement = getConnection().prepareStatement(sql);
		statement.setInt(1, asId);
		statement.setInt(2, jahr);
		if (lalFileType != null) {
			statement.setString(3, lalFileType);
		}
		statement.closeOnCompletion();
		return statement.executeQuery();
	}

	/**
	 * Writes the package file with the given BOL-ID to fileName and returns that file.
	 */
	public File retrieveAntragspaketForBolId(int bolId, String fileName) throws SQLException, IOException {
		try (PreparedStatement statement = getConnection().prepareStatement(
				"SELECT lal_file FROM antragspaket WHERE bol_id = ?")) {
			statement.setInt(1, bolId);
			try (ResultSet rs = statement.executeQuery()) {
				// An unknown BOL-ID throws before any file is written, so no empty file is left
				// behind. If the ID occurred twice, only the first row would be read.
				if (!rs.next()) {
					throw new SQLException("Kein Antragspaket mit BOL-ID " + bolId + " in der Datenbank");
				}
				File antragspaketFile = new File(fileName);
				try (InputStream in = rs.getBinaryStream(1)) {
					// REPLACE_EXISTING overwrites a file of the same name instead of failing.
					Files.copy(in, antragspaketFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				return antragspaketFile;
			}
		}
	}

	private Connection getConnection() throws SQLException {
		if (!dbConnection.hasConnection()) {
			throw new SQLException("Keine Verbindung zur Datenbank");
		}
		return dbConnection.getConnection();
	}
}
