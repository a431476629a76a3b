/* Stand-in for the client library of the authority's BOL mail service (not the real library): sends
 * a package file to the BOL server and returns the BOL-ID the server assigned.
 * Sending posts the file (HTTP POST, body = file) to Const.WS_CHECK_URL; the sender's details, the
 * handler type, the description and the file name go along as headers "X-Bol-<name>" (values
 * URL-encoded in UTF-8); the server answers 200 with the new BOL-ID as the body text.
 * In simulation (Const.isUseFakeBOLdir()) nothing is posted: the package is stored as
 * "<fake BOL dir>/<BOL-ID>/<file name>" with "absender.properties" (the same details, names in lower
 * case as the BOL server stores them) beside it, and
 * the BOL-ID is the next value of the counter file "bolid.counter" in that directory. */
package de.evvomex.asDigitalWsMailer.simulator;

import de.evvomex.asDigitalWsMailer.general.Const;
import de.evvomex.asDigitalWsMailer.simulator.model.AsdUser;
import de.evvomex.asDigitalWsMailer.utils.BolIdManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class WsMailerSendApplicationData {

	private Long bolIDOfLastAntragversand;
	private String infoStringForSendebestaetigung;

	/**
	 * Sends the application package.
	 *
	 * @return Const.SUCCESS_MESSAGE_LAL on success, else a message naming the failure; the BOL-ID is
	 *         then available from getBolIDOfLastAntragversand (null after a failure)
	 */
	public String antragsDatenSenden(AsdUser user, File antragspaket) {
		bolIDOfLastAntragversand = null;
		try {
			bolIDOfLastAntragversand = senden(user, antragspaket, "antrag", "Antragsdaten").getBolId();
			infoStringForSendebestaetigung = "Ihre Daten wurden am "
					+ new SimpleDateFormat("dd.MM.yyyy 'um' HH:mm:ss").format(new Date())
					+ " Uhr unter der BOL-ID " + bolIDOfLastAntragversand + " übermittelt."
					+ (Const.WS_BOL_QUITTUNG_URL == null ? ""
							: "\nEmpfangsquittung: " + Const.WS_BOL_QUITTUNG_URL + "?bolId=" + bolIDOfLastAntragversand);
			return Const.SUCCESS_MESSAGE_LAL;
		} catch (Exception e) {
			infoStringForSendebestaetigung = Const.getErrorMessage() + "\n" + e.getMessage();
			return Const.Status.CONNECT_ERROR.getShowUserMessage() + " (" + e.getMessage() + ")";
		}
	}

	public String getInfoStringForSendebestaetigung() {
		return infoStringForSendebestaetigung;
	}

	public Long getBolIDOfLastAntragversand() {
		return bolIDOfLastAntragversand;
	}

	public BolIdManager sendDatenpaket(AsdUser user, File paket, String handlerType, String bezeichnung)
			throws IOException {
		return senden(user, paket, handlerType, bezeichnung);
	}

	public BolIdManager sendStammdatenFile(AsdUser user, File paket) throws IOException {
		return senden(user, paket, "stammdaten", "Stammdaten");
	}

	public BolIdManager sendAnlagenFile(AsdUser user, File paket) throws IOException {
		return senden(user, paket, "anlagen", "Zusätzliche Anlagen");
	}

	private BolIdManager senden(AsdUser user, File paket, String handlerType, String bezeichnung) throws IOException {
		Map<String, String> angaben = new LinkedHashMap<>(user.getAngaben());
		angaben.put("Handler", handlerType);
		angaben.put("Bezeichnung", bezeichnung);
		angaben.put("Dateiname", paket.getName());
		angaben.values().removeIf(v -> v == null);
		if (Const.isUseFakeBOLdir()) {
			return new BolIdManager(ablegen(angaben, paket));
		}
		HttpURLConnection verbindung = (HttpURLConnection) new URL(Const.WS_CHECK_URL).openConnection();
		verbindung.setRequestMethod("POST");
		verbindung.setDoOutput(true);
		verbindung.setFixedLengthStreamingMode(paket.length());
		verbindung.setRequestProperty("Content-Type", "application/octet-stream");
		for (Map.Entry<String, String> angabe : angaben.entrySet()) {
			verbindung.setRequestProperty("X-Bol-" + angabe.getKey(), URLEncoder.encode(angabe.getValue(), StandardCharsets.UTF_8));
		}
		try (OutputStream out = verbindung.getOutputStream()) {
			Files.copy(paket.toPath(), out);
		}
		if (verbindung.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("BOL-Server antwortet " + verbindung.getResponseCode() + " " + verbindung.getResponseMessage());
		}
		try (InputStream in = verbindung.getInputStream()) {
			return new BolIdManager(Long.valueOf(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim()));
		}
	}

	private static synchronized long ablegen(Map<String, String> angaben, File paket) throws IOException {
		if (Const.getFakeBOLdir() == null) {
			throw new IOException("Kein Verzeichnis für den simulierten Versand (LOCAL_LAL_SERVER_DIRECTORY)");
		}
		Path verzeichnis = Path.of(Const.getFakeBOLdir());
		Files.createDirectories(verzeichnis);
		Path zaehler = verzeichnis.resolve("bolid.counter");
		long bolId = (Files.exists(zaehler) ? Long.parseLong(Files.readString(zaehler).trim()) : 0) + 1;
		Files.writeString(zaehler, String.valueOf(bolId));
		Path ziel = Files.createDirectories(verzeichnis.resolve(String.valueOf(bolId)));
		Files.copy(paket.toPath(), ziel.resolve(paket.getName()), StandardCopyOption.REPLACE_EXISTING);
		Properties absender = new Properties();
		angaben.forEach((name, wert) -> absender.setProperty(name.toLowerCase(), wert));
		try (Writer out = Files.newBufferedWriter(ziel.resolve("absender.properties"))) {
			absender.store(out, "BOL-ID " + bolId);
		}
		return bolId;
	}
}
