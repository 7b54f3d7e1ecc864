package eu.garvania.mobile.model;

/**
 * A language of the feed site: its id (sent as lang), its name and its code (sent as lingua).
 */
public class LanguageModel {

    /**
     * id and code are different values: id goes as lang and code as lingua. Swapping them sends
     * the wrong field.
     */
    private String id;
    private String name;
    private String code;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Spinners show the name.
     */
    @Override
    public String toString() {
        // Changing this changes what every spinner row shows. A model with no name yields null.
        return name;
    }
}
