/*
 * Holds one league either as Gson maps it from JSON or as build parses it from a pipe-delimited
 * string. The offseason, main-league and new flags are plain strings rather than booleans.
 */
package com.veltalix.sportsscores.json.objects;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.StringUtils;

public class League {

  private static final String TAG = "League";

  @SerializedName("league_id")
  private Integer leagueId;

  @SerializedName("sport_id")
  private Integer sportId;

  @SerializedName("name")
  private String name;

  @SerializedName("extended_name")
  private String extendedName;

  @SerializedName("image_name")
  private String imageName;

  @SerializedName("is_offseason")
  private String isOffseason;

  @SerializedName("is_main_league")
  private String isMainLeague;

  @SerializedName("is_new")
  private String isNew;


  /**
   * Parses exactly five pipe-separated fields: id, sport id, name, extended name and image name.
   * For example, "3|1|Name|Extended|img" gives leagueId 3 and sportId 1. Any other field count
   * logs a warning and returns a League with every field null. When the StringUtils.isNotEmpty check fails,
   * that empty League is returned with no warning.
   */
  public static League build(String leagueStr) {
    League league = new League();
    if (StringUtils.isNotEmpty(leagueStr)) {
      // The pipe is escaped because split takes a regex, where a bare pipe means alternation.
      // Trailing empty fields are dropped, so "3|1|Name|Extended|" yields four fields and fails
      // the count check.
      String[] fields = leagueStr.split("\\|");
      if (fields.length == 5) {
        // A non-numeric id makes Integer.valueOf throw NumberFormatException out of build, and no
        // League is returned.
        league.setLeagueId(Integer.valueOf(fields[0]));
        league.setSportId(Integer.valueOf(fields[1]));
        league.setName(fields[2]);
        league.setExtendedName(fields[3]);
        league.setImageName(fields[4]);
        // A League built from a string always gets the fixed flags "N", "Y" and "N", while
        // JSON-mapped leagues carry whatever values the feed sends.
        league.setIsOffseason("N");
        league.setIsMainLeague("Y");
        league.setIsNew("N");
      }
      else {
        Log.w(TAG,
              "Error trying to build League from string, param length is " + fields.length + " and should be 5");
      }
    }
    return league;
  }

  public String getExtendedName() {
    return extendedName;
  }

  public String getImageName() {
    return imageName;
  }

  public String getIsMainLeague() {
    return isMainLeague;
  }

  public String getIsNew() {
    return isNew;
  }

  public String getIsOffseason() {
    return isOffseason;
  }

  public Integer getLeagueId() {
    return leagueId;
  }

  public String getName() {
    return name;
  }

  public Integer getSportId() {
    return sportId;
  }

  public void setExtendedName(String extendedName) {
    this.extendedName = extendedName;
  }

  public void setImageName(String imageName) {
    this.imageName = imageName;
  }

  public void setIsMainLeague(String isMainLeague) {
    this.isMainLeague = isMainLeague;
  }

  public void setIsNew(final String isNew) {
    this.isNew = isNew;
  }

  public void setIsOffseason(String isOffseason) {
    this.isOffseason = isOffseason;
  }

  public void setLeagueId(Integer leagueId) {
    this.leagueId = leagueId;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSportId(Integer sportId) {
    this.sportId = sportId;
  }
}
