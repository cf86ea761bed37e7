package app.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with PKCS5 padding. The key is the SHA-256 of the key text and the IV the first
 * 16 bytes of the SHA-256 of the IV text; cipher text travels as Base64.
 */
public class AesCipher {

  private final SecretKeySpec key;
  private final IvParameterSpec iv;

  public AesCipher(String iv, String key) {
    this.key = new SecretKeySpec(sha256(key), "AES");
    byte[] ivBytes = new byte[16];
    System.arraycopy(sha256(iv), 0, ivBytes, 0, 16);
    this.iv = new IvParameterSpec(ivBytes);
  }

  /** The auth cipher: a one-off key, with the expiry (epoch seconds) as the IV text. */
  public AesCipher(String key, long expires) {
    this(String.valueOf(expires), key);
  }

  public String encrypt(String plainText) throws Exception {
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    cipher.init(Cipher.ENCRYPT_MODE, key, iv);
    return Base64.getEncoder().encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)));
  }

  public String decrypt(String cipherText) throws Exception {
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    cipher.init(Cipher.DECRYPT_MODE, key, iv);
    return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
  }

  private static byte[] sha256(String text) {
    try {
      return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
