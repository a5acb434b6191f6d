package com.zallelia.klivet.Modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer given to one question, posted to the survey web service; an empty Mod is unanswered.
 */
public class SurveyResult implements Serializable {

    @SerializedName("IDSurvey")
    private int IDSurvey;

    @SerializedName("Mod")
    private String Mod = "";

    public SurveyResult(int idSurvey) {
        IDSurvey = idSurvey;
    }

    public void setMod(String mod) {
        Mod = mod;
    }
}
