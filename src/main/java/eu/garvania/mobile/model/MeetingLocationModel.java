/*
 * Keeps a meeting venue's name, address, postcode and city as plain strings, with getters and
 * setters and no checks.
 */
package eu.garvania.mobile.model;

/**
 * The venue of a meeting: name, address, postcode (CAP) and city.
 */
public class MeetingLocationModel {
    private String name;
    private String address;
    /**
     * Kept as text, so a postcode with leading zeros keeps them.
     */
    private String CAP;
    private String city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCAP() {
        return CAP;
    }

    public void setCAP(String CAP) {
        this.CAP = CAP;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
