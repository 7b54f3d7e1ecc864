/*
 * Builds the app menu. Entry visibility depends on whether Preferences marks the user as real, and
 * one click listener routes every entry. Each entry either starts LoginActivity or replaces this
 * screen in frame_activity_detail on the back stack. The language flags come from the JSON list
 * saved in Preferences. A flag tap stores the chosen language, asks the activity to apply the
 * locale and redraws the flags.
 */
package eu.garvania.mobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import eu.garvania.mobile.R;
import eu.garvania.mobile.activity.LoginActivity;
import eu.garvania.mobile.activity.MenuDetailActivity;
import eu.garvania.mobile.adapter.LanguageAdapter;
import eu.garvania.mobile.model.LanguageModel;
import eu.garvania.mobile.utils.Preferences;

import java.util.ArrayList;

/**
 * First screen of MenuDetailActivity: the entries that lead to the menu's screens, and the flags
 * of the server's languages. A guest gets the login entry; the screens about the user's own data
 * are offered to a real user only. Each screen replaces the menu on the activity's back stack.
 */
public class MenuFragment extends Fragment implements View.OnClickListener, LanguageAdapter.OnFlagClickListener {

    /**
     * Parsed anew each time the view is created; the selected flags are kept in step with the
     * stored language code.
     */
    private ArrayList<LanguageModel> languageModelArrayList;
    private LanguageAdapter languageAdapter;

    public MenuFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        // The menu has nothing to filter.
        ((MenuDetailActivity) getActivity()).imgToolbarAddOrFilter.setVisibility(View.GONE);

        boolean isReal = Preferences.getIsReal(getContext());
        int[] userEntries = {R.id.tv_menu_profile, R.id.tv_menu_archive, R.id.tv_menu_participations,
                R.id.tv_menu_subscriptions, R.id.tv_menu_companies};
        // The user-only entries get a listener even when hidden, but a view that is gone cannot be
        // tapped.
        for (int id : userEntries) {
            view.findViewById(id).setVisibility(isReal ? View.VISIBLE : View.GONE);
            view.findViewById(id).setOnClickListener(this);
        }
        // The login entry is the reverse of the user-only entries, so a guest sees it and a real
        // user does not.
        view.findViewById(R.id.tv_menu_login).setVisibility(isReal ? View.GONE : View.VISIBLE);
        int[] entries = {R.id.tv_menu_login, R.id.tv_menu_contact_us, R.id.tv_menu_privacy, R.id.tv_menu_terms};
        for (int id : entries) {
            view.findViewById(id).setOnClickListener(this);
        }

        // The flags come from the server's language list; the one in use is outlined.
        languageModelArrayList = new Gson().fromJson(Preferences.getLanguageArrayString(getContext()),
                new TypeToken<ArrayList<LanguageModel>>() {}.getType());
        for (LanguageModel languageModel : languageModelArrayList) {
            // A flag is marked only when its code equals the stored language code; if none match,
            // no flag is outlined.
            languageModel.setSelected(languageModel.getCode().equals(Preferences.getLanguage(getContext())));
        }
        RecyclerView rvLanguages = view.findViewById(R.id.rv_menu_languages);
        rvLanguages.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        languageAdapter = new LanguageAdapter(getContext(), languageModelArrayList, this);
        rvLanguages.setAdapter(languageAdapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_menu_login) {
            // Login is a separate activity and does not go on this fragment back stack.
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else if (id == R.id.tv_menu_profile) {
            open(new ProfileFragment());
        } else if (id == R.id.tv_menu_archive) {
            // Archive, participations and subscriptions share one container fragment, told apart
            // by the mode constant passed to it.
            open(BaseMeetingContainerFragment.newInstance(BaseMeetingContainerFragment.ARCHIVE));
        } else if (id == R.id.tv_menu_participations) {
            open(BaseMeetingContainerFragment.newInstance(BaseMeetingContainerFragment.PARTICIPATIONS));
        } else if (id == R.id.tv_menu_subscriptions) {
            open(BaseMeetingContainerFragment.newInstance(BaseMeetingContainerFragment.SUBSCRIPTIONS));
        } else if (id == R.id.tv_menu_companies) {
            open(new CompaniesFragment());
        } else if (id == R.id.tv_menu_contact_us) {
            open(new ContactUsFragment());
        } else if (id == R.id.tv_menu_privacy) {
            open(OnlyTextFragment.newInstance("privacy"));
        } else if (id == R.id.tv_menu_terms) {
            open(OnlyTextFragment.newInstance("terms"));
        }
    }

    private void open(Fragment fragment) {
        // Adding to the back stack makes Back return to the menu from any screen opened here.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_activity_detail, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * The chosen language becomes the app's language (codes for api-user, id for the feed site).
     */
    @Override
    public void onFlagClick(int position) {
        // A tap on a row that is no longer bound reports NO_POSITION, which would not be a valid
        // list index.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Exactly one flag ends up selected: the one at the tapped position.
        for (int i = 0; i < languageModelArrayList.size(); i++) {
            languageModelArrayList.get(i).setSelected(i == position);
        }
        LanguageModel languageModel = languageModelArrayList.get(position);
        // Both the code and the whole model, as JSON, are stored before setLocale runs, so the
        // activity can read the new choice.
        Preferences.setLanguage(getContext(), languageModel.getCode());
        Preferences.setLanguageDF(getContext(), new Gson().toJson(languageModel));
        ((MenuDetailActivity) getActivity()).setLocale();
        // The whole list is redrawn because the previously selected flag changes too.
        languageAdapter.notifyDataSetChanged();
    }
}
