/*
 * Lazily builds and caches the objects of the update process, and connects them through one shared
 * update server. The server is built from the web service client that getAsdigitalUpdateWebService
 * returns. The manager, digester, checker, installer, authentication checker, reference downloader
 * and initial data handler are each created once through UpdatesCreator and then reused. Where one
 * depends on another, its getter pulls the dependency through the matching getter, so the order of
 * calls does not matter. Subclasses supply the precheck, initial data and aerial image handlers.
 * The initMode flag decides whether descriptor files are read as they are or built from a dummy
 * template.
 */
package de.evvomex.invekos.asdigital.updates;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.initdata.InitialDataCategoryHandler;
import de.evvomex.invekos.asdigital.updates.initdata.InitialDataDigester;
import de.evvomex.invekos.asdigital.updates.initdata.InitialDataUpdateHandler;
import de.evvomex.invekos.asdigital.updates.kulissen.KulissenUpdater;
import de.evvomex.invekos.asdigital.updates.localserver.DirectoryBasedUpdateServer;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUnzipped;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileZipped;
import de.evvomex.invekos.asdigital.updates.util.UpdateMessagesManager;
import de.evvomex.invekos.asdigital.updates.util.UpdateReferenzDownloader;
import de.evvomex.invekos.asdigital.webserviceclient.Asdigital;
import de.evvomex.invekos.asdigital.webserviceclient.Asdigital_Service;
import de.evvomex.invekos.asdigital.webserviceclient.util.WebserviceConfReader;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.guice.factory.AbstractGuiceBasedFactory;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Date;

import javax.xml.namespace.QName;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * Produziert die Objekt-Instanzen fuer das Update-Prozess-Paket. Diese Klasse
 * ist die zentrale Anlaufstelle fuer alle Objekte, die im Update-Prozess
 * benoetigt werden. Die meisten Objekte werden beim ersten Zugriff erzeugt
 * und danach wiederverwendet.
 */

public abstract class UpdatesFactory extends AbstractGuiceBasedFactory {

	private final WebserviceConfReader webserviceConfReader;
	private final UpdatesCreator updatesCreator;

	/**
	 * Lazy caches: each stays null until its getter first runs, and it is then kept for the
	 * lifetime of this factory.
	 */
	private UpdateManager updateManager;
	private InitialDataUpdateHandler initialDataUpdateHandler;
	private UpdateDigester updateDigester;
	private UpdateChecker updateChecker;
	private UpdateServer updateServer;
	private UpdateInstaller updateInstaller;
	private final IvkGISFileManager ivkGisFileManager;
	private Asdigital asdigitalUpdateWebService;
	private PrecheckPackageDigester precheckDigester;
	private final UpdateMessagesManager updateMessagesManager;
	private final WebserviceConnectionUtil connectionUtil;
	private AuthentificationChecker authentificationChecker;
	private UpdateReferenzDownloader updateReferenzDownloader;
	private AppConfiguration appConf;
	/**
	 * Only createUpdateDescriptorFile reads this flag; startInitMode and endInitMode switch it.
	 */
	private boolean initMode;
	/**
	 * Makes sure the "no connection" info message is shown at most once per factory instance, even
	 * if many connection attempts fail.
	 */
	private boolean msgAlreadyShown;

	private static Logger logger = Logger.getLogger(UpdatesFactory.class);

	@Inject
	public UpdatesFactory(final UpdatesCreator updatesCreator,
			final WebserviceConfReader webserviceConfReader,
			final IvkGISFileManager ivkGisFileManager,
			final UpdateMessagesManager updateMessagesManager,
			final WebserviceConnectionUtil connectionUtil,
			final AppConfiguration appConf) {
		this.webserviceConfReader = webserviceConfReader;
		this.updatesCreator = updatesCreator;
		this.ivkGisFileManager = ivkGisFileManager;
		this.updateMessagesManager = updateMessagesManager;
		this.connectionUtil = connectionUtil;
		this.appConf = appConf;
	}

	/**
	 * Only a non-null client is cached, so after a failed or skipped connection the next call
	 * tries again, still limited by the throttling in WebserviceConnectionUtil.
	 */
	public Asdigital getAsdigitalUpdateWebService() {
		if (asdigitalUpdateWebService == null) {
			// The environment variable must be exactly "true" to replace the SOAP service with the
			// directory based server from the injector.
			if (("true".equals(System.getenv("USE_LOCAL_UPDATE_SERVER")))) {
				logger.info("Verwende lokalen Updateserver anstatt Webservice für die Updateprüfung!");
				asdigitalUpdateWebService = injector
						.getInstance(DirectoryBasedUpdateServer.class);
			} else {
				logger.info("Verwende Webservice für die Updateprüfung!");
				asdigitalUpdateWebService = createAsdigitalWebService();
			}
		}
		return asdigitalUpdateWebService;
	}

