/* Stand-in for the de.rlp.stala library (not the real library): CryptoUtil hashes a text with SHA-1
 * from the JDK and returns the digest as 40 lower-case hex digits (UTF-8 bytes of the text). */
package de.rlp.stala.lbd.ea.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public class CryptoUtil {

	public static String getHashSHA1(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
			return HexFormat.of().formatHex(digest);
		} catch (NoSuchAlgorithmException e) {
			// every JDK has SHA-1
			throw new IllegalStateException(e);
		}
	}
}
