/*
 * Carries one period's name and its home and visitor scores, which Gson fills from the keys named
 * in each SerializedName. Scores are held as text, not numbers, and any key missing from the JSON
 * leaves its field null.
 */
package com.veltalix.sportsscores.json.objects;

import com.google.gson.annotations.SerializedName;

public class Period {
    @SerializedName("home_score")
    private String  homeScore;
    @SerializedName("name")
    private String  name;
    @SerializedName("visitor_score")
    private String  visitorScore;    
    
    public String getHomeScore() {
        return homeScore;
    }
    public String getName() {
        return name;
    }
    public String getVisitorScore() {
        return visitorScore;
    }
    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setVisitorScore(String visitorScore) {
        this.visitorScore = visitorScore;
    }    
}
