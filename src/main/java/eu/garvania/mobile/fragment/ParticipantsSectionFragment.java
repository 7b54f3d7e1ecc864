/*
 * Shows a two-column grid of people passed in as a JSON string, with a title that gives their
 * count and a back button. newInstance stores the JSON and a past-meeting flag in the fragment
 * arguments. onCreate turns the JSON back into the person list with Gson. onCreateView binds the
 * views, picks the title wording from the flag and fills the grid. Taps on a person's phone or
 * email come back from the adapter through the listener methods, which use the tapped position to
 * index the same list and open the dialer or an email chooser.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import eu.garvania.mobile.R;
import eu.garvania.mobile.adapter.NetworkAdapter;
import eu.garvania.mobile.model.NetworkPersonModel;

import java.util.ArrayList;
import java.util.List;

public class ParticipantsSectionFragment extends Fragment implements NetworkAdapter.OnPhoneClickListener, NetworkAdapter.OnEmailClickListener, View.OnClickListener {
    @BindView(R.id.cnst_section_sub_root)
    protected ConstraintLayout cnstSubsRoot;
    @BindView(R.id.img_section_sub_back)
    protected ImageView imgBack;
    @BindView(R.id.rv_sub_section)
    protected RecyclerView rvSubs;
    @BindView(R.id.tv_section_sub_title)
    protected TextView tvSubTitle;

    private Context context;
    private NetworkAdapter networkAdapter;
    /**
     * Starts empty so the title and grid still work when no arguments are set; onCreate replaces
     * it with the parsed list.
     */
    private ArrayList<NetworkPersonModel> networkPersonModelArrayList = new ArrayList<>();
    /**
     * Chooses between the participant and subscriber wording of the title; it stays false when
     * there are no arguments.
     */
    private boolean meetPassed;

    /**
     * The list and flag go into the arguments Bundle rather than fields, so the fragment manager
     * can rebuild the fragment with the same data after recreation.
     */
    public static ParticipantsSectionFragment newInstance(boolean meetingPassed, String participantsJson) {

        ParticipantsSectionFragment fragment = new ParticipantsSectionFragment();
        Bundle args = new Bundle();
        args.putString("subArray", participantsJson);
        args.putBoolean("meetingPassed", meetingPassed);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String networkArrayString = getArguments().getString("subArray");
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // NetworkPersonModel objects rather than plain maps.
            networkPersonModelArrayList = new Gson().fromJson(networkArrayString, new TypeToken<List<NetworkPersonModel>>() {
            }.getType());
            meetPassed = getArguments().getBoolean("meetingPassed");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for resource lookups and by the adapter; onAttach runs before onCreateView, so it
        // is already set when the title is built.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_participants_section, container, false);
        ButterKnife.bind(this, view);
        imgBack.setOnClickListener(this);

        // The count is the size of the parsed list; for example, three people put the number 3
        // into the chosen format string.
        if (meetPassed)
            tvSubTitle.setText(context.getResources().getString(R.string.partecipants_nr, networkPersonModelArrayList.size()));
        else
            tvSubTitle.setText(context.getResources().getString(R.string.subscribers_nr, networkPersonModelArrayList.size()));

        initRv();
        return view;
    }

    private void initRv() {
        // Two columns, so five people fill three rows and the last row holds a single card.
        rvSubs.setLayoutManager(new GridLayoutManager(context, 2));
        rvSubs.setNestedScrollingEnabled(false);

        // This fragment serves as both the phone and the email listener; positions passed back
        // index networkPersonModelArrayList, so the adapter must show that same list in the same
        // order.
        networkAdapter = new NetworkAdapter(context, networkPersonModelArrayList, this, this, false);
        rvSubs.setAdapter(networkAdapter);
        RecyclerView.ItemAnimator itemAnimator = rvSubs.getItemAnimator();
        // With change animations off, a row redrawn in place does not cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == imgBack) {
            // getActivity returns null once the fragment is detached, so a late tap does nothing.
            if (getActivity() != null)
                getActivity().onBackPressed();
        }
    }

    @Override
    public void onPhoneClick(int position) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed; a device without a dialer app, such as a tablet, leaves the tap without effect.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", networkPersonModelArrayList.get(position).getCell(), null));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEmailClick(int position) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this

        // Email details
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{networkPersonModelArrayList.get(position).getEmail()});
        // The chooser lets the user pick among email apps with the address already filled in; if
        // no app can take it, a long Snackbar on the root layout says so, unlike the phone case,
        // which only prints the error.
        try {
            startActivity(Intent.createChooser(emailIntent, getString(R.string.contact)));
        } catch (ActivityNotFoundException e) {
            Snackbar.make(cnstSubsRoot, R.string.no_email_app, Snackbar.LENGTH_LONG).show();
        }
    }
}
