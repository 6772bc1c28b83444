/*
 * Models one programme-guide entry with a channel, start and end times and a Base64 title. From
 * these it derives display values at the moment of each call: clock strings, a progress percentage
 * and whether the entry is playing or ending soon. Identity is by id alone, so entries from
 * different fetches compare equal and share hash buckets. The time-based methods assume start and
 * end are set.
 */
package com.player.framework.api.v3.model;

import android.util.Base64;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseEpg extends BaseModel implements Serializable {
    private String channelId;
    private Date end;
    private String id;
    /**
     * transient keeps these formatters out of Java serialization; an instance restored that way
     * has them as null, because this class's constructor does not run then.
     */
    private transient DateFormat inputFormat;
    private transient DateFormat outputFormat;
    private Date start;
    private String title;

    public BaseEpg() {
        this.inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        this.outputFormat = new SimpleDateFormat("KK:mm a", Locale.ENGLISH);
    }

    /**
     * This is plain Base64 of UTF-8 text, not decryption. Null passes through as null, while
     * malformed Base64 makes android.util.Base64 throw IllegalArgumentException.
     */
    protected String decode(String encryptedData) {
        if (encryptedData == null) return null;
        byte[] decode = Base64.decode(encryptedData, Base64.DEFAULT);
        return new String(decode, StandardCharsets.UTF_8);
    }

    /**
     * Two distinct entries are unequal whenever either id is null, so id-less entries never merge
     * in a set. Equal ids with the same exact class mean equal entries, regardless of title or
     * times.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseEpg that = (BaseEpg) o;
        if(that.getId() == null || getId() == null) return false;
        return Objects.equals(getId(), that.getId());
    }

    /**
     * Uses the device's default time zone and a 12-hour clock, so 14:05 shows as 02:05 PM.
     */
    public String getFormattedEnd() {
        return android.text.format.DateFormat.format("hh:mm a", this.end).toString();
    }

    public String getFormattedStart() {
        return android.text.format.DateFormat.format("hh:mm a", this.start).toString();
    }

    /**
     * The division is done in float, so it never throws: a start of 10:00, an end of 11:00 and now
     * at 10:15 give 15/60*100 = 25. The result is not clamped, so it is negative before the start
     * and above 100 after the end, and equal start and end give infinity or NaN.
     */
    public float getProgressPercentage() {
        long startTime = getStart().getTime();
        long endTime = getEnd().getTime();
        long currentTime = new Date().getTime();
        return ((float) (currentTime - startTime)) / (endTime - startTime) * 100.0F;
    }

    /**
     * Both comparisons are strict, so at exactly the start or end instant this returns false.
     */
    public boolean isNowPlaying() {
        Date now = new Date();
        return now.after(this.start) && now.before(this.end);
    }

    public String getChannelId() {
        return this.channelId;
    }

    public Date getEnd() {
        return this.end;
    }

    /**
     * Integer division turns milliseconds into whole seconds, dropping the remainder.
     */
    public long getEndTimeStamp() {
        return this.end.getTime() / 1000;
    }

    public String getFormattedStartEnd() {
        return getFormattedStart() + " - " + getFormattedEnd();
    }

    public String getId() {
        return this.id;
    }

    public Date getStart() {
        return this.start;
    }

    public long getStartTimeStamp() {
        return this.start.getTime() / 1000;
    }

    /**
     * Decodes on every call; the field keeps the Base64 form, so setTitle expects encoded text.
     */
    public String getTitle() {
        return decode(this.title);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: entries equal by id share that id's hash, and a null id hashes
        // to 0.
        return Objects.hashCode(getId());
    }

    /**
     * True from ten seconds before the end onward, including after it: with the end at 12:00:00, a
     * time of 11:59:51 passes because 11:59:50 <= 11:59:51.
     */
    public boolean isEndingSoon() {
        long endTime = this.end.getTime();
        long currentTime = new Date().getTime();
        return endTime - 10000 <= currentTime;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setEnd(Date date) {
        this.end = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStart(Date date) {
        this.start = date;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
