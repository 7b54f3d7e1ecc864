/*
 * Shows contact details and lets the user dial the shown number, write to the shown address, or
 * compose a message with a subject and body in an e-mail app. All taps go to one onClick, which
 * tells the views apart by identity. The number and address are read from the text views at tap
 * time, so what the layout shows is what gets dialled or mailed. When the view is created, the
 * user's stored e-mail, if any, is copied into its field.
 */
package eu.garvania.mobile.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import eu.garvania.mobile.R;
import eu.garvania.mobile.activity.MenuDetailActivity;
import eu.garvania.mobile.model.User;
import eu.garvania.mobile.utils.LogHelper;
import eu.garvania.mobile.utils.Preferences;
import eu.garvania.mobile.utils.Util;

/**
 * Fragment showing the contact details and sending a message by e-mail
 */

public class ContactUsFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.img_contact_back) protected ImageView imgBack;
    @BindView(R.id.img_contact_phone) protected ImageView imgPhone;
    @BindView(R.id.img_contact_email) protected ImageView imgEmail;
    @BindView(R.id.tv_contact_phone_ap) protected TextView tvPhoneAP;
    @BindView(R.id.tv_contact_email_ap) protected TextView tvEmailAP;
    @BindView(R.id.et_contact_subject) protected EditText etSubject;
    @BindView(R.id.et_contact_message) protected EditText etMessage;
    @BindView(R.id.btn_contact_send_message) protected Button btnSendMessage;
    @BindView(R.id.nested_contact_us) protected NestedScrollView nestedScrollView;
    @BindView(R.id.et_contact_user_email) protected EditText etUserEmail;

    /**
     * Host activity from onAttach, read in onCreateView to fetch the stored user; the back button
     * casts it to MenuDetailActivity.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        ButterKnife.bind(this, view);

        imgBack.setOnClickListener(this);
        imgPhone.setOnClickListener(this);
        imgEmail.setOnClickListener(this);
        tvEmailAP.setOnClickListener(this);
        tvPhoneAP.setOnClickListener(this);
        btnSendMessage.setOnClickListener(this);

        // With no stored user or an empty address, the field keeps what the layout gives it.
        User user = Preferences.getUserData(context);
        if (user != null && !Util.isEmpty(user.getEmail()))
            etUserEmail.setText(user.getEmail());

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The checks are separate ifs, but each view matches only one of them.
     */
    @Override
    public void onClick(View v) {
        // Pops the host activity's fragment back stack, returning to the previous screen.
        if (v == imgBack) {
            ((MenuDetailActivity) context).getSupportFragmentManager().popBackStack();
        }
        if (v == imgPhone || v == tvPhoneAP) {
            // The number shown on screen is used as typed for the dialer; a device without a
            // dialer app, such as a tablet, ignores the tap.
            try {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", tvPhoneAP.getText()
                        .toString(), null)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (v == imgEmail || v == tvEmailAP) {
            // SENDTO with a bare mailto: limits the chooser to e-mail apps, and the recipient
            // comes from the extra. If no app handles it, a notice is shown instead of the
            // chooser.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {tvEmailAP.getText().toString()});
            try {
                startActivity(Intent.createChooser(emailIntent, getString(R.string.contact)));
            } catch (ActivityNotFoundException e) {
                Snackbar.make(nestedScrollView, R.string.no_email_app, Snackbar.LENGTH_SHORT).show();
            }
        }

        if (v == btnSendMessage) {
            // An empty subject or message shows the wrong-data notice instead of a mail.
            if (!Util.isEmpty(etSubject.getText().toString()) && !Util.isEmpty(etMessage.getText().toString())) {
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));

                // SEND carries the subject and body, while the SENDTO selector limits the matching
                // apps to those that handle mailto:, so the chooser offers mail clients only.
                final Intent emailIntentParent = new Intent(Intent.ACTION_SEND);
                emailIntentParent.setData(Uri.parse("mailto:"));
                emailIntentParent.putExtra(Intent.EXTRA_EMAIL, new String[] {tvEmailAP.getText().toString()});
                emailIntentParent.putExtra(Intent.EXTRA_SUBJECT, etSubject.getText().toString());
                emailIntentParent.putExtra(Intent.EXTRA_TEXT, etMessage.getText().toString());
                emailIntentParent.setSelector( emailIntent );

                try {
                    startActivity(Intent.createChooser(emailIntentParent, getString(R.string.contact)));
                } catch (ActivityNotFoundException e) {
                    Snackbar.make(nestedScrollView, R.string.no_email_app, Snackbar.LENGTH_SHORT).show();
                }
            } else {
                Snackbar.make(nestedScrollView, R.string.wrong_data, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Logs a page view each time the screen becomes visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogHelper.sendLogGarvania(context, "view-page", "Visualizzazione Contattaci", null);
    }
}
