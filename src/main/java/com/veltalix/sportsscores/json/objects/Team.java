/*
 * Describes one team as Gson reads it: names, colors, league, sport and team ids, score, rank,
 * hits, errors, record text and six status texts. Numbers are boxed, so a key absent from the JSON
 * leaves null and unboxing it throws NullPointerException. eventSectionIndex and teamIndex carry
 * no SerializedName; under Gson's default naming they would match keys spelled like the field
 * names.
 */
package com.veltalix.sportsscores.json.objects;

import com.google.gson.annotations.SerializedName;

public class Team {
    /**
     * Flag-like value held as text, not boolean, so it has to be compared as a string.
     */
    @SerializedName("can_follow")
    private String  canFollow;
    @SerializedName("color")
    private String  color;
    @SerializedName("errors")
    private Integer errors;
    /**
     * This class never derives it; it holds only what setEventSectionIndex stores.
     */
    private Integer eventSectionIndex;
    /**
     * Held as text like canFollow, so test its value as a string.
     */
    @SerializedName("has_possession")
    private String  hasPossession;
    @SerializedName("hits")
    private Integer hits;
    /**
     * Long, so equals against an Integer id is false even when the numbers match; convert before
     * comparing.
     */
    @SerializedName("league_id")
    private Long    leagueId;
    @SerializedName("name")
    private String  name;
    @SerializedName("rank")
    private Integer rank;
    @SerializedName("record")
    private String  record;
    /**
     * Boxed and null when the key is missing; a null score is not zero, so check before unboxing
     * or adding.
     */
    @SerializedName("score")
    private Integer score;
    @SerializedName("second_color")
    private String  secondColor;
    @SerializedName("secondary_name")
    private String  secondaryName;
    @SerializedName("shadow_color")
    private String  shadowColor;
    /**
     * Long like leagueId, with the same rule for comparing against Integer ids.
     */
    @SerializedName("sport_id")
    private Long    sportId;
    /**
     * Six separate status texts, each filled only from its own key; none is derived from another.
     */
    @SerializedName("status_text1")
    private String  statusText1;
    @SerializedName("status_text2")
    private String  statusText2;
    @SerializedName("status_text3")
    private String  statusText3;    
    @SerializedName("status_text4")
    private String  statusText4;
    @SerializedName("status_text5")
    private String  statusText5;    
    @SerializedName("status_text6")
    private String  statusText6;    
    /**
     * Long, like leagueId and sportId.
     */
    @SerializedName("team_id")
    private Long    teamId;
    /**
     * Like eventSectionIndex, never derived here; only setTeamIndex changes it.
     */
    private Integer teamIndex;
    
    public String getCanFollow() {
        return canFollow;
    }
    public String getColor() {
        return color;
    }
    public Integer getErrors() {
        return errors;
    }
    public Integer getEventSectionIndex() {
        return eventSectionIndex;
    }
    public String getHasPossession() {
        return hasPossession;
    }    
    public Integer getHits() {
        return hits;
    }

    public Long getLeagueId() {
        return leagueId;
    }

    public String getName() {
        return name;
    }

    public Integer getRank() {
        return rank;
    }

    public String getRecord() {
        return record;
    }
    public Integer getScore() {
        return score;
    }

    public String getSecondColor() {
        return secondColor;
    }

    public String getSecondaryName() {
        return secondaryName;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public Long getSportId() {
        return sportId;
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

    public String getStatusText6() {
        return statusText6;
    }
    
    public Long getTeamId() {
        return teamId;
    }

    public Integer getTeamIndex() {
        return teamIndex;
    }    
    
    public void setCanFollow(String canFollow) {
        this.canFollow = canFollow;
    }
    public void setColor(String color) {
        this.color = color;
    }
    public void setErrors(Integer errors) {
        this.errors = errors;
    }
    public void setEventSectionIndex(Integer eventSectionIndex) {
        this.eventSectionIndex = eventSectionIndex;
    }    
    public void setHasPossession(String hasPossession) {
        this.hasPossession = hasPossession;
    }
    public void setHits(Integer hits) {
        this.hits = hits;
    }

    public void setLeagueId(Long leagueId) {
        this.leagueId = leagueId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setSecondColor(String secondColor) {
        this.secondColor = secondColor;
    }

    public void setSecondaryName(String secondaryName) {
        this.secondaryName = secondaryName;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setSportId(Long sportId) {
        this.sportId = sportId;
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
    public void setStatusText6(String statusText6) {
        this.statusText6 = statusText6;
    }
    
    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public void setTeamIndex(Integer teamIndex) {
        this.teamIndex = teamIndex;
    }
}