	/**
	 * Returns a new port, the port from an earlier successful connection, or null; the result
	 * depends on connectionUtil's throttling and on whether the WSDL answers.
	 */
	private Asdigital createAsdigitalWebService() {
		Asdigital asdigital = null;
		if (connectionUtil.shouldConnectionAttemptBeMade(new Date())) {
			logger.info("Es soll ein Verbindungsversuch zum Webservice gestartet werden...");
			final String wsdlLocation = webserviceConfReader.getWsdlLocation();
			try {
				logger.debug("Verbindung zu Webservice herstellen");
				logger.debug(new StringBuilder(
						"Verfügbare WSDL-URL: ")
						.append(wsdlLocation).toString());
				String message = "";
				// A HEAD request to the WSDL URL must answer 200 before the JAX-WS service is
				// built, so an unreachable server leads to a message instead of a slow or failing
				// stub construction.
				if (isURLavailable(wsdlLocation)) {
					// JAX-WS-Implementierung einstellen
					initJaxWs();

					// In Equinox the JAX-WS API loads the provider named in initJaxWs through the
					// context class loader: this bundle's loader sees it (DynamicImport-Package).
					final ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
					Thread.currentThread().setContextClassLoader(UpdatesFactory.class.getClassLoader());
					final Asdigital_Service asdigitalService;
					try {
						asdigitalService = new Asdigital_Service(
								new URL(wsdlLocation), new QName(
										webserviceConfReader.getTargetNamespace(),
										webserviceConfReader.getLocalPart()));
					} finally {
						// Restoring in finally keeps the caller's thread from holding on to this
						// bundle's class loader, even when the service constructor throws.
						Thread.currentThread().setContextClassLoader(contextClassLoader);
					}
					asdigital = asdigitalService.getAsdigitalPort();
					// Records the port in connectionUtil so that later calls within the throttle
					// window can reuse it without connecting again.
					connectionUtil.setConnectionSuccess(true);
					connectionUtil.setAsDigitalWebservice(asdigital);
					logger.debug("Verbindung wurde hergestellt");
				} else {
					// Probes a public site to tell a server outage apart from having no internet
					// connection; that probe also clears connectionUtil's stored connection.
					message = isGoogleAvailable();
					if(!msgAlreadyShown) {
						updateMessagesManager.showInfoMessage(message);						
					}
					msgAlreadyShown = true;
				}
			} catch (Exception e) {
				// Any failure while building the service, including a malformed WSDL location,
				// ends here; the method then returns null.
				updateMessagesManager
						.showErrorMessage("Bei der Verbindung zum Webservice ist ein unerwarteter Fehler aufgetreten. Es wird keine Verbindung hergestellt.");
				logger.error(new StringBuilder(
						"Aus dem String '")
						.append(wsdlLocation).append("' konnte keine URL erzeugt werden!").toString(), e);
			}
		} else {
			// Within the throttle window, the stored port is reused only if the last attempt
			// succeeded; otherwise null is returned without a network call.
			if (connectionUtil.isConnectionSuccess()) {
				logger.info("Es wurde bereits erfolgreich eine Verbindung hergestellt. Es muss also keine neue Verbindung hergestellt werden!");
				logger.info("Gebe die bestehende Verbindung zurück!");
				asdigital = connectionUtil.getAsdigitalWebserviceConnection();
			}
			logger.info("Der letzte Verbindungsversuch ist noch nicht lange genug her... überspringe Verbindungsversuch!");
		}
		// Runs after every path, skipped attempts included, so the throttle window is measured
		// from the latest call.
		connectionUtil.setLastConnectionAttempt(new Date());
		return asdigital;
	}

	/**
	 * Setzt ueber System-Properties den JAX-WS-Provider und die
	 * SAAJ-MetaFactory auf die com.sun.xml-Implementierungen.
	 */
	private void initJaxWs() {
		System.setProperty("javax.xml.ws.spi.Provider",
				"com.sun.xml.ws.spi.ProviderImpl");
		System.setProperty("javax.xml.soap.SAAJMetaFactory",
				"com.sun.xml.messaging.saaj.soap.SAAJMetaFactoryImpl");
	}

