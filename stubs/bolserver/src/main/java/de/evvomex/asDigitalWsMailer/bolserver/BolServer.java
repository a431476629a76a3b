/* Stand-in for the authority's BOL server (not the real server): a local HTTP server for the
 * asDigitalWsMailer stand-in. Usage: java -jar <jar> <port> <folder>. It binds 127.0.0.1:<port>; every
 * POST (any path) is one package: the body is stored as "<folder>/<BOL-ID>/<file name>" with the
 * "X-Bol-*" headers (URL-decoded, names in lower case) in "absender.properties" beside it, and the answer is the new
 * BOL-ID as text. BOL-IDs count up from the counter file "bolid.counter" in the folder. */
package de.evvomex.asDigitalWsMailer.bolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class BolServer {

	private static final String PREFIX = "X-Bol-";

	private final Path ordner;

	private BolServer(Path ordner) {
		this.ordner = ordner;
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("Aufruf: java -jar bolserver.jar <port> <ordner>");
			System.exit(2);
		}
		BolServer bolServer = new BolServer(Files.createDirectories(Path.of(args[1])));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", bolServer::empfange);
		server.start();
		System.out.println("BOL-Server auf 127.0.0.1:" + args[0] + ", Pakete in " + bolServer.ordner.toAbsolutePath());
	}

	private void empfange(HttpExchange exchange) throws IOException {
		try (exchange) {
			if (!"POST".equals(exchange.getRequestMethod())) {
				exchange.sendResponseHeaders(405, -1);
				return;
			}
			Properties absender = new Properties();
			for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
				if (header.getKey().regionMatches(true, 0, PREFIX, 0, PREFIX.length())) {
					absender.setProperty(header.getKey().substring(PREFIX.length()).toLowerCase(),
							URLDecoder.decode(header.getValue().get(0), StandardCharsets.UTF_8));
				}
			}
			String dateiname = Path.of(absender.getProperty("dateiname", "paket")).getFileName().toString();
			long bolId = naechsteBolId();
			Path ziel = Files.createDirectories(ordner.resolve(String.valueOf(bolId)));
			try (InputStream in = exchange.getRequestBody()) {
				Files.copy(in, ziel.resolve(dateiname), StandardCopyOption.REPLACE_EXISTING);
			}
			try (Writer out = Files.newBufferedWriter(ziel.resolve("absender.properties"))) {
				absender.store(out, "BOL-ID " + bolId);
			}
			System.out.println("BOL-ID " + bolId + ": " + ziel.resolve(dateiname));
			byte[] antwort = String.valueOf(bolId).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			exchange.sendResponseHeaders(200, antwort.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(antwort);
			}
		}
	}

	private synchronized long naechsteBolId() throws IOException {
		Path zaehler = ordner.resolve("bolid.counter");
		long bolId = (Files.exists(zaehler) ? Long.parseLong(Files.readString(zaehler).trim()) : 0) + 1;
		Files.writeString(zaehler, String.valueOf(bolId));
		return bolId;
	}
}
