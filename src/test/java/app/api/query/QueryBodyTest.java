/*
 * Unit tests pinning the exact form text a LeagueScoreBody produces, its byte length and its
 * content type. They also pin the JSON that JsonBuilder makes for empty, null and escaped lists.
 */
package app.api.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import app.json.JsonBuilder;
import okio.Buffer;
import org.junit.Test;

public class QueryBodyTest {

  @Test
  public void formBodyWritesBaseThenOwnPairsEncodedAndSkipsEmptyOnes() throws Exception {
    LeagueScoreBody body = new LeagueScoreBody();
    body.setUuid("u 1");
    body.setClientVersion("2.3");
    body.setExpires("1700000900");
    body.setPassword("a+b=c&d");
    body.setScorePage("2");
    body.setSportId("");
    body.setLeagueId("7");

    // Base fields come first, as clientVersion, uuid, expires and password, followed by the body's
    // own pairs. Values are form-encoded, so a space becomes + and +, = and & become %2B, %3D and
    // %26. sport_id is missing because its value is empty.
    String expected = "clientVersion=2.3&uuid=u+1&expires=1700000900&password=a%2Bb%3Dc%26d"
        + "&score_page=2&league_id=7";
    assertEquals(expected, body.toString());
    Buffer sink = new Buffer();
    body.writeTo(sink);
    assertEquals(expected, sink.readUtf8());
    // Matches the string length only because every character here is ASCII, one byte each.
    assertEquals(expected.length(), body.contentLength());
    assertEquals("application/x-www-form-urlencoded;charset=UTF-8", body.contentType().toString());
  }

  @Test
  public void bodyWithoutBaseFieldsStartsWithoutSeparator() {
    LeagueScoreBody body = new LeagueScoreBody();
    body.setConferenceId("3");
    // With no base field set, the first own pair starts without a leading &.
    assertEquals("conference_id=3", body.toString());
  }

  @Test
  public void jsonListsEscapeQuotesAndBackslashes() {
    assertEquals("{\"favorite_teams\" : []}", JsonBuilder.favoriteTeamsJson(new ArrayList<String>()));
    // A null list gives the same empty array as an empty list.
    assertEquals("{\"followed_teams\" : []}", JsonBuilder.followedTeamsJson(null));
    assertEquals("{\"push_notifications\" : [\"a\\\"b\", \"c\\\\d\"]}",
        JsonBuilder.pushNotificationsJson(new ArrayList<>(Arrays.asList("a\"b", "c\\d"))));
    // An empty key yields null rather than a JSON string.
    assertNull(JsonBuilder.toJsonWithKey("", new ArrayList<String>()));
  }
}
