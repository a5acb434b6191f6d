package com.zallelia.klivet.Modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One survey question as the survey web service sends it: Question is "title~text[~text2]",
 * ModList its answers.
 */
public class Survey implements Serializable {

    @SerializedName("Question")
    private String Question;

    @SerializedName("ModList")
    private List<ModList> ModList;

    public String getQuestion() {
        return Question;
    }

    public List<ModList> getModList() {
        return ModList;
    }
}
