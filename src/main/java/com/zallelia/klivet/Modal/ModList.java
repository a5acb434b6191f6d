package com.zallelia.klivet.Modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One answer of a survey question: IDSurvey names the question, Mod the answer's code, Answer its
 * text.
 */
public class ModList implements Serializable {

    @SerializedName("IDSurvey")
    private int IDSurvey;

    @SerializedName("Mod")
    private String Mod;

    @SerializedName("Answer")
    private String Answer;

    public int getIDSurvey() {
        return IDSurvey;
    }

    public String getMod() {
        return Mod;
    }

    public String getAnswer() {
        return Answer;
    }
}
