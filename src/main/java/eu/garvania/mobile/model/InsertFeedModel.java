package eu.garvania.mobile.model;

/**
 * The form fields of a feed being inserted or edited. An empty feed id means a new feed; the
 * linked event, document and video ids and the link are sent only when set.
 */
public class InsertFeedModel {
    /**
     * Fields are null until set. The setters store values unchanged and do no format check.
     */
    private String feedID;
    private String title;
    private String description;
    /**
     * The date and the time are kept apart. Only the date has a documented format.
     */
    private String creationDate;
    private String creationTime;
    private String use_ambro_image;
    private String eventID;
    private String docID;
    private String videoID;
    private String link;

    public String getFeedID() {
        return feedID;
    }

    /**
     * An empty feedID makes the save insert a new feed instead of editing one.
     */
    public void setFeedID(String feedID) {
        this.feedID = feedID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * yyyy-MM-dd.
     */
    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    /**
     * "1" when the feed shows the linked item's image, else "0".
     */
    public String getUse_ambro_image() {
        return use_ambro_image;
    }

    public void setUse_ambro_image(String use_ambro_image) {
        this.use_ambro_image = use_ambro_image;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getDocID() {
        return docID;
    }

    public void setDocID(String docID) {
        this.docID = docID;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
