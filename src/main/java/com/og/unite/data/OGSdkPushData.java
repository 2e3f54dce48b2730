/*
 * Data holder for one stored notification task, with getters and setters for every field. It is
 * Parcelable so it can cross process or intent boundaries. The private Parcel constructor and
 * writeToParcel read and write the fields in one fixed order, and CREATOR is how the platform
 * rebuilds it.
 */
package com.og.unite.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One stored notification task. Type 1 fires at hour:minute, type 2 startAfter seconds from now.
 */
public class OGSdkPushData implements Parcelable {
    /**
     * MKSystem.startDaysNotifition passes this id to the push centre's cancel.
     */
    private int id;
    private int type;
    /**
     * Local time of day, used by type 1 tasks.
     */
    private int hour;
    private int minute;
    /**
     * Seconds from now, used by type 2 tasks.
     */
    private long startAfter;
    private long interval;
    private int icon;
    /**
     * MKSystem compares this with the Days key to find the daily tasks among those stored.
     */
    private String ticker;
    private String title;
    private String msg;
    private String actPath;
    private String actExtra;
    /**
     * Holds one of the MKConstants push types, which chooses the notification's background.
     */
    private String fromto;

    public OGSdkPushData() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. A field added to one
     * method but not the other, or at a different position, shifts every later field.
     */
    private OGSdkPushData(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        startAfter = in.readLong();
        interval = in.readLong();
        icon = in.readInt();
        // readString returns null for a string written as null, so null fields come back as null.
        ticker = in.readString();
        title = in.readString();
        msg = in.readString();
        actPath = in.readString();
        actExtra = in.readString();
        fromto = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeLong(startAfter);
        dest.writeLong(interval);
        dest.writeInt(icon);
        dest.writeString(ticker);
        dest.writeString(title);
        dest.writeString(msg);
        dest.writeString(actPath);
        dest.writeString(actExtra);
        dest.writeString(fromto);
    }

    @Override
    public int describeContents() {
        // None of the fields are file descriptors, so no content flags are set.
        return 0;
    }

    /**
     * Parcelable needs this public static field; the platform looks it up by name to rebuild
     * objects from a Parcel.
     */
    public static final Creator<OGSdkPushData> CREATOR = new Creator<OGSdkPushData>() {
        @Override
        public OGSdkPushData createFromParcel(Parcel in) {
            return new OGSdkPushData(in);
        }

        @Override
        public OGSdkPushData[] newArray(int size) {
            return new OGSdkPushData[size];
        }
    };

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getHour() { return hour; }
    public void setHour(int hour) { this.hour = hour; }
    public int getMinute() { return minute; }
    public void setMinute(int minute) { this.minute = minute; }
    public long getStartAfter() { return startAfter; }
    public void setStartAfter(long startAfter) { this.startAfter = startAfter; }
    public long getInterval() { return interval; }
    public void setInterval(long interval) { this.interval = interval; }
    public int getIcon() { return icon; }
    public void setIcon(int icon) { this.icon = icon; }
    public String getTicker() { return ticker; }
    public void setTicker(String ticker) { this.ticker = ticker; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getActPath() { return actPath; }
    public void setActPath(String actPath) { this.actPath = actPath; }
    public String getActExtra() { return actExtra; }
    public void setActExtra(String actExtra) { this.actExtra = actExtra; }
    public String getFromto() { return fromto; }
    public void setFromto(String fromto) { this.fromto = fromto; }

    @Override
    public String toString() {
        // Every field is printed, message text included, which gives a full record for logging.
        return "OGSdkPushData{id=" + id + ", type=" + type + ", hour=" + hour + ", minute=" + minute
                + ", startAfter=" + startAfter + ", interval=" + interval + ", icon=" + icon
                + ", ticker='" + ticker + "', title='" + title + "', msg='" + msg + "', actPath='" + actPath
                + "', actExtra='" + actExtra + "', fromto='" + fromto + "'}";
    }
}
