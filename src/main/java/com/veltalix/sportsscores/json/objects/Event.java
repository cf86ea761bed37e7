/*
 * Gson maps one scored event from the JSON feed onto this holder. It carries status texts, start
 * time, league and sport ids, the teams and periods taking part, and sport-specific values such as
 * the count fields and laps. Number fields are boxed, so a key that is absent stays null instead
 * of becoming zero. The two lists start empty and keep that value when their keys are missing and
 * Gson builds the object through the no-arg constructor. The getters return the stored lists
 * themselves, so changes made through them change this event.
 */
package com.veltalix.sportsscores.json.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Event {

  /**
   * Kept as the numeric id from the JSON, with no mapping to a type in this class.
   */
  @SerializedName("cell_type_id")
  private Integer cellTypeId;

  @SerializedName("scores_event_id")
  private String scoresEventId;

  @SerializedName("event_status_id")
  private Integer eventStatusId;

  /**
   * The five status texts are separate fields, one for each numbered JSON key, not an array.
   */
  @SerializedName("status_text1")
  private String statusText1;

  @SerializedName("status_text2")
  private String statusText2;

  @SerializedName("status_text3")
  private String statusText3;

  @SerializedName("status_text4")
  private String statusText4;

  @SerializedName("status_text5")
  private String statusText5;

  @SerializedName("league_id")
  private Integer leagueId;

  /**
   * Stored as the raw number from the JSON; no unit or time zone is applied here.
   */
  @SerializedName("start_datetime")
  private Long startDatetime;

  @SerializedName("flag")
  private String flag;

  /**
   * Starts as an empty list, but setTeamsList or an explicit JSON null can replace it with null.
   */
  @SerializedName("teams")
  private List<Team> teamsList = new ArrayList<>();

  @SerializedName("periods")
  private List<Period> periodsList = new ArrayList<>();

  @SerializedName("possession_icon")
  private String possessionIcon;

  /**
   * Boxed, so a missing count stays null and can be told apart from a count of zero.
   */
  @SerializedName("out_count")
  private Integer outCount;

  @SerializedName("ball_count")
  private Integer ballCount;

  @SerializedName("strike_count")
  private Integer strikeCount;

  @SerializedName("infield_pic_name")
  private String infieldPicName;

  /**
   * Kept as the raw JSON string rather than parsed into a boolean.
   */
  @SerializedName("is_weekly")
  private String isWeekly;

  @SerializedName("laps")
  private Integer laps;

  @SerializedName("sport_id")
  private Integer sportId;

  @SerializedName("time_format")
  private String timeFormat;

  public Integer getBallCount() {
    return ballCount;
  }

  public Integer getCellTypeId() {
    return cellTypeId;
  }

  public Integer getEventStatusId() {
    return eventStatusId;
  }

  public String getFlag() {
    return flag;
  }

  public String getInfieldPicName() {
    return infieldPicName;
  }

  public String getIsWeekly() {
    return isWeekly;
  }

  public Integer getLaps() {
    return laps;
  }

  public Integer getLeagueId() {
    return leagueId;
  }

  public Integer getOutCount() {
    return outCount;
  }

  /**
   * Returns the stored list without copying it.
   */
  public List<Period> getPeriodsList() {
    return periodsList;
  }

  public String getPossessionIcon() {
    return possessionIcon;
  }

  public String getScoresEventId() {
    return scoresEventId;
  }

  public Integer getSportId() {
    return sportId;
  }

  public Long getStartDatetime() {
    return startDatetime;
  }

  public String getStatusText1() {
    return statusText1;
  }

  public String getStatusText2() {
    return statusText2;
  }

  public String getStatusText3() {
    return statusText3;
  }

  public String getStatusText4() {
    return statusText4;
  }

  public String getStatusText5() {
    return statusText5;
  }

  public Integer getStrikeCount() {
    return strikeCount;
  }

  public List<Team> getTeamsList() {
    return teamsList;
  }

  public String getTimeFormat() {
    return timeFormat;
  }

  public void setBallCount(Integer ballCount) {
    this.ballCount = ballCount;
  }

  public void setCellTypeId(Integer cellTypeId) {
    this.cellTypeId = cellTypeId;
  }

  public void setEventStatusId(Integer eventStatusId) {
    this.eventStatusId = eventStatusId;
  }

  public void setFlag(String flag) {
    this.flag = flag;
  }

  public void setInfieldPicName(String infieldPicName) {
    this.infieldPicName = infieldPicName;
  }

  public void setIsWeekly(String isWeekly) {
    this.isWeekly = isWeekly;
  }

  public void setLaps(Integer laps) {
    this.laps = laps;
  }

  public void setLeagueId(Integer leagueId) {
    this.leagueId = leagueId;
  }

  public void setOutCount(Integer outCount) {
    this.outCount = outCount;
  }

  public void setPeriodsList(List<Period> periodsList) {
    this.periodsList = periodsList;
  }

  public void setPossessionIcon(String possessionIcon) {
    this.possessionIcon = possessionIcon;
  }

  public void setScoresEventId(String scoresEventId) {
    this.scoresEventId = scoresEventId;
  }

  public void setSportId(Integer sportId) {
    this.sportId = sportId;
  }

  public void setStartDatetime(Long startDatetime) {
    this.startDatetime = startDatetime;
  }

  public void setStatusText1(String statusText1) {
    this.statusText1 = statusText1;
  }

  public void setStatusText2(String statusText2) {
    this.statusText2 = statusText2;
  }

  public void setStatusText3(String statusText3) {
    this.statusText3 = statusText3;
  }

  public void setStatusText4(String statusText4) {
    this.statusText4 = statusText4;
  }

  public void setStatusText5(String statusText5) {
    this.statusText5 = statusText5;
  }

  public void setStrikeCount(Integer strikeCount) {
    this.strikeCount = strikeCount;
  }

  public void setTeamsList(List<Team> teamsList) {
    this.teamsList = teamsList;
  }

  public void setTimeFormat(String timeFormat) {
    this.timeFormat = timeFormat;
  }
}
