/*
 * Checks a file against an expected hex checksum by hashing its contents with the MessageDigest
 * algorithm named in strings[4]. The digest is formatted as lowercase hex and compared by exact
 * string match. An empty expected checksum accepts any file, while a missing or zero-length file,
 * or a failed digest, is rejected.
 */
package cn.jpush.android.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public final class FileVerifier {
	
	public static boolean verifyFile(String checkSum, File file) {
		new StringBuilder(strings[1]).append(checkSum).toString();
		Logger.log();
		
		// Without an expected checksum there is nothing to compare, so the file is accepted
		if (checkSum == null || "".equals(checkSum)) {
			new StringBuilder(strings[0]).append(checkSum).append(strings[2]).toString();
			Logger.log();
			return true;
		}
		
		// Rejected before hashing, so even an empty file whose digest would match never passes.
		if (!file.exists() || file.length() == 0) {
			return false;
		}
		
		String newCheckSum = hexDigest(file);
		new StringBuilder(strings[3]).append(newCheckSum).toString();
		Logger.log();
		
		// hexDigest returns an empty string when reading or hashing fails.
		if (newCheckSum == null || "".equals(newCheckSum)) {
			Logger.log();
			return false;
		}
		
		// The comparison is case-sensitive against lowercase hex, so an uppercase expected value
		// never matches.
		if (newCheckSum.equals(checkSum)) {
			Logger.log();
			return true;
		}
		
		Logger.log();
		return false;
	}
	
	private static byte[] digestFile(File file) {
		InputStream inputStream = null;
		byte[] result = null;
		try {
			inputStream = new FileInputStream(file);
			byte[] buffer = new byte[1024];
			MessageDigest digest = MessageDigest.getInstance(strings[4]);
			int readBytes;
			// Reads in 1024-byte chunks until read returns -1, feeding only the bytes actually
			// read into the digest.
			do {
				readBytes = inputStream.read(buffer);
				if (readBytes > 0) {
					digest.update(buffer, 0, readBytes);
				}
			} while (readBytes != -1);
			result = digest.digest();
		} catch (Exception e) {
			Logger.logException();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					// A failed close discards the result
					Logger.logException();
					return null;
				}
			}
		}
		return result;
	}
	
	private static String hexDigest(File file) {
		byte[] digest = digestFile(file);
		if (digest == null || digest.length <= 0) return ""; 
		String hex = "";
		for (int i = 0; i < digest.length; i++) {
			// Adding 0x100 forces three hex digits so dropping the first keeps a leading zero:
			// 0x0A gives "10a" then "0a", and -1 masks to 255, giving "1ff" then "ff".
			hex += Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1);
		}
		return hex;
	}
	
	// Strings are stored masked and unmasked once when the class loads
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 2;
					break;
				case 1:
					key = 69;
					break;
				case 2:
					key = 126;
					break;
				case 3:
					key = 78;
					break;
				default:
					key = 81;
					break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		return new String(chars).intern();
	}
	
	private static final String[] strings = {
			decode("}vqRQRk"),
			decode("Zfhz#uqfz"),
			decode("xGaraaaz"),
			decode("Vfhz#uqfz"),
			decode("CzERj"),
	};
}
