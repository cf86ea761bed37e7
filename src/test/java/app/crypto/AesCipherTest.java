/*
 * Round-trips a sample text through AesCipher using a freshly generated key and the same numeric
 * argument. A second fresh key must then either throw on decrypt or yield different text.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class AesCipherTest {

  @Test
  public void authPasswordRoundTripsAndAWrongKeyFails() throws Exception {
    String key = CryptoUtil.generateKey();
    String password = new AesCipher(key, 1700000900L).encrypt("1700000900|2.3");
    assertNotEquals("1700000900|2.3", password);
    assertEquals("1700000900|2.3", new AesCipher(key, 1700000900L).decrypt(password));
    try {
      String text = new AesCipher(CryptoUtil.generateKey(), 1700000900L).decrypt(password);
      assertNotEquals("1700000900|2.3", text);
    } catch (Exception expected) {
      // a bad padding is the usual outcome
    }
  }
}
