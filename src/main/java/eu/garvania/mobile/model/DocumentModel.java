/*
 * Builds one DocumentModel from a document JSON object and holds it for display. createModel needs
 * "doc_id", "title", "documento" and "preview" and throws JSONException if any of them is missing.
 * Likes, hits, the first session, the date and the authors are read only when present.
 * "is_external_url" picks the link: true keeps "documento" as a web link, while false builds a
 * watermark-service URL with URL-encoded query values, but only when Preferences holds a username.
 */
package eu.garvania.mobile.model;

import android.content.Context;

import eu.garvania.mobile.utils.Preferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentModel {
    private String id;
    private String image;
    private String like;
    private String hits;
    private String session_title;
    private String session_event_id;
    private Date date;
    private String title;
    private String file_name;
    private String meeting_id;
    private String signed_url;
    private String link_web;
    /**
     * Filled by setAuthors and returned by reference from it and from the getter.
     */
    private ArrayList<DocumentAuthorModel> documentAuthorModels= new ArrayList<>();
    private String publication_date;

    /**
     * Appends without clearing, so a second call adds the authors again. The full name is "nome",
     * a space, then "cognome". A missing key ends the loop through the catch, keeping the authors
     * added before it.
     */
    public List<DocumentAuthorModel> setAuthors(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject =jsonArray.getJSONObject(i);
                DocumentAuthorModel documentAuthorModel =new DocumentAuthorModel();
                documentAuthorModel.setAuthor_name(jsonObject.getString("nome"));
                documentAuthorModel.setAuthor_surname(jsonObject.getString("cognome"));
                documentAuthorModel.setAuthor_full_name(jsonObject.getString("nome") + " " + jsonObject.getString("cognome"));
                documentAuthorModel.setAuthor_id(jsonObject.getString("docs_author_id"));
                documentAuthorModels.add(documentAuthorModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return documentAuthorModels;
    }

    public static DocumentModel createModel(Context context, JSONObject jsonObject) throws JSONException {
        DocumentModel item = new DocumentModel();
        item.setId(jsonObject.getString("doc_id"));
        item.setTitle(jsonObject.getString("title"));
        if (jsonObject.has("like")){
            item.setLike(jsonObject.getString("like"));
        }
        if (jsonObject.has("hits")){
            item.setHits(jsonObject.getString("hits"));
        }
        if (jsonObject.has("docs_sessioni")){
            JSONArray sessionArray = jsonObject.getJSONArray("docs_sessioni");
            // Only the first session is kept; an empty array leaves both session fields null.
            if(sessionArray.length()>0){
                item.setSession_title(sessionArray.getJSONObject(0).getString("title"));
                item.setSession_event_id(sessionArray.getJSONObject(0).getString("event_id"));
            }
        }
        if (jsonObject.has("item_date")){
            try {
                // Parsed as yyyy-MM-dd at midnight in the default time zone. A malformed value is
                // logged and date stays null, while the rest of the model is still built.
                item.setDate(new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY).parse(jsonObject.getString("item_date")));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        item.setFile_name(jsonObject.getString("documento"));
        // The preview URL is a fixed prefix plus the raw "preview" value, with no encoding.
        item.setImage("https://cdn.example/attachments/preview/" + jsonObject.getString("preview"));

        // Without "is_external_url", neither link_web nor signed_url is set.
        if (jsonObject.has("is_external_url")){
            if (jsonObject.getBoolean("is_external_url")){
                item.setLink_web(jsonObject.getString("documento"));
            }
            else {
                if (jsonObject.has("url_pdf_encodato")){
                    // A JSON null in "url_pdf_encodato" is skipped, so no URL is built from it.
                    if (!jsonObject.isNull("url_pdf_encodato")){
                        item.setSigned_url(getSignedUrl(context, jsonObject.getString("url_pdf_encodato"), item.getId()));
                    }

                }

            }
        }

        if (jsonObject.has("autori")){
            item.setAuthors(jsonObject.getJSONArray("autori"));
        }
        try{
            // Any failure here, including a missing "publish_date", is caught so it cannot abort
            // createModel, and publication_date is then null.
            item.setPublication_date(jsonObject.getString("publish_date"));
        }catch (Exception e){
            e.printStackTrace();
            item.setPublication_date(null);
        }
        return item;
    }

    /**
     * Returns null when no username is stored, so signed_url stays null in that case. The document
     * URL, the id and the username are each passed through encodeQueryValue before being put into
     * the format.
     */
    private static String getSignedUrl(Context mContext, String url, String idDoc) {
        if(Preferences.getUserUsername(mContext) != null) {
            return String.format("https://admin.example/dompdf/crea_wmark.php?doc=%s&id=%s&username=%s&muid=ldf",
                    encodeQueryValue(url), encodeQueryValue(idDoc), encodeQueryValue(Preferences.getUserUsername(mContext)));
        }
        return null;
    }

    /**
     * A null value becomes an empty string, so the query never holds the text "null". UTF-8
     * support is required of every Java platform, so the wrapping IllegalStateException is not
     * expected to be thrown.
     */
    private static String encodeQueryValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getSession_title() {
        return session_title;
    }

    public void setSession_title(String session_title) {
        this.session_title = session_title;
    }

    public String getId() {
        return id;
    }

    public String getSession_event_id() {
        return session_event_id;
    }

    public void setSession_event_id(String session_event_id) {
        this.session_event_id = session_event_id;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getMeeting_id() {
        return meeting_id;
    }

    public void setMeeting_id(String meeting_id) {
        this.meeting_id = meeting_id;
    }
    public String getSigned_url() {
        return signed_url;
    }

    public void setSigned_url(String signed_url) {
        this.signed_url = signed_url;
    }
    public String getLink_web() {
        return link_web;
    }

    public void setLink_web(String link_web) {
        this.link_web = link_web;
    }
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


    public String getPublication_date() {
        return publication_date;
    }

    public void setPublication_date(String publication_date) {
        this.publication_date = publication_date;
    }

    public ArrayList<DocumentAuthorModel> getDocumentAuthorModels() {
        return documentAuthorModels;
    }
}