	/**
	 * Despite its name, this returns the user message text, and in both branches it marks the
	 * connection as failed in connectionUtil.
	 */
	private String isGoogleAvailable() {
		logger.info("WSDL-URL nicht erreichbar. Liegt es am BOL-Server oder allgemein am Internet?");
		String message;
		if (isURLavailable("http://www.google.de")) {
			logger.info("Internetverbindung besteht. Es liegt also nur am BOL-Server");
			message = "Derzeit kann keine Verbindung zum Server hergestellt werden. "
					+ "Die automatische Updateprüfung wird übersprungen.";
			connectionUtil.setConnectionSuccess(false);
			connectionUtil.setAsDigitalWebservice(null);
		} else {
			logger.info("Keine Internetverbindung!");
			message = "Derzeit besteht keine Verbindung zum Internet. "
					+ "Stellen Sie sicher, dass die Anwendung für "
					+ "den Download Ihrer Daten und den Antragsversand über eine Internetverbindung verfügt.";
			connectionUtil.setConnectionSuccess(false);
			connectionUtil.setAsDigitalWebservice(null);
		}
		return message;
	}

	/**
	 * Any exception, including a malformed URL or an error status (HttpURLConnection throws on
	 * codes of 400 and above), is logged and treated as unavailable.
	 */
	private boolean isURLavailable(String wsdlLocation) {
		HttpURLConnection c = null;
		try {
			int responseCode = connectToURL(wsdlLocation);
			// Only exactly 200 counts as reachable; any other status returns false.
			if (responseCode == 200) {
				return true;
			}
		} catch (Exception e) {
			logger.error(new StringBuilder("Fehler bei Check Erreichbarkeit ")
					.append(wsdlLocation).toString(), e);
		} finally {
			if (c != null) {
				c.disconnect();
			}
		}
		return false;
	}

	private int connectToURL(String wsdlLocation)
			throws MalformedURLException, IOException, ProtocolException {
		URL u = new URL(wsdlLocation);
		HttpURLConnection c = (HttpURLConnection) u.openConnection();
		// HEAD fetches only the status and headers, not the WSDL body.
		c.setRequestMethod("HEAD");
		c.getInputStream();
		return c.getResponseCode();
	}

	/**
	 * Every other component that needs the server goes through this method, so all of them share
	 * one instance.
	 */
	public UpdateServer createUpdateServer() throws Exception {
		if (updateServer == null) {
			updateServer = updatesCreator
					.createUpdateServer(getAsdigitalUpdateWebService());
		}
		return updateServer;
	}

	/**
	 * Builds the digester and the manager first; both in turn call createUpdateServer, which
	 * returns the cached server.
	 */
	public UpdateChecker createUpdateChecker() throws Exception {
		if (updateChecker == null) {
			updateChecker = updatesCreator.createUpdateChecker(
					getUpdateDigester(), getUpdateManager(),
					createUpdateServer());
		}
		return updateChecker;
	}

	public UpdateManager getUpdateManager() throws Exception {
		if (updateManager == null) {
			updateManager = updatesCreator.createUpdateManager(createUpdateServer());
		}
		return updateManager;
	}

	public UpdateReferenzDownloader createUpdateReferenzDownloader() throws Exception {
		if (updateReferenzDownloader == null) {
			updateReferenzDownloader = updatesCreator.createUpdateReferenzDownloader(createUpdateServer());
		}
		return updateReferenzDownloader;
	}

	public UpdateDigester getUpdateDigester() throws Exception {
		if (updateDigester == null) {
			updateDigester = updatesCreator.createUpdateDigester(getUpdateManager(), createUpdateServer());
		}
		return updateDigester;
	}
	
	public PrecheckPackageDigester getPrecheckPackageDigester() throws Exception {
		if (precheckDigester == null) {
			precheckDigester = createPackageDigester();
		}
		return precheckDigester;
	}
	
	/**
	 * Subclasses decide how the precheck digester is built; getPrecheckPackageDigester caches the
	 * result, but createUpdateFile calls this directly and gets a fresh digester each time.
	 */
	protected abstract PrecheckPackageDigester createPackageDigester() throws Exception;

	public InitialDataUpdateHandler getInitialDataUpdateHandler()
			throws Exception {
		if (initialDataUpdateHandler == null) {
			initialDataUpdateHandler = updatesCreator.createInitialDataUpdateHandler(createUpdateServer());
		}
		return initialDataUpdateHandler;
	}

	public UpdateInstaller createUpdateInstaller() throws Exception {
		if (updateInstaller == null) {
			updateInstaller = updatesCreator.createUpdateInstaller(getUpdateDigester());
		}
		return updateInstaller;
	}
	
	public AuthentificationChecker createAuthentificationChecker() throws Exception {
		if (authentificationChecker == null) {
			authentificationChecker = updatesCreator.createAuthentificationChecker(createUpdateServer());
		}
		return authentificationChecker;
	}
	
	public UpdateFileZipped createUpdateFile() throws Exception {
		return updatesCreator.createUpdateFile(createPackageDigester());
	}
	
	public UpdateFileUnzipped createUpdateFileUnzipped() throws Exception {
		return updatesCreator.createUpdateFileUnzipped();
	}
	
