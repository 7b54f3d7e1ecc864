/*
 * Shows one speaker's name, photo and description, built from a JSON string. newInstance stores
 * the JSON in the arguments, onCreate turns it into speakerModel with Gson, and onCreateView fills
 * the bound views from it. The description is chosen by the language saved in Preferences, and the
 * context saved in onAttach serves both that lookup and Glide.
 */
package eu.garvania.mobile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import eu.garvania.mobile.R;
import eu.garvania.mobile.model.SpeakerModel;
import eu.garvania.mobile.utils.Preferences;
import eu.garvania.mobile.utils.Util;

public class SpeakerDetailFragment extends Fragment {

    private Context context;
    @BindView(R.id.img_circular_image_speaker)
    protected CircleImageView speakerImage;
    @BindView(R.id.tv_speaker_full_name)
    protected TextView speakerFullName;
    @BindView(R.id.tv_company_role)
    protected TextView tvCompanyRole;
    @BindView(R.id.tv_speaker_description)
    protected TextView tvSpeakerDescription;
    private SpeakerModel speakerModel;

    /**
     * speakerJson must be one JSON object matching SpeakerModel; it is parsed in onCreate, before
     * any view exists.
     */
    public static SpeakerDetailFragment newInstance(String speakerJson) {

        SpeakerDetailFragment fragment = new SpeakerDetailFragment();
        Bundle args = new Bundle();
        args.putString("speakerString", speakerJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson gson = new Gson();
        if (getArguments() != null) {
            String speakerString = getArguments().getString("speakerString");
            speakerModel = gson.fromJson(speakerString, SpeakerModel.class);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_speaker_detail, container, false);
        ButterKnife.bind(this, view);
        speakerFullName.setText(speakerModel.getFull_name());


        // Text is set only when the description for the current language is non-empty, with no
        // fallback. With language "IT" and an empty Italian text, the first test fails, the second
        // fails because "IT" is not "EN", and the view keeps its layout text. Any other language
        // code also leaves it untouched.
        if (Preferences.getLanguage(context).equals("IT") && !Util.isEmpty(speakerModel.getDescription_IT())) {
            tvSpeakerDescription.setText(speakerModel.getDescription_IT());
        } else if (Preferences.getLanguage(context).equals("EN") && !Util.isEmpty(speakerModel.getDescription_EN())) {
            tvSpeakerDescription.setText(speakerModel.getDescription_EN());
        }
        // The placeholder shows while the photo loads, and the same drawable replaces it if
        // loading fails.
        Glide.with(context)
                .load(speakerModel.getPhoto())
                .error(R.drawable.event_thumbnail_placeholder)
                .placeholder(R.drawable.event_thumbnail_placeholder)
                .into(speakerImage);

        return view;
    }


    /**
     * Called before onCreate and onCreateView, so context is ready for the Preferences and Glide
     * calls.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        this.context = context;
    }

}
