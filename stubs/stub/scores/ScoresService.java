/*
 * Stands in for the app's scores web service, which cannot be reached from here: the thirteen
 * endpoints that the *_service_url settings name, served on 127.0.0.1 and the port that
 * service_url_endpoint points at. Data comes from scores-data.json beside this file (read from
 * the project directory): games sit on days given as offsets from today, so every run has games.
 * Status ids: 1 scheduled, 2 in progress, 3 final. Section types: 1 a day (header_datetime) or a
 * sport (sport_display_name), 2 a race table. Standings rows: "header" rows holding "row" rows.
 */
package stub.scores;

import app.crypto.AesCipher;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ScoresService {

  /** The port that the service_url_endpoint setting points at. */
  public static final int PORT = 18088;
  static final String DATA_FILE = "stubs/stub/scores/scores-data.json";

  /** The service's clock; a test may move it on to see a token expire. */
  public static Clock clock = Clock.systemUTC();

  private static HttpServer server;
  private static JsonObject data;
  /** Push state per device uuid: enroll flag, followed teams and push keys. */
  private static final Map<String, JsonObject> devices = new HashMap<>();

  public static void main(String[] args) throws Exception {
    start();
    System.out.println("Scores service stand-in listening on http://127.0.0.1:" + PORT + "/");
  }

  /** Starts the service on the loopback; waits up to 30 s while another holds the port. */
  public static synchronized void start() throws Exception {
    if (server != null) {
      return;
    }
    try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
      data = new Gson().fromJson(reader, JsonObject.class);
    }
    for (int tries = 0; server == null; tries++) {
      try {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
      } catch (BindException e) {
        if (tries == 30) {
          throw e;
        }
        Thread.sleep(1000);
      }
    }
    server.createContext("/", ScoresService::handle);
    server.start();
  }

  public static synchronized void stop() {
    if (server != null) {
      server.stop(0);
      server = null;
    }
  }

  private static void handle(HttpExchange exchange) throws IOException {
    Map<String, String> form = new HashMap<>();
    try (InputStream in = exchange.getRequestBody()) {
      for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
        String[] kv = pair.split("=", 2);
        if (kv.length == 2) {
          form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
      }
    }
    int code = 200;
    String type = "application/json; charset=UTF-8";
    String body;
    if (!authorized(form)) {
      // The app shows a 410's body text as it stands.
      code = 410;
      type = "text/plain; charset=UTF-8";
      body = data.get("expired_message").getAsString();
    } else {
      JsonObject reply = answer(exchange.getRequestURI().getPath().substring(1), form);
      if (reply == null) {
        code = 404;
        body = "{}";
      } else {
        body = reply.toString();
      }
    }
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(code, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  /** The password must decrypt, with auth_key and expires, to "expires|version" before expiry. */
  static boolean authorized(Map<String, String> form) {
    try {
      long expires = Long.parseLong(form.get("expires"));
      String token = new AesCipher(form.get("auth_key"), expires).decrypt(form.get("password"));
      return token.startsWith(expires + "|") && expires > clock.millis() / 1000;
    } catch (Exception e) {
      return false;
    }
  }

  private static JsonObject answer(String endpoint, Map<String, String> form) {
    switch (endpoint) {
      case "load_sports_filters_headers_scores":
      case "load_sports_headers_scores":
      case "load_sports_scores":
        return scores(form, false);
      case "load_favs_sports_headers_scores":
      case "load_favs_headers_scores":
      case "load_favs_scores":
        return scores(form, true);
      case "load_standings_sports_filters":
      case "load_standings_filters":
      case "load_standings":
        return standings(form);
      case "load_teams_sports_filters":
      case "load_teams_filters":
      case "load_teams":
        return teams(form);
      case "update_push_notifications":
        return push(form);
      default:
        return null;
    }
  }

  // Common parts: leagues, conference filters, teams

  private static Integer intOf(String value) {
    try {
      return Integer.valueOf(value);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  private static List<JsonObject> list(String name) {
    List<JsonObject> list = new ArrayList<>();
    for (JsonElement e : data.getAsJsonArray(name)) {
      list.add(e.getAsJsonObject());
    }
    return list;
  }

  private static int num(JsonObject o, String name) {
    return o.has(name) ? o.get(name).getAsInt() : 0;
  }

  /** The asked league, or the first one. */
  private static JsonObject league(Map<String, String> form) {
    for (JsonObject league : list("leagues")) {
      if (String.valueOf(num(league, "league_id")).equals(form.get("league_id"))
          && String.valueOf(num(league, "sport_id")).equals(form.get("sport_id"))) {
        return league;
      }
    }
    return list("leagues").get(0);
  }

  private static JsonObject findLeague(int leagueId) {
    for (JsonObject league : list("leagues")) {
      if (num(league, "league_id") == leagueId) {
        return league;
      }
    }
    return null;
  }

  private static JsonObject findTeam(int teamId) {
    for (JsonObject team : list("teams")) {
      if (num(team, "team_id") == teamId) {
        return team;
      }
    }
    return null;
  }

  private static String sportName(int sportId) {
    return data.getAsJsonObject("sports").get(String.valueOf(sportId)).getAsString();
  }

  /** The leagues list with sport_index at the asked league, plus both ttls. */
  private static JsonObject withLeagues(JsonObject league) {
    JsonObject reply = new JsonObject();
    JsonArray sports = new JsonArray();
    for (JsonObject eachLeague : list("leagues")) {
      JsonObject item = new JsonObject();
      for (String field : new String[] {"league_id", "sport_id", "name", "extended_name", "image_name",
          "is_offseason", "is_main_league", "is_new"}) {
        item.add(field, eachLeague.get(field));
      }
      if (eachLeague == league) {
        reply.addProperty("sport_index", sports.size());
      }
      sports.add(item);
    }
    reply.add("sports", sports);
    reply.add("ttl", data.get("ttl"));
    reply.add("league_ttl", data.get("league_ttl"));
    return reply;
  }

  /** Filters "All" (id 0) then the given ones; filter_index at selectedId, else at "All". */
  private static void addFilters(JsonObject reply, JsonArray choices, Integer selectedId) {
    JsonArray filters = new JsonArray();
    int index = choices.size() == 0 ? -1 : 0;
    if (choices.size() > 0) {
      JsonObject all = new JsonObject();
      all.addProperty("name", "All");
      all.addProperty("filter_id", 0);
      filters.add(all);
      for (JsonElement choice : choices) {
        if (selectedId != null && num(choice.getAsJsonObject(), "filter_id") == selectedId) {
          index = filters.size();
        }
        filters.add(choice);
      }
    }
    reply.add("filters", filters);
    reply.addProperty("filter_index", index);
  }

  /** Conference 0 or none means the whole league. */
  private static boolean inConference(JsonObject team, Integer conferenceId) {
    return conferenceId == null || conferenceId == 0 || num(team, "conference_id") == conferenceId;
  }

  /** The team keys ("teamId|leagueId|sportId") listed under name in a {"name" : [...]} value. */
  private static List<String> keys(String json, String name) {
    List<String> keys = new ArrayList<>();
    if (json != null) {
      for (JsonElement key : new Gson().fromJson(json, JsonObject.class).getAsJsonArray(name)) {
        keys.add(key.getAsString());
      }
    }
    return keys;
  }

  private static String key(JsonObject team) {
    JsonObject league = findLeague(num(team, "league_id"));
    return num(team, "team_id") + "|" + num(league, "league_id") + "|" + num(league, "sport_id");
  }

  /** A team as the app reads it, with its record from the finished games. */
  private static JsonObject teamJson(JsonObject team) {
    JsonObject json = new JsonObject();
    for (String field : new String[] {"team_id", "league_id", "name", "secondary_name", "color", "second_color",
        "shadow_color", "can_follow"}) {
      if (team.has(field)) {
        json.add(field, team.get(field));
      }
    }
    json.addProperty("sport_id", num(findLeague(num(team, "league_id")), "sport_id"));
    int[] record = record(num(team, "team_id"));
    if (record[0] + record[1] + record[2] > 0) {
      json.addProperty("record", record[0] + "-" + record[1] + (record[2] > 0 ? "-" + record[2] : ""));
    }
    return json;
  }

  // Scores

  private static int total(JsonObject game, int side) {
    int total = 0;
    if (game.has("periods")) {
      for (JsonElement period : game.getAsJsonArray("periods")) {
        if (period.getAsJsonArray().size() > side) {
          total += period.getAsJsonArray().get(side).getAsInt();
        }
      }
    }
    return total;
  }

  /** Wins, losses and ties of a team in the finished games. */
  private static int[] record(int teamId) {
    int[] record = new int[3];
    for (JsonObject game : list("games")) {
      int side = num(game, "visitor") == teamId ? 0 : num(game, "home") == teamId ? 1 : -1;
      if (side >= 0 && num(game, "status") == 3) {
        int diff = total(game, side) - total(game, 1 - side);
        record[diff > 0 ? 0 : diff < 0 ? 1 : 2]++;
      }
    }
    return record;
  }

  private static ZonedDateTime startOf(JsonObject event, ZoneId zone) {
    return LocalDate.now(clock.withZone(zone)).plusDays(num(event, "day"))
        .atTime(LocalTime.parse(event.get("time").getAsString())).atZone(zone);
  }

  private static JsonObject gameJson(JsonObject game, JsonObject league, ZoneId zone) {
    JsonObject event = new JsonObject();
    int status = num(game, "status");
    event.addProperty("scores_event_id", game.get("id").getAsString());
    event.addProperty("cell_type_id", num(league, "cell_type_id"));
    event.addProperty("event_status_id", status);
    event.addProperty("league_id", num(league, "league_id"));
    event.addProperty("sport_id", num(league, "sport_id"));
    event.addProperty("start_datetime", startOf(game, zone).toEpochSecond());
    event.add("time_format", data.get("time_format"));
    event.addProperty("status_text1", status == 3 ? "FINAL" : status == 2 ? game.get("clock").getAsString()
        : startOf(game, zone).format(DateTimeFormatter.ofPattern(data.get("time_format").getAsString(), Locale.US)));
    if (game.has("outs")) {
      event.addProperty("out_count", num(game, "outs"));
      event.addProperty("ball_count", num(game, "balls"));
      event.addProperty("strike_count", num(game, "strikes"));
    }
    JsonArray teams = new JsonArray();
    String[] sides = {"visitor", "home"};
    for (int side = 0; side < 2; side++) {
      JsonObject team = teamJson(findTeam(num(game, sides[side])));
      if (status > 1) {
        team.addProperty("score", total(game, side));
        team.addProperty("has_possession", num(game, "possession") == num(team, "team_id") ? "Y" : "N");
        if (game.has("hits")) {
          team.add("hits", game.getAsJsonArray("hits").get(side));
          team.add("errors", game.getAsJsonArray("errors").get(side));
        }
      }
      teams.add(team);
    }
    event.add("teams", teams);
    JsonArray periods = new JsonArray();
    if (game.has("periods")) {
      for (JsonElement periodScores : game.getAsJsonArray("periods")) {
        JsonObject period = new JsonObject();
        period.addProperty("name", String.valueOf(periods.size() + 1));
        period.addProperty("visitor_score", periodScores.getAsJsonArray().get(0).getAsString());
        period.addProperty("home_score", periodScores.getAsJsonArray().size() > 1 ? periodScores.getAsJsonArray().get(1).getAsString() : "");
        periods.add(period);
      }
    }
    event.add("periods", periods);
    return event;
  }

  private static JsonObject column(String label, int width, String widthType, String align) {
    JsonObject column = new JsonObject();
    if (label != null) {
      column.addProperty("label", label);
    }
    column.addProperty("width", width);
    column.addProperty("width_type", widthType);
    column.addProperty("align", align);
    return column;
  }

  /** A race under way or over is a table section of its own; a coming one is a preview event. */
  private static JsonObject raceJson(JsonObject race, JsonObject league, ZoneId zone) {
    JsonObject event = new JsonObject();
    int status = num(race, "status");
    event.addProperty("scores_event_id", race.get("id").getAsString());
    event.addProperty("cell_type_id", num(league, "cell_type_id"));
    event.addProperty("event_status_id", status);
    event.addProperty("league_id", num(league, "league_id"));
    event.addProperty("sport_id", num(league, "sport_id"));
    event.addProperty("start_datetime", startOf(race, zone).toEpochSecond());
    event.add("laps", race.get("laps"));
    event.add("flag", status == 3 ? new Gson().toJsonTree("checkered") : race.get("flag"));
    event.add("status_text1", race.get("name"));
    event.addProperty("status_text2", status == 3 ? "FINAL"
        : status == 2 ? "Lap " + num(race, "lap") + " of " + num(race, "laps") : "");
    JsonArray teams = new JsonArray();
    if (status > 1) {
      for (JsonElement driverEntry : race.getAsJsonArray("drivers")) {
        JsonObject driver = teamJson(findTeam(num(driverEntry.getAsJsonObject(), "team_id")));
        driver.add("status_text1", driverEntry.getAsJsonObject().get("behind"));
        driver.add("status_text2", driverEntry.getAsJsonObject().get("led"));
        teams.add(driver);
      }
    }
    event.add("teams", teams);
    if (status == 1) {
      return event;
    }
    JsonObject section = new JsonObject();
    section.addProperty("type", 2);
    section.add("datetime_format", data.get("datetime_format"));
    JsonArray header = new JsonArray();
    JsonArray row = new JsonArray();
    String[] labels = {"POS", "#", "DRIVER", "BEHIND", "LED"};
    int[] widths = {32, 32, 10, 60, 36};
    for (int i = 0; i < labels.length; i++) {
      String widthType = i == 2 ? "weight" : "constant";
      String align = i == 2 ? "left" : "center";
      header.add(column(labels[i], widths[i], widthType, align));
      row.add(column(null, widths[i], widthType, align));
    }
    JsonObject config = new JsonObject();
    config.add("header_columns", header);
    config.add("row_columns", row);
    section.add("column_config", config);
    JsonArray events = new JsonArray();
    events.add(event);
    section.add("events", events);
    return section;
  }

  /**
   * Five day pages around today (in the device's time zone), the events of the asked window: of
   * the league and conference in "days" sections, or of the favTeams in "sport_sections".
   */
  private static JsonObject scores(Map<String, String> form, boolean favorites) {
    JsonObject league = league(form);
    JsonObject reply = withLeagues(league);
    ZoneId zone;
    try {
      zone = ZoneId.of(form.get("tz_name"));
    } catch (Exception e) {
      zone = ZoneId.systemDefault();
    }
    LocalDate today = LocalDate.now(clock.withZone(zone));
    Integer conferenceId = intOf(form.get("conference_id"));
    List<String> favTeams = keys(form.get("favTeams"), "favorite_teams");

    Integer page = intOf(form.get("score_page"));
    if (page == null || page < 0 || page > 4) {
      page = 2;
    }
    JsonArray pages = new JsonArray();
    for (int i = 0; i < 5; i++) {
      JsonObject scorePage = new JsonObject();
      long begin = today.plusDays(i - 2).atStartOfDay(zone).toInstant().toEpochMilli();
      scorePage.addProperty("begin_milli", begin);
      scorePage.addProperty("end_milli", today.plusDays(i - 1).atStartOfDay(zone).toInstant().toEpochMilli() - 1);
      scorePage.add("header", data.getAsJsonArray("page_headers").get(i));
      if (String.valueOf(begin).equals(form.get("begin_milli"))) {
        page = i;
      }
      pages.add(scorePage);
    }
    reply.add("pages", pages);
    reply.addProperty("scorepage_index", page);
    reply.addProperty("refreshpage_index", 2);
    long begin = pages.get(page).getAsJsonObject().get("begin_milli").getAsLong();
    long end = pages.get(page).getAsJsonObject().get("end_milli").getAsLong();
    if (form.containsKey("begin_milli")) {
      begin = Long.parseLong(form.get("begin_milli"));
      end = Long.parseLong(form.get("end_milli"));
    }

    // In favorites mode the filters are the sports of the favorite teams.
    JsonArray sportFilters = new JsonArray();
    for (JsonObject eachLeague : list("leagues")) {
      boolean favored = false;
      for (JsonObject team : list("teams")) {
        favored |= num(team, "league_id") == num(eachLeague, "league_id") && favTeams.contains(key(team));
      }
      if (favored) {
        JsonObject filter = new JsonObject();
        filter.addProperty("name", sportName(num(eachLeague, "sport_id")));
        filter.addProperty("filter_id", num(eachLeague, "sport_id"));
        sportFilters.add(filter);
      }
    }

    // Section key: the day's start, or the sport id, in the order met.
    Map<String, JsonObject> sections = new LinkedHashMap<>();
    List<JsonObject> events = new ArrayList<>(list("games"));
    events.addAll(list("races"));
    for (JsonObject event : events) {
      JsonObject eventLeague = findLeague(num(event, "league_id"));
      List<JsonObject> teams = new ArrayList<>();
      if (event.has("drivers")) {
        for (JsonElement driverEntry : event.getAsJsonArray("drivers")) {
          teams.add(findTeam(num(driverEntry.getAsJsonObject(), "team_id")));
        }
      } else {
        teams.add(findTeam(num(event, "visitor")));
        teams.add(findTeam(num(event, "home")));
      }
      boolean wanted = false;
      for (JsonObject team : teams) {
        wanted |= favorites ? favTeams.contains(key(team))
            : eventLeague == league && inConference(team, conferenceId);
      }
      long start = startOf(event, zone).toInstant().toEpochMilli();
      if (!wanted || start < begin || start > end) {
        continue;
      }
      int sportId = num(eventLeague, "sport_id");
      if (favorites && conferenceId != null && conferenceId != 0 && conferenceId != sportId) {
        continue;
      }
      JsonObject item = event.has("drivers") ? raceJson(event, eventLeague, zone) : gameJson(event, eventLeague, zone);
      if (item.has("type")) {
        sections.put(event.get("id").getAsString(), item);
        continue;
      }
      LocalDate day = startOf(event, zone).toLocalDate();
      String sectionKey = favorites ? "sport" + sportId : day.toString();
      JsonObject section = sections.get(sectionKey);
      if (section == null) {
        section = new JsonObject();
        section.addProperty("type", 1);
        if (favorites) {
          section.addProperty("sport_display_name", sportName(sportId));
        } else {
          section.addProperty("header_datetime", day.atStartOfDay(zone).toEpochSecond());
        }
        section.add("datetime_format", data.get("datetime_format"));
        section.add("events", new JsonArray());
        sections.put(sectionKey, section);
      }
      section.getAsJsonArray("events").add(item);
    }
    JsonArray sectionList = new JsonArray();
    for (JsonObject section : sections.values()) {
      sectionList.add(section);
    }
    if (favorites) {
      addFilters(reply, sportFilters, conferenceId);
      reply.add("sport_sections", sectionList);
    } else {
      addFilters(reply, league.getAsJsonArray("conferences"), conferenceId);
      reply.add("days", sectionList);
    }
    return reply;
  }

  // Standings

  private static String pct(int[] record) {
    int games = record[0] + record[1] + record[2];
    double pct = games == 0 ? 0 : (record[0] + record[2] / 2.0) / games;
    return String.format(Locale.US, "%.3f", pct).replaceFirst("^0", "");
  }

  /**
   * One "header" row per conference (or for the league) holding a "row" per team, best first.
   * The columns come from the finished games: a T column only when one ended level.
   */
  private static JsonObject standings(Map<String, String> form) {
    JsonObject league = league(form);
    JsonObject reply = withLeagues(league);
    Integer conferenceId = intOf(form.get("conference_id"));
    addFilters(reply, league.getAsJsonArray("conferences"), conferenceId);

    boolean anyFinished = false;
    boolean anyTie = false;
    for (JsonObject game : list("games")) {
      if (num(game, "league_id") == num(league, "league_id") && num(game, "status") == 3) {
        anyFinished = true;
        anyTie |= total(game, 0) == total(game, 1);
      }
    }
    List<String> labels = new ArrayList<>(List.of("W", "L"));
    if (anyTie) {
      labels.add("T");
    }
    labels.add("PCT");
    JsonArray header = new JsonArray();
    JsonArray row = new JsonArray();
    header.add(column("TEAM", 40, "weight", "left"));
    row.add(column(null, 40, "weight", "left"));
    for (String label : labels) {
      int width = "PCT".equals(label) ? 48 : 30;
      header.add(column(label, width, "constant", "center"));
      row.add(column(null, width, "constant", "center"));
    }
    JsonObject config = new JsonObject();
    config.add("header_columns", header);
    config.add("row_columns", row);
    reply.add("column_config", config);

    JsonArray rows = new JsonArray();
    JsonArray groups = league.getAsJsonArray("conferences");
    if (groups.size() == 0) {
      JsonObject whole = new JsonObject();
      whole.addProperty("filter_id", 0);
      whole.add("name", league.get("extended_name"));
      groups = new JsonArray();
      groups.add(whole);
    }
    for (JsonElement g : groups) {
      JsonObject group = g.getAsJsonObject();
      if (!anyFinished || conferenceId != null && conferenceId != 0 && num(group, "filter_id") != conferenceId) {
        continue;
      }
      List<JsonObject> teams = new ArrayList<>();
      for (JsonObject team : list("teams")) {
        if (num(team, "league_id") == num(league, "league_id") && inConference(team, num(group, "filter_id"))) {
          teams.add(team);
        }
      }
      teams.sort((a, b) -> pct(record(num(b, "team_id"))).compareTo(pct(record(num(a, "team_id")))));
      JsonObject headerRow = new JsonObject();
      headerRow.addProperty("type", "header");
      JsonArray headerValues = new JsonArray();
      headerValues.add(group.get("name"));
      labels.forEach(headerValues::add);
      headerRow.add("col_values", headerValues);
      JsonArray teamRows = new JsonArray();
      for (JsonObject team : teams) {
        int[] record = record(num(team, "team_id"));
        JsonObject teamRow = new JsonObject();
        teamRow.addProperty("type", "row");
        JsonArray values = new JsonArray();
        values.add(team.get("name"));
        values.add(String.valueOf(record[0]));
        values.add(String.valueOf(record[1]));
        if (anyTie) {
          values.add(String.valueOf(record[2]));
        }
        values.add(pct(record));
        teamRow.add("col_values", values);
        teamRows.add(teamRow);
      }
      headerRow.add("rows", teamRows);
      rows.add(headerRow);
    }
    reply.add("rows", rows);
    reply.add("time_format", data.get("update_format"));
    reply.addProperty("update_date", clock.millis() / 1000);
    return reply;
  }

  // Teams

  /** The teams listed in "teams" by sport, or else the league's teams by conference. */
  private static JsonObject teams(Map<String, String> form) {
    JsonObject league = league(form);
    JsonObject reply = withLeagues(league);
    Integer conferenceId = intOf(form.get("conference_id"));
    addFilters(reply, league.getAsJsonArray("conferences"), conferenceId);
    List<String> listed = keys(form.get("teams"), "teams");

    Map<String, JsonObject> sections = new LinkedHashMap<>();
    for (JsonObject team : list("teams")) {
      JsonObject teamLeague = findLeague(num(team, "league_id"));
      String name;
      if (form.containsKey("teams")) {
        if (!listed.contains(key(team))) {
          continue;
        }
        name = sportName(num(teamLeague, "sport_id"));
      } else {
        if (teamLeague != league || !inConference(team, conferenceId)) {
          continue;
        }
        name = league.get("extended_name").getAsString();
        for (JsonElement conference : league.getAsJsonArray("conferences")) {
          if (num(conference.getAsJsonObject(), "filter_id") == num(team, "conference_id")) {
            name = conference.getAsJsonObject().get("name").getAsString();
          }
        }
      }
      JsonObject section = sections.get(name);
      if (section == null) {
        section = new JsonObject();
        section.addProperty("sport_display_name", name);
        section.add("teams", new JsonArray());
        sections.put(name, section);
      }
      section.getAsJsonArray("teams").add(teamJson(team));
    }
    JsonArray sectionList = new JsonArray();
    for (JsonObject section : sections.values()) {
      sectionList.add(section);
    }
    reply.add("team_sections", sectionList);
    if (form.containsKey("teams")) {
      // A reply computed from the user's own team list is not one to share: no ttl, so not cached.
      reply.remove("ttl");
    }
    return reply;
  }

  // Push

  /**
   * Keeps the device's enroll flag, followed teams (only known teams that can be followed) and
   * push keys, and answers them back.
   */
  private static JsonObject push(Map<String, String> form) {
    JsonObject device;
    synchronized (devices) {
      device = devices.computeIfAbsent(String.valueOf(form.get("uuid")), k -> new JsonObject());
    }
    if (form.containsKey("enroll")) {
      device.addProperty("enroll", form.get("enroll"));
    }
    List<String> followable = new ArrayList<>();
    for (JsonObject team : list("teams")) {
      if ("Y".equals(team.get("can_follow").getAsString())) {
        followable.add(key(team));
      }
    }
    for (String name : new String[] {"followed_teams", "push_notifications"}) {
      JsonArray values = new JsonArray();
      for (String value : keys(form.get(name), name)) {
        if (name.equals("push_notifications") || followable.contains(value)) {
          values.add(value);
        }
      }
      device.add(name, values);
    }
    JsonObject reply = device.deepCopy();
    reply.addProperty("success", true);
    return reply;
  }
}
