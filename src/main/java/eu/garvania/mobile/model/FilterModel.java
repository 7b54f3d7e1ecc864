package eu.garvania.mobile.model;

/**
 * One entry of a filter area: the id sent to the server, the name shown and whether the user
 * picked it.
 */
public class FilterModel {
    /**
     * id is the value sent to the server, and name is only shown. selected starts false, so a new
     * entry is unpicked.
     */
    private String id;
    private String name;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
