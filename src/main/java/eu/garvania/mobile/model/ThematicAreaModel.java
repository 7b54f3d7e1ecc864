package eu.garvania.mobile.model;

/**
 * A thematic area of a meeting: its id and its title.
 */
public class ThematicAreaModel {
    private String id;
    private String title;

    /**
     * Neither field has a getter; both are fixed here.
     */
    public ThematicAreaModel(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
