/*
 * Holds a speaker's name, title, description and drawable resource id, with setters to build it
 * and a Parcelable form to carry it in an Intent. The Parcel constructor reads three strings and
 * then the int in exactly the order writeToParcel writes them, so the two must always change
 * together.
 */
package com.zallelia.klivet.Modal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One speaker of the symposium; travels to SpeakerDetailActivity as a Parcelable.
 */
public class Speaker implements Parcelable {

    private String name;
    private String title;
    private String description;
    private int imageDarawable;

    public Speaker() {
    }

    protected Speaker(Parcel in) {
        name = in.readString();
        title = in.readString();
        description = in.readString();
        imageDarawable = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild a Speaker from a Parcel.
     * newArray only allocates the typed array.
     */
    public static final Creator<Speaker> CREATOR = new Creator<Speaker>() {
        @Override
        public Speaker createFromParcel(Parcel in) {
            return new Speaker(in);
        }

        @Override
        public Speaker[] newArray(int size) {
            return new Speaker[size];
        }
    };

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public int getImageDarawable() { return imageDarawable; }

    public void setImageDarawable(int imageDarawable) { this.imageDarawable = imageDarawable; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(imageDarawable);
    }
}
