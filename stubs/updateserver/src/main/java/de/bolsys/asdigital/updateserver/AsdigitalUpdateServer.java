/* Stand-in for the authority's ASDigital update web service (not the real server): a local JAX-WS
 * endpoint implementing the product's Asdigital interface (042_webserviceclient) that serves update
 * packages from a folder. Usage: java -jar updateserver-1.24.0.jar <port> <folder>; it publishes
 * http://127.0.0.1:<port>/ASDigital/asdigital (WSDL at ...?wsdl, service "asdigital", port "AsdigitalPort",
 * namespace http://asdigital.bolsys.de/). The folder has the layout of the product's own directory-based
 * update server (037 localserver, LOCAL_UPDATE_SERVER_DIRECTORY), so one folder serves both:
 *   ProgrammUpdates/<name>                          software updates (listAvailableSoftwareUpdates, downloadSoftwareUpdate)
 *   DatenUpdates/Allgemein/<name>                   data updates for every applicant
 *   DatenUpdates/<BNR15Hash>/<PasswortHASH>/<name>  data updates for one applicant; this folder existing is
 *                                                   that applicant's account (checkAuthentification)
 *   Luftbilder/<name>                               aerial images (downloadAreaImage)
 *   GebietsErweiterung/<name>                       area data (downloadAreaData)
 * Lists name the files in a folder (general data updates before the applicant's); a download answers the
 * file's bytes with their MD5 checksum (lower-case hex, as the product's CheckSumTool computes it), or no
 * package when the file is missing. Confirmations are printed to standard output. */
package de.bolsys.asdigital.updateserver;

import de.evvomex.invekos.asdigital.webserviceclient.Asdigital;
import de.evvomex.invekos.asdigital.webserviceclient.SoftwareUpdate;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.stream.Stream;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

@WebService(endpointInterface = "de.evvomex.invekos.asdigital.webserviceclient.Asdigital",
		targetNamespace = "http://asdigital.bolsys.de/", serviceName = "asdigital", portName = "AsdigitalPort")
public class AsdigitalUpdateServer implements Asdigital {

	private final Path ordner;

	private AsdigitalUpdateServer(Path ordner) {
		this.ordner = ordner;
	}

	public static void main(String[] args) {
		if (args.length != 2) {
			System.err.println("Aufruf: java -jar updateserver.jar <port> <ordner>");
			System.exit(2);
		}
		String adresse = "http://127.0.0.1:" + Integer.parseInt(args[0]) + "/ASDigital/asdigital";
		Endpoint.publish(adresse, new AsdigitalUpdateServer(Path.of(args[1]).toAbsolutePath().normalize()));
		System.out.println("Updateserver bereit: " + adresse + "?wsdl");
	}

	@Override
	public boolean checkAuthentification(String bnr15Hash, String passwortHASH) {
		Path konto = datei(ordner.resolve("DatenUpdates"), bnr15Hash, passwortHASH);
		boolean vorhanden = konto != null && Files.isDirectory(konto);
		if (!vorhanden) {
			System.out.println("Authentifizierung abgelehnt, kein Konto: DatenUpdates/" + bnr15Hash + "/" + passwortHASH);
		}
		return vorhanden;
	}

	@Override
	public List<SoftwareUpdate> listAvailableSoftwareUpdates() {
		return liste(ordner.resolve("ProgrammUpdates"));
	}

	@Override
	public List<SoftwareUpdate> listAvailableDataUpdates(String bnr15Hash, String passwortHASH) {
		List<SoftwareUpdate> updates = liste(ordner.resolve("DatenUpdates").resolve("Allgemein"));
		if (checkAuthentification(bnr15Hash, passwortHASH)) {
			updates.addAll(liste(datei(ordner.resolve("DatenUpdates"), bnr15Hash, passwortHASH)));
		}
		return updates;
	}

	@Override
	public Softwarepackage downloadSoftwareUpdate(String bnr15Hash, String name) {
		return paket(datei(ordner.resolve("ProgrammUpdates"), name));
	}

	@Override
	public Softwarepackage downloadDataUpdate(String bnr15Hash, String name, String passwortHASH) {
		Path allgemein = datei(ordner.resolve("DatenUpdates").resolve("Allgemein"), name);
		if (allgemein != null && Files.isRegularFile(allgemein)) {
			return paket(allgemein);
		}
		return paket(datei(ordner.resolve("DatenUpdates"), bnr15Hash, passwortHASH, name));
	}

	@Override
	public Softwarepackage downloadAreaImage(String bnr15Hash, String name) {
		return paket(datei(ordner.resolve("Luftbilder"), name));
	}

	@Override
	public Softwarepackage downloadAreaData(String bnr15Hash, String name) {
		return paket(datei(ordner.resolve("GebietsErweiterung"), name));
	}

	@Override
	public void confirmSoftwareDownload(String bnr15Hash, String name) {
		System.out.println("Download bestätigt (Software): " + bnr15Hash + " " + name);
	}

	@Override
	public void confirmDataDownload(String bnr15Hash, String name) {
		System.out.println("Download bestätigt (Daten): " + bnr15Hash + " " + name);
	}

	@Override
	public void confirmAreaImageDownload(String bnr15Hash, String name) {
		System.out.println("Download bestätigt (Luftbild): " + bnr15Hash + " " + name);
	}

	/** The path of the given name parts below basis, or null when a part would leave that depth (e.g. ".."). */
	private static Path datei(Path basis, String... teile) {
		Path pfad = basis;
		for (String teil : teile) {
			pfad = pfad.resolve(teil);
		}
		pfad = pfad.normalize();
		return pfad.startsWith(basis) && pfad.getNameCount() == basis.getNameCount() + teile.length ? pfad : null;
	}

	private static List<SoftwareUpdate> liste(Path verzeichnis) {
		List<SoftwareUpdate> updates = new ArrayList<SoftwareUpdate>();
		if (!Files.isDirectory(verzeichnis)) {
			return updates;
		}
		try (Stream<Path> dateien = Files.list(verzeichnis)) {
			dateien.filter(Files::isRegularFile).map(d -> d.getFileName().toString()).sorted().forEach(name -> {
				SoftwareUpdate update = new SoftwareUpdate();
				update.setName(name);
				updates.add(update);
			});
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return updates;
	}

	private static Softwarepackage paket(Path datei) {
		if (datei == null || !Files.isRegularFile(datei)) {
			return null;
		}
		try {
			byte[] inhalt = Files.readAllBytes(datei);
			Softwarepackage paket = new Softwarepackage();
			paket.setChecksum(HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(inhalt)));
			paket.setFile(inhalt);
			return paket;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