	/**
	 * In init mode, the template dummyDesc.txt is copied into the descriptor directory and renamed
	 * to descName.txt. Otherwise, an existing descName.txt is looked up. Either way the file is
	 * then parsed with readUpdateDescriptorFile.
	 */
	public UpdateDescriptorFile createUpdateDescriptorFile(String descName) {
		logger.info(new StringBuilder("Erstelle UpdateDescriptorFile für Paket '").append(descName).append("'...").toString());
		UpdateDescriptorFile descFile = new UpdateDescriptorFile();
		File desc;
		if (isInInitMode()) {
		logger.info("Verwende Dummy-Deskriptor...");
			File dummyDesc = copyDummyDescriptorInDescriptorDir();
			desc = renameDummyDescriptorFile(dummyDesc, descName);
		} else {
			logger.info("Verwende vorhandenen Deskriptor...");
			desc = getDescriptorFile(descName);
		}
		descFile.setDescriptorFile(desc);
		descFile.setName(desc.getName());
		// The name and file must be set before reading, because the read works on the file given
		// to setDescriptorFile.
		descFile.readUpdateDescriptorFile();
		return descFile;
	}
	
	/**
	 * Matches the exact file name descName plus ".txt" (for example "paket1" finds "paket1.txt"),
	 * and returns null when nothing matches.
	 */
	private File getDescriptorFile(String descName) {
		for (final File f : new File(ivkGisFileManager.getDescriptorDir()).listFiles()) {
			if (f.getName().equals(new StringBuilder(String.valueOf(descName)).append(".txt").toString())) {
				return f;
			}
		}
		return null;
	}

	/**
	 * Moves the copied template to descName.txt in the descriptor directory. FileUtils.moveFile
	 * fails if that target already exists; the error is logged and null is returned.
	 */
	private File renameDummyDescriptorFile(File dummyDesc, String descName) {
		try {
			final File renamedFile = new File(
					new StringBuilder(String.valueOf(ivkGisFileManager.getDescriptorDir()))
							.append(File.separator).append(descName)
							.append(".txt").toString());
			FileUtils.moveFile(dummyDesc, renamedFile);
			return renamedFile;
		} catch (Exception e) {
			logger.error("Fehler beim Umbenennen des DummyDeskriptors!", e);
		}
		return null;
	}
	
	private File copyDummyDescriptorInDescriptorDir() {
		// The config directory string is joined to "dummyDesc" without a separator, so the path is
		// only right if getIvkGisConfigDir already ends with one.
		File dummyDescDir = new File(new StringBuilder(String.valueOf(ivkGisFileManager.getIvkGisConfigDir())).append("dummyDesc").toString());
		if (dummyDescDir.exists()) {
			try {
				final File dummyDesc = new File(new StringBuilder().append(dummyDescDir).append(File.separator).append("dummyDesc.txt").toString());
				FileUtils.copyFileToDirectory(dummyDesc, new File(ivkGisFileManager.getDescriptorDir()));
				// Returns the path of the copy inside the descriptor directory, not the source
				// template in dummyDesc.
				return new File(new StringBuilder(String.valueOf(ivkGisFileManager.getDescriptorDir())).append(File.separator).append("dummyDesc.txt").toString());
			} catch (Exception e) {
				logger.error("Problem beim Kopieren des dummy-Deskriptors in den Deskriptor-Ordner!", e);
			}
		} else {
			logger.info("Ordner 'dummyDesc' im ivkGisConfig-Verzeichnis gibt es nicht!");
		}
		return null;
	}

	public abstract InitialDataDigester createInitialDataDigester() throws Exception;
	
	private boolean isInInitMode() {
		return initMode;
	}

	/**
	 * Call before building descriptors for initial data, and call endInitMode afterwards, so that
	 * later updates read the real descriptor files again.
	 */
	public void startInitMode() {
		logger.info("Setze UpdatesFactory in den InitMode...");
		this.initMode = true;
	}

	public void endInitMode() {
		logger.info("Setze UpdatesFactory in den UpdateMode...");
		this.initMode = false;
	}
	
	public AdditionalLuftbildDataProcessor createAdditionalLuftbildDataProcessor() throws Exception {
		return updatesCreator.createAdditionalLuftbildDataProcessor(createUpdateServer());
	}
	
	public abstract InitialDataCategoryHandler createLuftbildDataHandler() throws Exception;
	
	public abstract InitialDataCategoryHandler createLeitdateienDataHandler() throws Exception;

	/**
	 * Unlike the cached getters, this returns a new KulissenUpdater on every call, although it
	 * reuses the cached reference downloader and authentication checker.
	 */
	public KulissenUpdater createKulissenUpdater() throws Exception {
		return updatesCreator.createKulissenUpdater(appConf.getUpdatereferenzLayerFeatureID(),
				createUpdateReferenzDownloader(), createAuthentificationChecker());
	}
}
