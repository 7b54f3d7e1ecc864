/*
 * Plain holder for one event: id, type, place, titles in two languages, an event date, an end time
 * and a multi-date flag. It is filled either all at once through the full constructor or field by
 * field through setters on an empty instance. No field is checked, so any of them may stay null,
 * and is_multiple_date defaults to false.
 */
package eu.garvania.mobile.model;

import java.util.Date;

public class EventModel {
    private String id;
    private String type;
    private String place;
    private String title_IT;
    private String title_EN;
    private Date to_time;
    private boolean is_multiple_date;
    private Date event_date;

    /**
     * Arguments are stored as given and the Date references are not copied, so a later change to a
     * passed Date shows through the getters.
     */
    public EventModel(String id, String type, String place, String title_IT, String title_EN, Date to_time, boolean is_multiple_date, Date event_date) {
        this.id = id;
        this.type = type;
        this.place = place;
        this.title_IT = title_IT;
        this.title_EN = title_EN;
        this.to_time = to_time;
        this.is_multiple_date = is_multiple_date;
        this.event_date = event_date;
    }

    public EventModel() {
    }

    public Date getEvent_date() {
        return event_date;
    }

    public void setEvent_date(Date event_date) {
        this.event_date = event_date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getTitle_IT() {
        return title_IT;
    }

    public void setTitle_IT(String title_IT) {
        this.title_IT = title_IT;
    }

    public String getTitle_EN() {
        return title_EN;
    }

    public void setTitle_EN(String title_EN) {
        this.title_EN = title_EN;
    }

    public Date getTo_time() {
        return to_time;
    }

    public void setTo_time(Date to_time) {
        this.to_time = to_time;
    }

    /**
     * The boolean getter adds "is" to a field already named is_multiple_date, which gives
     * isIs_multiple_date.
     */
    public boolean isIs_multiple_date() {
        return is_multiple_date;
    }

    public void setIs_multiple_date(boolean is_multiple_date) {
        this.is_multiple_date = is_multiple_date;
    }
}
