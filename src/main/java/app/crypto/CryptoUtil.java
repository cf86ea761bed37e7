/*
 * Makes random key text from one shared SecureRandom, 16 bytes per call.
 */
package app.crypto;

import java.security.SecureRandom;

public class CryptoUtil {

  private static final SecureRandom RANDOM = new SecureRandom();

  /** A random 128-bit key as 32 hex digits. */
  public static String generateKey() {
    byte[] bytes = new byte[16];
    RANDOM.nextBytes(bytes);
    StringBuilder sb = new StringBuilder();
    for (byte b : bytes) {
      // Each byte gives two lowercase hex digits, with negative bytes shown unsigned, so the
      // result is always 32 characters.
      sb.append(String.format("%02x", b));
    }
    return sb.toString();
  }
}
