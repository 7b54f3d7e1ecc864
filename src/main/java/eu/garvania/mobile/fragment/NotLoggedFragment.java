package eu.garvania.mobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import eu.garvania.mobile.R;
import eu.garvania.mobile.activity.LoginActivity;

/**
 * The network tab of a guest: it says the section needs a login and leads to LoginActivity.
 */
public class NotLoggedFragment extends Fragment {

    /**
     * The framework recreates fragments through this no-argument constructor, so it has to stay
     * public and take nothing.
     */
    public NotLoggedFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.fragment_not_logged, container, false);
        view.findViewById(R.id.btn_not_logged_login).setOnClickListener(v -> startActivity(new Intent(getActivity(), LoginActivity.class)));
        return view;
    }
}
