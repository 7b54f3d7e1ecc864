/*
 * Plain account holder for the signed-in user: identifiers, contact and company details, contract
 * and subscription state, consent flags and newsletter settings. Nothing is validated or derived,
 * and each getter returns exactly what its setter last stored. The Strings and the Date start as
 * null and the booleans as false until set. Most flags, such as privacy_flag, tc_flag,
 * cell_visible and contratto_attivo, are kept as raw Strings, so callers compare their text rather
 * than test a boolean.
 */
package eu.garvania.mobile.model;

import java.util.Date;

public class User {


    /**
     * Identifiers are kept as Strings, so non-numeric values or leading zeros pass through
     * unchanged.
     */
    private String id;
    private String idIncarico;
    private String contrattoId;

    private String name;
    private String email;

    /**
     * contractState is a boolean separate from the String contratto_attivo. They are set
     * independently, and nothing here keeps them in agreement.
     */
    private boolean contractState;
    private boolean subscribedEnabled;

    /**
     * Stored as the given Date reference, not a copy, so later changes to that Date show here.
     */
    private Date data_scadenza;
    /**
     * Its accessors are isReal and setReal, following the boolean bean naming, not getIsReal.
     */
    private boolean isReal;

    /**
     * Kept apart from name and email; each is set on its own.
     */
    private String username;


    private String companyName;
    private String centralino;
    private String cell_ufficio;
    private String cell;
    private String companyRole;
    private String foto;
    private String disclaimer;
    private String privacy_flag;
    private String tc_flag;

    /**
     * Visibility settings stored as text, not booleans.
     */
    private String cell_visible;
    private String email_visible;
    private String contratto_attivo;

    /**
     * Four newsletter settings, each holding whatever String the caller sets.
     */
    private String newsletter_note;
    private String newsletter_note_web;
    private String newsletter_semestrale;
    private String newsletter_ondemand;

    public boolean isReal() {
        return isReal;
    }

    public void setReal(boolean real) {
        isReal = real;
    }

    public Date getData_scadenza() {
        return data_scadenza;
    }

    public void setData_scadenza(Date data_scadenza) {
        this.data_scadenza = data_scadenza;
    }

    public String getCentralino() {
        return centralino;
    }

    public void setCentralino(String centralino) {
        this.centralino = centralino;
    }

    public String getCell_ufficio() {
        return cell_ufficio;
    }

    public void setCell_ufficio(String cell_ufficio) {
        this.cell_ufficio = cell_ufficio;
    }

    public String getContratto_attivo() {
        return contratto_attivo;
    }

    public void setContratto_attivo(String contratto_attivo) {
        this.contratto_attivo = contratto_attivo;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public String getCell_visible() {
        return cell_visible;
    }

    public void setCell_visible(String cell_visible) {
        this.cell_visible = cell_visible;
    }

    public String getEmail_visible() {
        return email_visible;
    }

    public void setEmail_visible(String email_visible) {
        this.email_visible = email_visible;
    }

    public String getPrivacy_flag() {
        return privacy_flag;
    }

    public void setPrivacy_flag(String privacy_flag) {
        this.privacy_flag = privacy_flag;
    }

    public String getTc_flag() {
        return tc_flag;
    }

    public void setTc_flag(String tc_flag) {
        this.tc_flag = tc_flag;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyRole() {
        return companyRole;
    }

    public void setCompanyRole(String companyRole) {
        this.companyRole = companyRole;
    }

    public String getNewsletter_note() {
        return newsletter_note;
    }

    public void setNewsletter_note(String newsletter_note) {
        this.newsletter_note = newsletter_note;
    }

    public String getNewsletter_note_web() {
        return newsletter_note_web;
    }

    public void setNewsletter_note_web(String newsletter_note_web) {
        this.newsletter_note_web = newsletter_note_web;
    }

    public String getNewsletter_semestrale() {
        return newsletter_semestrale;
    }

    public void setNewsletter_semestrale(String newsletter_semestrale) {
        this.newsletter_semestrale = newsletter_semestrale;
    }

    public String getNewsletter_ondemand() {
        return newsletter_ondemand;
    }

    public void setNewsletter_ondemand(String newsletter_ondemand) {
        this.newsletter_ondemand = newsletter_ondemand;
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdIncarico() {
        return idIncarico;
    }

    public void setIdIncarico(String idIncarico) {
        this.idIncarico = idIncarico;
    }

    public String getContrattoId() {
        return contrattoId;
    }

    public void setContrattoId(String contrattoId) {
        this.contrattoId = contrattoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Both boolean getters use the "is" prefix, so bean-based mappers see the properties
     * contractState and subscribedEnabled.
     */
    public boolean isContractState() {
        return contractState;
    }

    public void setContractState(boolean contractState) {
        this.contractState = contractState;
    }

    public boolean isSubscribedEnabled() {
        return subscribedEnabled;
    }

    public void setSubscribedEnabled(boolean subscribedEnabled) {
        this.subscribedEnabled = subscribedEnabled;
    }
}
