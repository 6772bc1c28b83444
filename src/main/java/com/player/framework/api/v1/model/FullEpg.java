/*
 * Holds one programme-guide entry bound from JSON. Start and end are kept as text in "yyyy-MM-dd
 * HH:mm:ss", and start and stop also as epoch seconds stored as strings. The helpers turn these
 * into display strings, a progress percentage and millisecond values. Title and description are
 * Base64-decoded each time they are read. Each instance builds its own two date formats in the
 * constructor, and the formatting methods share them.
 */
package com.player.framework.api.v1.model;

import android.util.Base64;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FullEpg implements Serializable {
    private String channel_id;
    private String description;
    private String end;
    private String epg_id;
    private String has_archive;
    private String id;
    private String lang;
    private String now_playing;
    private String start;
    private String start_timestamp;
    private String stop_timestamp;
    private String title;

    /**
     * inputFormat both parses the start/end text and prints start_timestamp back in that same
     * form; outputFormat prints the 12-hour display.
     */
    private DateFormat inputFormat;
    private DateFormat outputFormat;

    public FullEpg() {
        inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // hh is the 1-12 hour, so 13:05 prints "01:05 PM" and noon prints "12:00 PM".
        outputFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
    }

    public String getFormattedStartDateTimestamp() {

        Calendar calendar = Calendar.getInstance();
        // start_timestamp is in seconds, so it is scaled to milliseconds (1000 becomes 1000000)
        // and printed in the formatter's default time zone.
        calendar.setTimeInMillis(getStart_timestamp() * 1000L);
        return inputFormat.format(calendar.getTime());
    }

    public String getFormattedStartStopTime (){
        String date = "";
        try {
            // Both text times are reprinted on the 12-hour clock, so 13:05:00 to 14:00:00 gives
            // "01:05 PM - 02:00 PM". If either parse fails, the result stays the empty string,
            // because the assignment happens only after both parses succeed.
            date = outputFormat.format(inputFormat.parse(getStart())) + " - " + outputFormat.format(inputFormat.parse(getEnd()));
        } catch (ParseException e){
            e.printStackTrace();
        }
        return date;
    }

    public String getFormattedStartStopTimestamp() {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getStart_timestamp() * 1000L);
        // Uses Android's DateFormat on the same 12-hour pattern. The one calendar is moved to the
        // stop time only after the start has been formatted.
        String date = android.text.format.DateFormat.format("hh:mm a", calendar).toString();
        calendar.setTimeInMillis(getStop_timestamp() * 1000L);
        date = date + " - " + android.text.format.DateFormat.format("hh:mm a", calendar).toString();

        return date;
    }

    public int getProgressPercentage() {
        long fromFat = getStart_timestamp()*1000L;
        long toFat = getStop_timestamp()*1000L;
        Date todayDate = new Date();
        long today = todayDate.getTime();

        // Gives the elapsed share of the programme, truncated toward zero: start 0 s, stop 100 s
        // and now 25.5 s give 25. It isn't clamped, so it is negative before the start and above
        // 100 after the end.
        int percent = (int)( ((today-fromFat)/(float)(toFat-fromFat)) * 100);
        return percent;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getDescription() {
        // The stored text is Base64. It is decoded with the platform default charset on every
        // call, so the field keeps the encoded form.
        return description == null ? null : new String(android.util.Base64.decode(description,android.util.Base64.DEFAULT));
    }

    public String getEnd() {
        return end;
    }

    public String getEpg_id() {
        return epg_id;
    }

    public String getHas_archive() {
        return has_archive;
    }

    public String getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public String getNow_playing() {
        return now_playing;
    }

    public String getStart() {
        return start;
    }

    public long getStart_timestamp() {
        // Parses on each call. A null or non-numeric value throws NumberFormatException, which
        // every timestamp-based helper here passes on to its caller.
        return Long.parseLong(start_timestamp);
    }

    public long getStopTimestampMS() {
        // Seconds to milliseconds, so 90 gives 90000.
        long out =  getStop_timestamp();
        return out * 1000L;
    }

    public long getStop_timestamp() {
        return Long.parseLong(stop_timestamp);
    }

    public String getTitle() {
        return title == null ? null : new String(android.util.Base64.decode(title,android.util.Base64.DEFAULT));
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setEpg_id(String epg_id) {
        this.epg_id = epg_id;
    }

    public void setHas_archive(String has_archive) {
        this.has_archive = has_archive;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setNow_playing(String now_playing) {
        this.now_playing = now_playing;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStart_timestamp(String start_timestamp) {
        this.start_timestamp = start_timestamp;
    }

    public void setStop_timestamp(String stop_timestamp) {
        this.stop_timestamp = stop_timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
