/*
 * Holds one speaker's identity, photo and Italian and English texts. The long constructor fills
 * them all at once, or setters fill them field by field; the description getters return the about
 * texts.
 */
package eu.garvania.mobile.model;

/**
 * A speaker of a meeting, feed or video, with the role, description and short description in
 * Italian and English.
 */
public class SpeakerModel {
    private String photo;
    private String surname;
    private String id;
    private String id_person;
    private String status;
    private String name;
    private String full_name;
    private String role_IT;
    private String about_IT;
    private String short_IT;
    private String role_EN;
    private String about_EN;
    private String short_EN;

    /**
     * Leaves every field null; VideoModel uses it and then sets only name, surname and full name.
     */
    public SpeakerModel() {
    }

    /**
     * id is the event speaker id, id_person the person id.
     */
    public SpeakerModel(String photo, String surname, String id, String id_person, String status, String name, String full_name, String role_IT, String about_IT, String short_IT, String role_EN, String about_EN, String short_EN) {
        this.photo = photo;
        this.surname = surname;
        this.id = id;
        this.id_person = id_person;
        this.status = status;
        this.name = name;
        this.full_name = full_name;
        this.role_IT = role_IT;
        this.about_IT = about_IT;
        this.short_IT = short_IT;
        this.role_EN = role_EN;
        this.about_EN = about_EN;
        this.short_EN = short_EN;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    /**
     * Returns id_person, the person id, not the event speaker id kept in id.
     */
    public String getPerson_id() {
        return id_person;
    }

    public void setPerson_id(String id_person) {
        this.id_person = id_person;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFull_name() {
        return full_name;
    }

    /**
     * Not derived from name and surname; VideoModel sets it to the name, a space and the surname.
     */
    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    /**
     * The Italian description (about).
     */
    public String getDescription_IT() {
        // Returns the long about text, not the short one in short_IT.
        return about_IT;
    }

    /**
     * The English description (about).
     */
    public String getDescription_EN() {
        return about_EN;
    }
}
