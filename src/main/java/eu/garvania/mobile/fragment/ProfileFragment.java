/*
 * Shows and edits the signed-in user's profile: it fetches the profile for the stored username,
 * fills the text fields, switches and photo, and on save asks for the password again before
 * sending changes. Saving runs as a fixed chain: onClick copies the switches into both the loaded
 * user and the stored user, then showConfirmationPassword asks for the password. Next,
 * loginRequest gets a fresh token, uploadProfilePic runs first when a new photo was picked, and
 * updateProfile sends the data. The single dialog field is passed along that chain, and each step
 * replaces or dismisses it. A new photo comes from a camera-or-gallery chooser, whose URI and
 * decoded bitmap stay in fields until the next save.
 */
package eu.garvania.mobile.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import eu.garvania.mobile.R;
import eu.garvania.mobile.activity.MenuDetailActivity;
import eu.garvania.mobile.model.User;
import eu.garvania.mobile.net.VolleyCallback;
import eu.garvania.mobile.utils.LogHelper;
import eu.garvania.mobile.utils.Preferences;
import eu.garvania.mobile.utils.Util;
import eu.garvania.mobile.utils.VolleyRequest;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves the close icon, both photo views and the update button, telling them apart by
 * comparing view identity.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach, which runs before onCreateView, so Util and the first request made in
     * onCreateView get a non-null context.
     */
    private Context context;
    private Util util;
    @BindView(R.id.container_progress) protected RelativeLayout relativeProgress;
    @BindView(R.id.img_profile_close) protected ImageView imgClose;
    @BindView(R.id.cnst_profile_root) protected ConstraintLayout cnstProfileRoot;
    @BindView(R.id.circular_img_user_photo_profile) protected CircleImageView circleImgUser;
    @BindView(R.id.circular_add_image) protected CircleImageView circleImgAddImage;
    @BindView(R.id.tv_user_name_profile) protected TextView tvUserName;
    @BindView(R.id.et_profile_company) protected EditText etCompany;
    @BindView(R.id.et_profile_role) protected EditText etRole;
    @BindView(R.id.et_profile_cellphone) protected EditText etCellphone;
    @BindView(R.id.et_profile_email) protected EditText etEmail;
    @BindView(R.id.et_profile_centralino) protected EditText etCentralino;
    @BindView(R.id.et_profile_office_phone) protected EditText etOfficePhone;
    @BindView(R.id.switch_info_note_active) protected SwitchCompat switchInfoActive;
    @BindView(R.id.switch_on_demand_active) protected SwitchCompat switchOnDemandActive;
    @BindView(R.id.switch_info_note_web_active) protected SwitchCompat switchInfoWebActive;
    @BindView(R.id.switch_semester_program_active) protected SwitchCompat switchSemesterProgramActive;
    @BindView(R.id.switch_cellphone_visible) protected SwitchCompat switchCellVisible;
    @BindView(R.id.switch_email_visible) protected SwitchCompat switchEmailVisible;
    @BindView(R.id.btn_profile_update) protected Button btnProfileUpdate;
    @BindView(R.id.nested_profile_root) protected NestedScrollView nestedRoot;
    /**
     * Last photo decoded from the chooser result; while it is non-null, every save uploads it
     * before the profile update.
     */
    private Bitmap bitmapProfilePic;
    /**
     * Profile as loaded from the server. On save only its switch flags change, so its text values
     * stay the baseline that updateProfile compares the edited text against.
     */
    private User user;
    /**
     * Where the camera is told to write, set in startCombinedIntent; a gallery result in
     * onActivityResult replaces it.
     */
    private Uri fileUri;
    /**
     * Whichever dialog is current: first the password prompt, then the wait dialog. Every network
     * callback closes it through this field.
     */
    private AlertDialog dialog;
    /**
     * Read once in onCreateView; used for the profile fetch and again in the support email text.
     */
    private String userUsername;
    /**
     * Recreated each time the password dialog is built; the positive-button listener reads the
     * latest instance.
     */
    private TextInputEditText etPass;
    private TextInputLayout passwordInputLayout;

    /**
     * Empty public constructor, which the framework needs to recreate the fragment from saved
     * state.
     */
    public ProfileFragment(){
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this,view);
        util = new Util(context);
        userUsername = Preferences.getUserUsername(context);
        // The fetch starts before the listeners are set; the form stays hidden behind the progress
        // view until a response arrives.
        getUserData(userUsername);
        imgClose.setOnClickListener(this);
        circleImgAddImage.setOnClickListener(this);
        circleImgUser.setOnClickListener(this);
        btnProfileUpdate.setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if(v == imgClose){
            ((MenuDetailActivity)context).onBackPressed();
        }
        // Both photo views open the same picker. Request code 2 ties a later permission result
        // back to this action.
        if(v == circleImgAddImage || v == circleImgUser){
            List<String> list = new ArrayList<>();
            list.add(Manifest.permission.CAMERA);
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            // When this returns true the chooser opens at once; otherwise the picker is started
            // from onRequestPermissionsResult under code 2.
            if(util.requestPermissions(list,2,this))
                startCombinedIntent();
        }
        // Without a loaded profile there are no server values to keep, so nothing is saved.
        if(v == btnProfileUpdate && user != null){
            // The stored copy, not the loaded user: it gets the switches and the edited text, and
            // it travels down the chain as newUser. The fragment's user gets only the switch
            // flags.
            User prefUser = Preferences.getUserData(context);
            // Each switch is written as "1" when checked and "0" otherwise, the same encoding that
            // setData reads back.
            if (switchSemesterProgramActive.isChecked()){
                user.setNewsletter_semestrale("1");
                prefUser.setNewsletter_semestrale("1");
            } else{
                user.setNewsletter_semestrale("0");
                prefUser.setNewsletter_semestrale("0");
            }
            if (switchInfoActive.isChecked()){
                user.setNewsletter_note("1");
                prefUser.setNewsletter_note("1");
            } else{
                user.setNewsletter_note("0");
                prefUser.setNewsletter_note("0");
            }
            if (switchOnDemandActive.isChecked()){
                user.setNewsletter_ondemand("1");
                prefUser.setNewsletter_ondemand("1");
            } else{
                user.setNewsletter_ondemand("0");
                prefUser.setNewsletter_ondemand("0");
            }
            if (switchInfoWebActive.isChecked()){
                user.setNewsletter_note_web("1");
                prefUser.setNewsletter_note_web("1");
            } else{
                user.setNewsletter_note_web("0");
                prefUser.setNewsletter_note_web("0");
            }
            if (switchEmailVisible.isChecked()){
                user.setEmail_visible("1");
                prefUser.setEmail_visible("1");
            } else{
                user.setEmail_visible("0");
                prefUser.setEmail_visible("0");
            }
            if (switchCellVisible.isChecked()){
                user.setCell_visible("1");
                prefUser.setCell_visible("1");
            } else{
                user.setCell_visible("0");
                prefUser.setCell_visible("0");
            }
            // The edited text goes only into the stored copy, so the loaded user keeps the server
            // values for the comparison after the update.
            prefUser.setEmail(etEmail.getText().toString());
            prefUser.setCell_ufficio(etOfficePhone.getText().toString());
            prefUser.setCentralino(etCentralino.getText().toString());
            prefUser.setCompanyName(etCompany.getText().toString());
            prefUser.setCompanyRole(etRole.getText().toString());
            prefUser.setCell(etCellphone.getText().toString());
            // Nothing is sent yet; the request chain starts only after a non-empty password is
            // confirmed.
            showConfirmationPassword(prefUser);
        }
    }

   /**
    * Sends newUser with the fresh token. When the error flag is false, it stores the fragment's
    * user: server text values, the new switch flags, and the new photo URL if one was uploaded.
    */
   public void updateProfile(String token, final User newUser){
        VolleyRequest.updateProfile(context, token, newUser, new VolleyCallback() {

            @Override
            public void onSuccessResponse(JSONObject response) {
                if(isAdded()) {
                    try {
                        if (response.has("error")) {
                            if (!response.getBoolean("error")) {
                                Preferences.setUserData(context, user);
                                // All six text fields equal to the loaded values means only
                                // switches or the photo changed, so success is shown. Changing
                                // only the role, say from "X" to "Y", fails this check and opens
                                // the help window offering an email request instead.
                                if (newUser.getCell().equals(user.getCell()) && newUser.getCompanyName().equals(user.getCompanyName()) && newUser.getCompanyRole().equals(user.getCompanyRole()) && newUser.getCell_ufficio().equals(user.getCell_ufficio()) && newUser.getCentralino().equals(user.getCentralino()) && newUser.getEmail().equals(user.getEmail())){
                                    if(dialog.isShowing())
                                        dialog.dismiss();
                                    Snackbar.make(nestedRoot, R.string.updated_profile, Snackbar.LENGTH_SHORT).show();
                                } else{
                                    if(dialog.isShowing())
                                        dialog.dismiss();
                                    createHelpWindow();
                                }
                            } else {
                                // A true error flag closes the wait dialog without any message.
                                if(dialog.isShowing())
                                    dialog.dismiss();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Replaces the password prompt with a non-cancelable wait dialog, then logs in with the stored
     * username and the typed password only to get a new auth token.
     */
    private void loginRequest(final User newUser, String pass){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setView(R.layout.wait_dialog_layout);
        dialog = builder.create();
        dialog.show();

        VolleyRequest.performLogin(context, newUser.getUsername(), pass, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if(isAdded()) {
                    try {
                        if (response.has("error")) {
                            if (!response.getBoolean("error")) {
                                // The token is read from data.userAuthToken and passed on to the
                                // next request; it is not stored here.
                                String authToken = response.getJSONObject("data")
                                        .getString("userAuthToken");
                                // A picked photo is uploaded first, and that upload continues into
                                // updateProfile; otherwise the profile update runs directly.
                                if (bitmapProfilePic != null)
                                    uploadProfilePic(authToken, newUser, bitmapProfilePic);
                                else
                                    updateProfile(authToken, newUser);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // Only a 401 produces a message; any other failure just closes the wait dialog.
                if (error.networkResponse !=null && error.networkResponse.statusCode==401)
                    Snackbar.make(nestedRoot, R.string.wrong_password, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uploads the bitmap with the token. On success, the returned file name is joined to the media
     * host's photo-folder prefix, saved in the user and in preferences, and the profile update
     * then runs with the same token.
     */
    private void uploadProfilePic(final String token, final User newUser, Bitmap b){
        VolleyRequest.updateProfilePic(context, token, newUser, b, new VolleyCallback() {

            @Override
            public void onSuccessResponse(JSONObject response) {
                if(isAdded()) {
                    try {
                        if (response.has("error")) {
                            if (!response.getBoolean("error")) {
                                if (response.has("data")) {
                                    JSONObject data = response.getJSONObject("data");
                                    user.setFoto("https://media.example/img_persone/" + data.getString("file"));
                                    Preferences.setUserProfileImg(context, "https://media.example/img_persone/" + data.getString("file"));
                                    updateProfile(token, newUser);
                                }
                            } else {
                                if(dialog.isShowing())
                                    dialog.dismiss();
                                // A true error flag stops the chain here, so updateProfile is not
                                // called and the switches are not sent.
                                Snackbar.make(nestedRoot, R.string.generic_error, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if(dialog.isShowing())
                    dialog.dismiss();
                // Same 401 handling as the login; other upload failures only close the dialog.
                if (error != null && error.networkResponse !=null && error.networkResponse.statusCode==401)
                    Snackbar.make(nestedRoot, R.string.wrong_password, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The parameter shadows the user field: it is the stored copy carrying the edits. It builds an
     * outlined password field inside a FrameLayout so the field can have side margins within the
     * dialog.
     */
    private void showConfirmationPassword(final User user) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.warning_alert));
        builder.setMessage(getString(R.string.safety_password));
        passwordInputLayout = new TextInputLayout(context,null, R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox);
        etPass = new TextInputEditText(passwordInputLayout.getContext());
        etPass.setSingleLine();
        // Class text with the password variation masks the characters; the end-icon toggle set
        // below lets the user reveal them.
        etPass.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        etPass.setPadding(Util.dpToPx(10), Util.dpToPx(10), Util.dpToPx(10), Util.dpToPx(10));
        passwordInputLayout.addView(etPass);
        passwordInputLayout.setHint("Conferma password");
        passwordInputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        passwordInputLayout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
        passwordInputLayout.setBoxCornerRadii(5, 5, 5, 5);
        FrameLayout container = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(Util.dpToPx(10), Util.dpToPx(5), Util.dpToPx(10), Util.dpToPx(5));
        passwordInputLayout.setLayoutParams(params);
        container.addView(passwordInputLayout);
        builder.setView(container);
        // the real click handling is attached to the button after the dialog is shown
        builder.setPositiveButton(getString(R.string.confirm), (dialog, id) -> {
        });
        builder.setNegativeButton(Html.fromHtml(getString(R.string.go_back_orange)), (dialog, id) -> {
        });
        // Closes any earlier dialog before the field is overwritten, so the old one is not left on
        // screen with no reference to it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = builder.create();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window attributes are copied and widened to full width with a custom animation; the
        // dialog is shown only inside this check.
        if (dialog.getWindow() != null) {
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setAttributes(lp);
            dialog.show();
        }
        // The buttons exist only after show. Replacing the listener keeps the dialog open when the
        // password is empty; on a non-empty one, loginRequest dismisses it.
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positive.setOnClickListener((View v) -> {
            boolean error = false;
            // An empty password puts an error text on the layout and sends nothing.
            if(Util.isEmpty(etPass.getText().toString())){
                error = true;
                passwordInputLayout.setError(getString(R.string.insert_password));
            }
            if (!error) {
                loginRequest(user, etPass.getText().toString());
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 2 is the photo-permission request from onClick; other codes go to the default
        // handling.
        switch (requestCode){
            case 2:{
                // Once the permissions are granted, the picker opens; a denial only shows a
                // notice, and the user can tap the photo again.
                if(util.checkPermissions(grantResults))
                    startCombinedIntent();
                else
                    Snackbar.make(nestedRoot, R.string.permissions_required, Snackbar.LENGTH_LONG).show();
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the chooser started in startCombinedIntent; a cancelled result leaves
        // everything unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A gallery pick returns its URI in data and replaces fileUri. Without one, the URI
            // inserted before launch, where the camera was told to write, is read.
            if (data != null && data.getData() != null) {
                fileUri = data.getData();
            }
            if (fileUri != null) {
                // The stream is closed by try-with-resources. An undecodable stream gives a null
                // bitmap: Glide then shows the placeholder, and bitmapProfilePic keeps its
                // previous value.
                try (InputStream in = context.getContentResolver().openInputStream(fileUri)) {
                    Bitmap b = BitmapFactory.decodeStream(in);
                    // Rotation uses the same URI the image came from.
                    b = util.modifyOrientation(b,fileUri);
                    Glide.with(context)
                            .load(b)
                            .error(R.drawable.ic_user_placeholder)
                            .placeholder(R.drawable.ic_user_placeholder)
                            .into(circleImgUser);
                    if (b != null)
                        bitmapProfilePic=b;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Neither the result nor the earlier insert gave a URI, so there is nothing to
                // read.
                Snackbar.make(nestedRoot, R.string.general_error, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Inserts an empty image row into MediaStore to get a URI for the camera to write into. The
     * chooser lists gallery pickers and adds the camera as an extra initial intent; results return
     * under code 1.
     */
    private void startCombinedIntent(){
        ContentValues values = new ContentValues();
        fileUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);

        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        Intent intentGallery = new Intent(Intent.ACTION_PICK);
        intentGallery.setType("image/*");
        Intent intentChooser = Intent.createChooser(intentGallery, getString(R.string.select_app));
        intentChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { intentCamera});
        startActivityForResult(intentChooser, 1);
    }

    /**
     * Hides the form and shows progress, then builds a User from the response data, stores it and
     * the photo URL in preferences, and fills the views through setData.
     */
    private void getUserData(final String username){
        cnstProfileRoot.setVisibility(View.GONE);
        relativeProgress.setVisibility(View.VISIBLE);
        VolleyRequest.getUserData(context, username, false, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if(isAdded()) {
                    try {
                        if (response.has("error") && !response.getBoolean("error")) {
                            user = new User();
                            JSONObject data = response.getJSONObject("data");
                            user.setId(data.getString("persona_id"));
                            // Office phone always starts empty here, so setData leaves
                            // etOfficePhone as it is.
                            user.setCell_ufficio("");
                            user.setIdIncarico(data.getString("incarico_id_fk"));
                            user.setContrattoId(data.getString("contratto_id_fk"));
                            user.setCompanyName(data.getString("azienda"));
                            user.setCompanyRole(data.getString("ruolo_aziendale"));
                            user.setCell(data.getString("cell"));
                            user.setNewsletter_note_web(data.getString("webinar"));
                            user.setDisclaimer(data.getString("disclaimer"));
                            user.setNewsletter_note(data.getString("newsletter_note"));
                            user.setNewsletter_semestrale(data.getString("newsletter_semestrale"));
                            user.setNewsletter_ondemand(data.getString("newsletter_ondemand"));
                            // The server's photo path is joined to the media host prefix; the same
                            // URL is stored separately below.
                            user.setFoto("https://media.example/" + data.getString("foto"));
                            user.setContratto_attivo(data.getString("contratto_attivo"));
                            user.setCentralino(data.getString("centralino"));
                            user.setEmail_visible(data.getString("email_visibile"));
                            user.setEmail(data.getString("email_principale"));
                            user.setCell_visible(data.getString("cellulare_visibile"));
                            user.setUsername(username);
                            // The optional expiry date is parsed as year-month-day. A malformed
                            // value throws ParseException, caught below, and nothing is stored or
                            // shown.
                            if(data.has("data_scadenza"))
                                user.setData_scadenza(new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY).parse(data.getString("data_scadenza")));
                            // The display name joins nome and cognome with one space: "A" and "B"
                            // give "A B".
                            user.setName(String.format("%s %s", data.getString("nome"), data.getString("cognome")));
                            user.setSubscribedEnabled(false);
                            user.setReal(true);
                            // Subscription starts disabled and turns on if any role lowercases to
                            // "iscrizione", so "Iscrizione" or "ISCRIZIONE" both count.
                            JSONArray roles = data.getJSONArray("roles");
                            for(int i=0; i< roles.length();i++){
                                if(roles.getString(i).toLowerCase().equals("iscrizione")){
                                    user.setSubscribedEnabled(true);
                                }
                            }
                            Preferences.setUserProfileImg(context,"https://media.example/" + data.getString("foto"));
                            Preferences.setUserData(context,user);
                            setData(user);
                        }
                    } catch (JSONException | ParseException e) {
                        e.printStackTrace();
                    }
                }
                // The form is revealed for every success response, including one whose error flag
                // is true, and in that case the fields stay empty.
                cnstProfileRoot.setVisibility(View.VISIBLE);
                relativeProgress.setVisibility(View.GONE);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error, the form is shown empty and user stays null, so the update
                // button does nothing.
                if(isAdded()) {
                    cnstProfileRoot.setVisibility(View.VISIBLE);
                    relativeProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A flag equal to "1" checks its switch; any other value, such as "0" or "", unchecks it.
     * Centralino and office phone are set only when non-empty, so the layout's own content stays
     * otherwise.
     */
    private void setData(User user) {
        if(user != null){
            etCompany.setText(user.getCompanyName());
            etRole.setText(user.getCompanyRole());
            etCellphone.setText(user.getCell());
            etEmail.setText(user.getEmail());
            tvUserName.setText(user.getName());
            Glide.with(context)
                    .load(user.getFoto())
                    .error(R.drawable.ic_user_placeholder)
                    .placeholder(R.drawable.ic_user_placeholder)
                    .into(circleImgUser);
            if (user.getNewsletter_note().equals("1")){
                switchInfoActive.setChecked(true);
            } else {
                switchInfoActive.setChecked(false);
            }
            if (user.getNewsletter_ondemand().equals("1")){
                switchOnDemandActive.setChecked(true);
            } else {
                switchOnDemandActive.setChecked(false);
            }
            if (user.getNewsletter_note_web().equals("1")){
                switchInfoWebActive.setChecked(true);
            } else {
                switchInfoWebActive.setChecked(false);
            }
            if (user.getNewsletter_semestrale().equals("1")){
                switchSemesterProgramActive.setChecked(true);
            } else {
                switchSemesterProgramActive.setChecked(false);
            }
            if (user.getEmail_visible().equals("1")){
                switchEmailVisible.setChecked(true);
            } else {
                switchEmailVisible.setChecked(false);
            }
            if (user.getCell_visible().equals("1")){
                switchCellVisible.setChecked(true);
            } else {
                switchCellVisible.setChecked(false);
            }
            if(!Util.isEmpty(user.getCentralino())) {
                etCentralino.setText(user.getCentralino());
            }
            if(!Util.isEmpty(user.getCell_ufficio())) {
                etOfficePhone.setText(user.getCell_ufficio());
            }
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Logs a page view on every resume, not just on the first display.
        LogHelper.sendLogGarvania(getActivity(),"view-page","Visualizzazione Profilo",null);
    }

    /**
     * ACTION_SEND carries the recipient, subject and body, while the mailto selector limits the
     * chooser to email apps. The body fills profile_update_msg with the username, then company,
     * role, cellphone, office phone, centralino and email from the current fields.
     */
    private void openEmailApp() {
        Intent emailSelectorIntent = new Intent(Intent.ACTION_SENDTO);
        emailSelectorIntent.setData(Uri.parse("mailto:"));
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setData(Uri.parse("mailto:"));
        String[] aTo = new String[] { "support@mail.example" } ;
        i.putExtra(Intent.EXTRA_EMAIL, aTo);
        i.putExtra(Intent.EXTRA_SUBJECT,"Richiesta modifica dati profilo");
        i.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.profile_update_msg,
                userUsername,
                etCompany.getText().toString(),etRole.getText().toString(),
                etCellphone.getText().toString(),etOfficePhone.getText().toString(),
                etCentralino.getText().toString(),etEmail.getText().toString()));
        i.setSelector(emailSelectorIntent);

        try {
            startActivity(Intent.createChooser(i, getString(R.string.contact)));
        } catch (ActivityNotFoundException ex) {
            Snackbar.make(cnstProfileRoot,R.string.no_email_app,Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Shown after a successful update in which text fields changed. It is not cancelable, so the
     * user must pick a button: the neutral one only closes it, and the positive one opens the
     * email request.
     */
    private void createHelpWindow(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(getResources().getString(R.string.update_profile));
        alertDialogBuilder.setMessage(getResources().getString(R.string.update_profile_email_msg));

        alertDialogBuilder.setNeutralButton(Html.fromHtml(getResources().getString(R.string.go_back_orange)), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
            }
        });
        alertDialogBuilder.setPositiveButton(R.string.send_email, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                openEmailApp();
            }
        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
}
