package eu.garvania.mobile.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A person of the user's network or of a meeting's participants. show_cell and show_email are
 * "1" when the person lets others see the phone number or the email.
 */
public class NetworkPersonModel {
    /**
     * persona_id is read, but this class has no getter for it.
     */
    private String persona_id;
    private String nome;
    private String cognome;
    private String azienda;
    private String posizione;
    /**
     * cell and email are stored even when their show_ flag is not "1". Honouring the flag is left
     * to whoever displays them.
     */
    private String show_cell;
    private String cell;
    private String show_email;
    private String email;

    /**
     * Every key is required; a missing one throws JSONException to the caller.
     */
    public static NetworkPersonModel createModel(JSONObject jsonObject) throws JSONException {
        // getString turns non-string values into text. A numeric id is accepted, and a JSON null
        // becomes the string "null".
        NetworkPersonModel item = new NetworkPersonModel();
        item.persona_id = jsonObject.getString("persona_id");
        item.nome = jsonObject.getString("nome");
        item.cognome = jsonObject.getString("cognome");
        item.azienda = jsonObject.getString("azienda");
        item.posizione = jsonObject.getString("posizione");
        item.show_cell = jsonObject.getString("show_cell");
        item.cell = jsonObject.getString("cell");
        item.show_email = jsonObject.getString("show_email");
        item.email = jsonObject.getString("email");
        return item;
    }

    public String getNome() {
        return nome;
    }

    public String getCognome() {
        return cognome;
    }

    public String getAzienda() {
        return azienda;
    }

    public String getPosizione() {
        return posizione;
    }

    public String getShow_cell() {
        return show_cell;
    }

    public String getCell() {
        return cell;
    }

    public String getShow_email() {
        return show_email;
    }

    public String getEmail() {
        return email;
    }
}
