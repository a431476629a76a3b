/* Stand-in for the authority's library de.saarland.lal (not the real library): FileCryptor encrypts
 * and decrypts files and streams with AES from the JDK. The AES-256 key is the SHA-256 digest of the
 * password hash given to setPasswordHash, or of a fixed default text while none is set. An encrypted
 * file holds a random 16-byte IV followed by the AES/CBC/PKCS5Padding cipher text. */
package de.saarland.lal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;

public class FileCryptor {

	private static final String DEFAULT_SCHLUESSELTEXT = "de.saarland.lal.FileCryptor";
	private static final int IV_LAENGE = 16;

	private final Logger logger = Logger.getLogger(FileCryptor.class);

	private File source;
	private File dest;
	private String passwordHash;

	public FileCryptor() {
	}

	public FileCryptor(String src, String dest) {
		this.source = new File(src);
		this.dest = new File(dest);
	}

	public File getSource() {
		return source;
	}

	public void setPasswordHash(String passwordHash) {
		this.passwordHash = passwordHash;
	}

	public boolean encrypt() {
		return encrypt(source.getPath(), dest.getPath());
	}

	public boolean decrypt() {
		return decrypt(source.getPath(), dest.getPath());
	}

	public boolean encrypt(String src, String dest) {
		return crypt(Cipher.ENCRYPT_MODE, src, dest);
	}

	public boolean decrypt(String src, String dest) {
		return crypt(Cipher.DECRYPT_MODE, src, dest);
	}

	/**
	 * Reads the IV from the stream and returns a stream of the plain text.
	 */
	public InputStream decryptInputStream(InputStream in) throws IOException, GeneralSecurityException {
		byte[] iv = in.readNBytes(IV_LAENGE);
		if (iv.length != IV_LAENGE) {
			throw new IOException("Verschlüsselte Daten zu kurz");
		}
		return new CipherInputStream(in, createCipher(Cipher.DECRYPT_MODE, iv));
	}

	/**
	 * Writes into a temporary file beside the target, which then replaces the target; so source
	 * and target may be the same file, and a failure leaves the target as it was.
	 */
	private boolean crypt(int mode, String src, String dest) {
		Path target = new File(dest).getAbsoluteFile().toPath();
		Path tmp = null;
		try (InputStream in = Files.newInputStream(Path.of(src))) {
			Files.createDirectories(target.getParent());
			tmp = Files.createTempFile(target.getParent(), target.getFileName().toString(), ".tmp");
			try (OutputStream out = Files.newOutputStream(tmp)) {
				if (mode == Cipher.ENCRYPT_MODE) {
					byte[] iv = new byte[IV_LAENGE];
					new SecureRandom().nextBytes(iv);
					out.write(iv);
					try (OutputStream cout = new CipherOutputStream(out, createCipher(mode, iv))) {
						in.transferTo(cout);
					}
				} else {
					try (InputStream cin = decryptInputStream(in)) {
						cin.transferTo(out);
					}
				}
			}
			Files.move(tmp, target, StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (Exception e) {
			logger.error((mode == Cipher.ENCRYPT_MODE ? "Verschlüsseln" : "Entschlüsseln") + " von '" + src
					+ "' nach '" + dest + "' fehlgeschlagen", e);
			if (tmp != null) {
				tmp.toFile().delete();
			}
			return false;
		}
	}

	private Cipher createCipher(int mode, byte[] iv) throws GeneralSecurityException {
		String schluesseltext = passwordHash != null ? passwordHash : DEFAULT_SCHLUESSELTEXT;
		byte[] key = MessageDigest.getInstance("SHA-256").digest(schluesseltext.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return cipher;
	}
}
