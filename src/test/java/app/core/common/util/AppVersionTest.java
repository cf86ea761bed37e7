/*
 * Checks that AppVersion compares dotted parts as numbers, not as text (2.3 < 2.10, 10.0 > 9.9),
 * treats a missing trailing part as zero, and ranks any version above null.
 */
package app.core.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AppVersionTest {

  @Test
  public void comparesNumberByNumber() {
    assertTrue(new AppVersion("2.3").compareTo(new AppVersion("2.10")) < 0);
    assertTrue(new AppVersion("10.0").compareTo(new AppVersion("9.9")) > 0);
    assertEquals(0, new AppVersion("2.3").compareTo(new AppVersion("2.3.0")));
    assertTrue(new AppVersion("2.3").compareTo(null) > 0);
  }
}
