// Stand-in for the dmcbig MediaPicker's Media (not served by any registry): written from the app's calls.
package com.dmcbig.mediapicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A picked or previewed image/video: its path (a file path or a URL) and what the store knows of it. */
public class Media implements Parcelable, Serializable {
    public String path;
    public String name;
    public long time;
    public int mediaType;
    public long size;
    public int id;
    public String parentDir;

    public Media(String path, String name, long time, int mediaType, long size, int id, String parentDir) {
        this.path = path;
        this.name = name;
        this.time = time;
        this.mediaType = mediaType;
        this.size = size;
        this.id = id;
        this.parentDir = parentDir;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(time);
        dest.writeInt(mediaType);
        dest.writeLong(size);
        dest.writeInt(id);
        dest.writeString(parentDir);
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in.readString(), in.readString(), in.readLong(), in.readInt(), in.readLong(), in.readInt(), in.readString());
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
