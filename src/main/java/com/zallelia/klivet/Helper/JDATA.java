/*
 * Gives the shape Gson fills from a JSON object with "Status" and "Content" keys, exposing them as
 * a read-only integer and string.
 */
package com.zallelia.klivet.Helper;

import com.google.gson.annotations.SerializedName;

public class JDATA {

    @SerializedName("Status")
    private int Status;

    @SerializedName("Content")
    private String Content;

    public int getStatus() {
        return Status;
    }

    public String getContent() {
        return Content;
    }
}
