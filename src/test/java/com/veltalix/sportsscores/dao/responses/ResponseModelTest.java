/*
 * Parses JSON replies with Gson into the response classes and checks that the scores, standings
 * and teams models expose the parsed values. The scores case also feeds a partial reply through
 * update, to show that fields missing from it keep their old values.
 */
package com.veltalix.sportsscores.dao.responses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.veltalix.sportsscores.json.objects.ScoresModel;
import com.veltalix.sportsscores.json.objects.StandingsModel;
import com.veltalix.sportsscores.json.objects.TeamsModel;

import org.junit.Test;

public class ResponseModelTest {

  private final Gson gson = new Gson();

  @Test
  public void scoresReplyFillsModelAndPartialUpdateKeepsOldValues() {
    // A full scores reply: one filter, two sports, both page indexes at 2, and one day holding one
    // event whose second team has no score.
    SportsScoresResponse full = gson.fromJson("{\"sport_index\":1,\"filter_index\":0,"
        + "\"filters\":[{\"name\":\"All\",\"filter_id\":0}],"
        + "\"sports\":[{\"league_id\":1,\"sport_id\":2,\"name\":\"NFL\"},{\"league_id\":3,\"sport_id\":4,\"name\":\"NBA\"}],"
        + "\"scorepage_index\":2,\"refreshpage_index\":2,\"pages\":[{\"header\":\"Today\",\"begin_milli\":5}],"
        + "\"days\":[{\"header_label\":\"Mon\",\"type\":1,\"events\":[{\"scores_event_id\":\"e1\","
        + "\"teams\":[{\"name\":\"A\",\"team_id\":10,\"score\":3},{\"name\":\"B\",\"team_id\":11}]}]}],\"ttl\":60}",
        SportsScoresResponse.class);
    ScoresModel model = new ScoresModel(full);
    assertEquals("All", model.getSelectedFilter().getName());
    assertEquals("Today", model.getScorePages().get(0).getHeader());
    assertEquals("e1", model.getEventAt(0, 0).getScoresEventId());
    // getEventAt(0, 0) is the only event in the reply, so its first team's score reads back as the
    // Integer 3.
    assertEquals(Integer.valueOf(3), model.getEventAt(0, 0).getTeamsList().get(0).getScore());

    // The update carries only scorepage_index: the page index becomes 3, while the refresh index,
    // sections and filters stay as first parsed.
    model.update(gson.fromJson("{\"scorepage_index\":3}", SportsScoresResponse.class));
    assertEquals(Integer.valueOf(3), model.getScorePageIndex());
    assertEquals(Integer.valueOf(2), model.getRefreshPageIndex());
    assertEquals(1, model.getSections().size());
    assertEquals(1, model.getFilters().size());
  }

  @Test
  public void standingsReplyReadsColumnConfigAndNestedRows() {
    // Column widths parse as Integer, and a header row nests its data rows under its own rows
    // field.
    StandingsResponse reply = gson.fromJson("{\"column_config\":{\"header_columns\":[{\"label\":\"Team\","
        + "\"width_type\":\"percent\",\"width\":40,\"align\":\"left\"}],\"row_columns\":[{\"width\":20}]},"
        + "\"rows\":[{\"type\":\"header\",\"col_values\":[\"East\"],\"rows\":[{\"type\":\"row\",\"col_values\":[\"A\",\"3-1\"]}]}]}",
        StandingsResponse.class);
    StandingsModel model = new StandingsModel(reply);
    assertEquals("Team", model.getColumnConfig().getHeaderColumnsList().get(0).getLabel());
    assertEquals(Integer.valueOf(40), model.getColumnConfig().getHeaderColumnsList().get(0).getWidth());
    assertEquals("3-1", model.getRows().get(0).getRows().get(0).getColValues().get(1));
  }

  @Test
  public void teamsReplyReadsSections() {
    // can_follow arrives as the string "1"; only the section name, the team id and the missing
    // record are checked.
    TeamsResponse reply = gson.fromJson("{\"team_sections\":[{\"sport_display_name\":\"NFL\","
        + "\"teams\":[{\"name\":\"A\",\"team_id\":10,\"league_id\":1,\"sport_id\":2,\"can_follow\":\"1\"}]}]}",
        TeamsResponse.class);
    TeamsModel model = new TeamsModel(reply);
    assertEquals("NFL", model.getTeamSections().get(0).getSportDisplayName());
    assertEquals(Long.valueOf(10), model.getTeamSections().get(0).getTeams().get(0).getTeamId());
    // A team without a record field reads back null rather than an empty value.
    assertNull(model.getTeamSections().get(0).getTeams().get(0).getRecord());
  }
}
