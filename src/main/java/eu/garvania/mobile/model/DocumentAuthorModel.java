/*
 * Keeps one document author's id, name, surname and full name as strings set one at a time.
 */
package eu.garvania.mobile.model;

/**
 * An author of a document.
 */
public class DocumentAuthorModel {
    private String author_id;
    private String author_name;
    private String author_surname;
    /**
     * A separate field: setting name or surname leaves it unchanged, so it holds only what its own
     * setter was given.
     */
    private String author_full_name;

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public void setAuthor_surname(String author_surname) {
        this.author_surname = author_surname;
    }

    public String getAuthor_full_name() {
        return author_full_name;
    }

    public void setAuthor_full_name(String author_full_name) {
        this.author_full_name = author_full_name;
    }
}
