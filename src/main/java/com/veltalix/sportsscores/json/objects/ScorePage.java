/*
 * Carries a header text and two Long values that Gson reads from the begin_milli and end_milli
 * keys. All fields are boxed, so an absent key leaves null and unboxing it throws
 * NullPointerException.
 */
package com.veltalix.sportsscores.json.objects;

import com.google.gson.annotations.SerializedName;

public class ScorePage {
    @SerializedName("begin_milli")
    private Long    beginMilli;
    @SerializedName("end_milli")
    private Long    endMilli;    
    @SerializedName("header")
    private String  header;
    
    public Long getBeginMilli() {
        return beginMilli;
    }
    public Long getEndMilli() {
        return endMilli;
    }
    public String getHeader() {
        return header;
    }
    public void setBeginMilli(Long beginMilli) {
        this.beginMilli = beginMilli;
    }
    public void setEndMilli(Long endMilli) {
        this.endMilli = endMilli;
    }
    public void setHeader(String header) {
        this.header = header;
    }
}
