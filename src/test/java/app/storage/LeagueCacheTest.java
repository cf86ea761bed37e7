/*
 * Robolectric tests for LeagueCache. They cover the saved leagues model with its expiry and
 * refresh, and JSON strings cached under a key with a time to live.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veltalix.sportsscores.json.objects.LeaguesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LeagueCacheTest {

  private final LeagueCache cache = new LeagueCache(RuntimeEnvironment.getApplication());

  @Test
  public void leaguesKeepTheirExpiryAndRefreshDropsThemOnceExpired() {
    // A fresh cache with nothing saved counts as expired.
    assertTrue(cache.isExpired());
    LeaguesModel model = new LeaguesModel();
    model.setLeagueIndex(2);
    // Saving without a ttl keeps the expiry from the earlier save of 60, so the index 3 model
    // survives refresh.
    cache.saveLeagues(model, 60L);
    model.setLeagueIndex(3);
    cache.saveLeagues(model);
    assertFalse(cache.isExpired());
    cache.refresh();
    assertEquals(Integer.valueOf(3), cache.getLeagueModel().getLeagueIndex());

    // A ttl of 0 expires at once, and refresh then drops the model, leaving null.
    cache.saveLeagues(model, 0L);
    assertTrue(cache.isExpired());
    cache.refresh();
    assertNull(cache.getLeagueModel());
  }

  @Test
  public void cachedJsonIsServedOnlyWithinItsTtl() {
    cache.putCachedJson("{\"a\":1}", "key|1", 60L);
    // The entry saved with ttl 0 is never served, and an unknown key also returns null.
    cache.putCachedJson("{\"b\":2}", "key|2", 0L);
    assertEquals("{\"a\":1}", cache.getCachedJson("key|1"));
    assertNull(cache.getCachedJson("key|2"));
    assertNull(cache.getCachedJson("key|3"));
  }
}
