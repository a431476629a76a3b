/*
 * Holds a single JDBC connection, which init opens through DriverManager from a URL and a map of
 * string properties. A failure to connect is not thrown; it turns into a null connection, so
 * callers check hasConnection before they use getConnection.
 */
package de.evvomex.invekos.gisap.sl.db.informix;

import com.google.inject.Singleton;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * The one database connection of the Amtsversion, opened once through plain JDBC with the
 * JDBC URL (environment variable JDBC_URL) and the given connection properties.
 */
@Singleton
public class DbConnection {

	private static final Logger logger = Logger.getLogger(DbConnection.class);

	private Connection connection;

	/**
	 * Opens the connection. A failure is logged and leaves the instance without connection,
	 * see {@link #hasConnection()}.
	 */
	public void init(String jdbcUrl, Map<String, String> connectionProperties) {
		Properties properties = new Properties();
		// The map entries are copied into a Properties object because DriverManager takes one. An
		// empty map passes no extra properties.
		properties.putAll(connectionProperties);
		try {
			connection = DriverManager.getConnection(jdbcUrl, properties);
		} catch (SQLException e) {
			logger.error("Keine Verbindung zur Datenbank", e);
			connection = null;
		}
	}

	public boolean hasConnection() {
		return connection != null;
	}

	/**
	 * @return the open connection, or null without connection
	 */
	public Connection getConnection() {
		return connection;
	}
}
