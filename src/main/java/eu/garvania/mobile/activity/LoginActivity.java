/*
 * Login screen that drives a chain of server calls. A tap checks connectivity and non-empty
 * fields, loginRequest authenticates, and getUserData fetches the profile and stores it in
 * Preferences. If the disclaimer is still unaccepted, a privacy dialog sends the consents through
 * setDisclaimers before MainActivity opens. The login button doubles as a busy indicator: it shows
 * the wait text and stays disabled while a request is pending, and the error callbacks restore its
 * text and enable it again.
 */
package eu.garvania.mobile.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import eu.garvania.mobile.GarvaniaLDFAPP;
import eu.garvania.mobile.R;
import eu.garvania.mobile.model.User;
import eu.garvania.mobile.net.VolleyCallback;
import eu.garvania.mobile.utils.LogHelper;
import eu.garvania.mobile.utils.Preferences;
import eu.garvania.mobile.utils.VolleyRequest;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.btn_login)
    protected Button btnLogin;
    @BindView(R.id.et_account_user_password)
    protected TextInputEditText editTextPassword;
    @BindView(R.id.et_account_user_email)
    protected EditText editTextUsername;
    @BindView(R.id.tv_need_help)
    protected TextView tvNeedHelp;
    @BindView(R.id.tv_small_title)
    protected TextView tvAppTitle;
    @BindView(R.id.txt_input_username)
    protected TextInputLayout txtUsername;
    @BindView(R.id.linear_login_root)
    protected LinearLayout linearRoot;

    /**
     * Trimmed values set by submitCredentials and read later by the request methods;
     * setDisclaimers reuses username after the privacy dialog.
     */
    private String password;
    private String username;
    /**
     * Current privacy dialog; createPrivacyDialog dismisses any earlier one before replacing it,
     * and the close and send paths dismiss it.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because the binding looks the views up in the window's
        // content; the bound fields are null before this call.
        ButterKnife.bind(LoginActivity.this);
        // When offline only a snackbar appears and no request is sent.
        btnLogin.setOnClickListener(v -> {
            if (GarvaniaLDFAPP.isOnline(LoginActivity.this)) {
                submitCredentials();
            } else {
                Snackbar.make(linearRoot, R.string.internet_connection_unavailable, Snackbar.LENGTH_SHORT).show();
            }
        });
        tvNeedHelp.setOnClickListener(v -> createHelpWindow());
    }

    /**
     * Both fields are trimmed first, so an entry of only spaces counts as empty and shows the
     * error message without a network call. requireNonNull throws if the password field returns
     * null text.
     */
    public void submitCredentials() {
        username = editTextUsername.getText().toString().trim();
        password = Objects.requireNonNull(editTextPassword.getText()).toString().trim();

        int error = 0;
        /* check username and password  */
        if (password.length() == 0 || username.length() == 0) {
            error++;
        }
        if (error > 0) {
            showErrorMessage(getString(R.string.error));
        } else {
            loginRequest();
        }
    }

    /**
     * The dialog cannot be cancelled, so only its button closes it. The local builder shadows the
     * dialog field, so these error dialogs are never stored there or dismissed by other code.
     */
    private void showErrorMessage(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(false);
        dialog.setPositiveButton(Html.fromHtml(getString(R.string.go_back)), (dialogInterface, i) -> {
            //do nothing
        });
        dialog.setMessage(message);
        dialog.show();
    }

    /**
     * Make a login request on server , on success do get user data request.
     */

    private void loginRequest() {
        // The button stays disabled until a callback re-enables it, which prevents duplicate
        // logins. A response without an "error" key, or a JSON exception, counts as an error.
        btnLogin.setText(R.string.wait);
        btnLogin.setEnabled(false);
        // The button was just disabled, so each branch of this callback must either move on to
        // getUserData or restore the button.
        VolleyRequest.performLogin(this, username, password, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                try {
                    if (result.has("error")) {
                        if (!result.getBoolean("error")) {
                            getUserData(username);
                        } else {
                            showErrorMessage(getResources().getString(R.string.general_error));
                            btnLogin.setText(R.string.login);
                            btnLogin.setEnabled(true);
                        }
                    } else {
                        // A VolleyError built without a network response has no status code, so it
                        // always yields the general error text.
                        onErrorResponse(new VolleyError());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onErrorResponse(new VolleyError());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A 401 response shows the same message as empty fields; any other failure,
                // including a missing response, shows the general error.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    showErrorMessage(getResources().getString(R.string.error));
                } else {
                    showErrorMessage(getResources().getString(R.string.general_error));
                }

                btnLogin.setText(R.string.login);
                btnLogin.setEnabled(true);
            }
        });

    }

    /**
     * After login success ,  make a getUserData request on server  with given params , on success save User data inside user preferences object.
     * And if disclaimer value for user is "0" createPrivacyDialog() , else go into MainActivity .
     *
     * @param apiUsername the username to look up
     */
    private void getUserData(String apiUsername) {
        // The button is still disabled from loginRequest, so only its text is reset here.
        btnLogin.setText(R.string.wait);
        VolleyRequest.getUserData(this, apiUsername, false, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                try {
                    // A response lacking "error" or with error true, or one that fails to parse,
                    // is reported as a general error and the button is enabled again.
                    if (result.has("error") && !result.getBoolean("error")) {

                        User user = new User();
                        // Each getString throws JSONException when a key is absent, so one missing
                        // field aborts the whole login and reports a general error.
                        JSONObject data = result.getJSONObject("data");
                        user.setId(data.getString("persona_id"));
                        // The office phone is not read from the response and is always stored
                        // empty.
                        user.setCell_ufficio("");
                        user.setIdIncarico(data.getString("incarico_id_fk"));
                        user.setContrattoId(data.getString("contratto_id_fk"));
                        user.setCompanyName(data.getString("azienda"));
                        user.setCompanyRole(data.getString("ruolo_aziendale"));
                        user.setDisclaimer(data.getString("disclaimer"));
                        user.setNewsletter_note_web(data.getString("webinar"));
                        user.setCell(data.getString("cell"));
                        user.setNewsletter_note(data.getString("newsletter_note"));
                        user.setNewsletter_semestrale(data.getString("newsletter_semestrale"));
                        user.setNewsletter_ondemand(data.getString("newsletter_ondemand"));
                        // The stored photo is the response's file name appended to a fixed image
                        // host prefix; the same string is saved again as the profile image below.
                        user.setFoto("https://images.example/" + data.getString("foto"));
                        user.setContratto_attivo(data.getString("contratto_attivo"));
                        user.setCentralino(data.getString("centralino"));
                        user.setEmail_visible(data.getString("email_visibile"));
                        user.setEmail(data.getString("email_principale"));
                        user.setCell_visible(data.getString("cellulare_visibile"));
                        // The expiry date is optional; when present it must match yyyy-MM-dd, and
                        // a ParseException is handled like a bad response.
                        if (data.has("data_scadenza"))
                            user.setData_scadenza(new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY).parse(data.getString("data_scadenza")));
                        // The username actually sent, not the live text field.
                        user.setUsername(apiUsername);
                        user.setName(String.format("%s %s", data.getString("nome"), data.getString("cognome")));
                        // Starts false and becomes true when any role equals "iscrizione"
                        // regardless of case; several matching roles have the same effect.
                        user.setSubscribedEnabled(false);
                        user.setReal(true);

                        JSONArray roles = data.getJSONArray("roles");
                        for (int i = 0; i < roles.length(); i++) {
                            if (roles.getString(i).toLowerCase().equals("iscrizione")) {
                                user.setSubscribedEnabled(true);
                            }
                        }
                        // User data, image and username are saved before the disclaimer check, so
                        // they are already stored when the privacy dialog appears.
                        Preferences.setUserData(LoginActivity.this, user);
                        Preferences.setUserProfileImg(LoginActivity.this, "https://images.example/" + data.getString("foto"));

                        Preferences.setUserUsername(LoginActivity.this, apiUsername);

                        // Only the exact string "0" opens the privacy dialog; any other value,
                        // including an empty one, goes straight to MainActivity. While the dialog
                        // is open the button keeps its wait text and stays disabled.
                        if (user.getDisclaimer().equals("0")) {
                            createPrivacyDialog(user, data.getString("foto"));

                        } else {
                            Intent mainScreen = new Intent(LoginActivity.this, MainActivity.class);
                            // Clearing the task removes this screen from the back stack, so Back
                            // from the main screen does not return to login.
                            mainScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(mainScreen);
                            finish();
                        }
                    } else {
                        onErrorResponse(new VolleyError());
                    }
                } catch (JSONException | ParseException e) {
                    e.printStackTrace();
                    onErrorResponse(new VolleyError());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Same mapping as in loginRequest: 401 gives the credentials error text and
                // everything else gives the general one.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    showErrorMessage(getResources().getString(R.string.error));
                } else {
                    showErrorMessage(getResources().getString(R.string.general_error));
                }

                btnLogin.setText(R.string.login);
                btnLogin.setEnabled(true);
            }
        });
    }

    /**
     * Set chosen locale through context .
     */
    public void setLocale() {
        // Builds a Locale from the stored language code, makes it the process default and pushes
        // it into the base context's resources, so only resources loaded afterwards use it.
        String lang = Preferences.getLanguage(getBaseContext());
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Override default method for hide keyboard on background Touch .
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        try {
            // Acts only on ACTION_DOWN when an EditText has focus. The touch's raw screen
            // coordinates are compared with the field's global visible rectangle, and a touch
            // outside it clears focus and hides the keyboard. The event is still passed to super,
            // so the tapped view receives it as well.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (v instanceof EditText) {
                    Rect outRect = new Rect();
                    v.getGlobalVisibleRect(outRect);
                    if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        v.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null)
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
            return super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // An IllegalArgumentException during dispatch is logged and the event reported as not
            // consumed instead of crashing the activity.
            return false;
        }
    }

    /**
     * Displays a help window with call , send email and go back buttons.
     */
    private void createHelpWindow() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(false);
        builder.setTitle(getResources().getString(R.string.need_help));
        builder.setMessage(getResources().getString(R.string.need_help_msg));

        builder.setNegativeButton(R.string.call_us, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // ACTION_DIAL only opens the dialer with the number filled in; the user places the
                // call, so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "+39 0200000000", null));
                startActivity(callIntent);

            }
        });

        // The empty listener means this button just closes the dialog.
        builder.setNeutralButton(Html.fromHtml(getResources().getString(R.string.go_back_orange)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        builder.setPositiveButton(R.string.send_email, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // ACTION_SENDTO with a bare mailto URI limits the chooser to email apps, and the
                // recipient goes in EXTRA_EMAIL; with no email app a snackbar explains why nothing
                // opened.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@helpdesk.example"});

                try {
                    startActivity(Intent.createChooser(emailIntent, getString(R.string.contact)));
                } catch (ActivityNotFoundException e) {
                    Snackbar.make(linearRoot, R.string.no_email_app, Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the dialer or email app logs another page view.
        LogHelper.sendLogGarvania(this, "view-page", "Login utente", null);
    }

    /**
     * The listeners given to the builder are placeholders. The real handlers are attached after
     * show through getButton, because the default handlers would close the dialog on any click,
     * including when the consents are missing. getButton returns null before show, so this order
     * must be kept.
     */
    private void createPrivacyDialog(User user, String image) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(getResources().getString(R.string.send), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });

        alertDialog.setNegativeButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });

        // Dismisses a previous privacy dialog before the field is overwritten, so two copies are
        // never left open.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = alertDialog.create();
        WindowManager.LayoutParams lLayoutParams = new WindowManager.LayoutParams();

        View dialogView = LayoutInflater.from(this).inflate(R.layout.disclaimer_alert_layout, null);
        dialog.setView(dialogView);

        TextView disclaimerText = dialogView.findViewById(R.id.tv_privacy_disclaimer);
        RadioButton privacyAgree = dialogView.findViewById(R.id.privacy_agree);
        RadioButton imgAgree = dialogView.findViewById(R.id.img_agree);
        RadioButton termsAccept = dialogView.findViewById(R.id.radio_terms_accept);

        disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.show();

        // Window attributes are changed after show so the dialog spans the full width and wraps
        // its height; the null check covers a dialog without a window.
        if (dialog.getWindow() != null) {
            lLayoutParams.copyFrom(dialog.getWindow().getAttributes());
            lLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lLayoutParams);
        }

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Privacy and terms consent are both required, while image consent is optional and
            // only passed on as a flag; the snackbar is anchored to the dialog's view so it shows
            // inside the dialog.
            if (privacyAgree.isChecked() && termsAccept.isChecked()) {
                setDisclaimers(user, image, imgAgree.isChecked());
            } else {
                Snackbar.make(dialogView, R.string.accept_privacy_terms, Snackbar.LENGTH_LONG).show();
            }

        });

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {

            // Closing also restores the login button, which has been disabled since loginRequest.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                btnLogin.setText(R.string.login);
                btnLogin.setEnabled(true);
            }
        });
    }

    /**
     * Sends the image-consent choice to the server. On success it marks the disclaimer "1", saves
     * the user, image and username again, dismisses the privacy dialog and opens MainActivity on a
     * cleared task. When the server reports an error, the dialog stays open behind the error
     * message and the button is restored.
     */
    private void setDisclaimers(User user, String image, boolean allowImg) {

        VolleyRequest.setDisclaimer(this, allowImg, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                try {
                    if (result.has("error")) {
                        if (!result.getBoolean("error")) {
                            user.setDisclaimer("1");

                            Preferences.setUserData(LoginActivity.this, user);

                            Preferences.setUserProfileImg(LoginActivity.this, "https://images.example/" + image);
                            Preferences.setUserUsername(LoginActivity.this, username);
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Intent mainScreen = new Intent(LoginActivity.this, MainActivity.class);
                            mainScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(mainScreen);
                            finish();
                        } else {
                            showErrorMessage(getResources().getString(R.string.general_error));
                            btnLogin.setText(R.string.login);
                            btnLogin.setEnabled(true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    showErrorMessage(getResources().getString(R.string.error));
                } else {
                    showErrorMessage(getResources().getString(R.string.general_error));
                }
                btnLogin.setText(R.string.login);
                btnLogin.setEnabled(true);
            }
        });
    }
}
