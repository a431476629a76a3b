package de.evvomex.invekos.asdigital.sl;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.sl.db.informix.DbConnection;

import java.util.HashMap;

/**
 * Opens the database connection in phase PRELOGIN, and only in the Amtsversion.
 */
public class InitializerDbConnectionForAmtsversion implements Initializer {
	
	private final AppConfiguration appConf;
	private final DbConnection dbConnection;
	private final SessionInfoContainer sessionInfo;
	
	@Inject
	public InitializerDbConnectionForAmtsversion(AppConfiguration appConf, 
			DbConnection dbConnection, 
			SessionInfoContainer sessionInfo) {
		super();
		this.appConf = appConf;
		this.dbConnection = dbConnection;
		this.sessionInfo = sessionInfo;
	}

	@Override
	public void initialize() throws Exception {
		
		// Es wird nur dann eine Verbindung zur Datenbank hergestellt, wenn die
		// JDBC_URL gesetzt ist und es sich bei dem Produkt um die AMTSVERSION handelt.
		final String jdbcConnectionString = System.getenv("JDBC_URL");
		// isAmtsversion is checked first. A null or empty JDBC_URL skips the connection and leaves
		// the session's database flag untouched.
		if (appConf.isAmtsversion() && jdbcConnectionString != null && !jdbcConnectionString.isEmpty()) {
			// No extra connection properties are passed, only the URL.
			dbConnection.init(jdbcConnectionString, new HashMap<>());
			sessionInfo.setHasDbConnection(dbConnection.hasConnection());
		}
		
	}

}
