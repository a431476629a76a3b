/*
 * Tests that GisapAuthenticator hands out the credentials held by AuthenticationFactory only for
 * URLs under a registered GIS service prefix. The first test runs a local HttpServer with two
 * Basic-auth protected paths and checks real response codes.
 * InitializerHttpAuthentication.initialize changes the JVM-wide default Authenticator, so the
 * previous one is saved and restored. The second test calls the authenticator directly to check
 * where prefix matching stops.
 */
package de.evvomex.invekos.gisap.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import de.evvomex.invekos.gisap.auth.init.InitializerHttpAuthentication;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpServer;

import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.URL;

import org.junit.Test;

/**
 * HTTP(S) calls to GIS services: the credentials set after login are sent only to the service
 * URLs registered for layers with httpAuth, never to other hosts or paths.
 */
public class GisDienstAnmeldungTest {

	/**
	 * Opens a connection, returns only its status code and always disconnects, even when reading
	 * the code throws.
	 */
	private static int status(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			return connection.getResponseCode();
		} finally {
			connection.disconnect();
		}
	}

	@Test
	public void credentialsGoOnlyToRegisteredGisServices() throws Exception {
		// Port 0 lets the system choose a free port, which is read back for the base URL; backlog
		// 0 uses the default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		for (String path : new String[] { "/wfs", "/anderer" }) {
			HttpContext context = server.createContext(path, exchange -> {
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			});
			// Each context accepts only user 0042 with password gisGeheim; the realm is the
			// context path.
			context.setAuthenticator(new BasicAuthenticator(path) {
				@Override
				public boolean checkCredentials(String user, String password) {
					return "0042".equals(user) && "gisGeheim".equals(password);
				}
			});
		}
		server.start();
		Authenticator previous = Authenticator.getDefault();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			AuthenticationFactory authFactory = new AuthenticationFactory();
			GisapAuthenticator authenticator = new GisapAuthenticator(authFactory);
			new InitializerHttpAuthentication(authenticator).initialize();
			// The registered prefix ends in a query, yet the test expects GetFeature under /wfs/c
			// to authenticate, so requests below /wfs match regardless of that query.
			authenticator.addGisServiceUrlPrefixNeedingAuth(base + "/wfs?SERVICE=WFS");

			// The factory has no credentials yet, so nothing is sent and the server answers 401.
			assertEquals("no credentials before login", 401, status(base + "/wfs/a?REQUEST=GetCapabilities"));
			authFactory.setAuthCredentials("0042", "gisGeheim");
			// /anderer is on the same host but not registered, so even with credentials set it
			// stays at 401.
			assertEquals(401, status(base + "/anderer/b"));
			assertEquals(200, status(base + "/wfs/c?REQUEST=GetFeature"));
		} finally {
			Authenticator.setDefault(previous);
			server.stop(0);
		}
	}

	@Test
	public void noCredentialsForLongerHostOrPathStartingWithRegisteredPrefix() throws Exception {
		AuthenticationFactory authFactory = new AuthenticationFactory();
		authFactory.setAuthCredentials("0042", "gisGeheim");
		GisapAuthenticator authenticator = new GisapAuthenticator(authFactory);
		authenticator.addGisServiceUrlPrefixNeedingAuth("https://gis.example/wfs");

		// The registered path itself, followed by a query, counts as a match.
		assertNotNull(request(authenticator, "https://gis.example/wfs?REQUEST=GetFeature"));
		// /wfsfremd starts with the prefix text but is a different path segment, so no credentials
		// are returned.
		assertNull(request(authenticator, "https://gis.example/wfsfremd/a"));
		authenticator.addGisServiceUrlPrefixNeedingAuth("https://gis.example");
		// gis.example.org begins with the registered text gis.example but is another host, so it
		// is refused.
		assertNull(request(authenticator, "https://gis.example.org/wfs"));
	}

	private static PasswordAuthentication request(Authenticator authenticator, String url) throws Exception {
		// Simulates a server challenge on port 443 with no host or address, an empty prompt and
		// the basic scheme, using only the URL for matching.
		return authenticator.requestPasswordAuthenticationInstance(null, null, 443, "https", "", "basic", new URL(url),
				Authenticator.RequestorType.SERVER);
	}
}
