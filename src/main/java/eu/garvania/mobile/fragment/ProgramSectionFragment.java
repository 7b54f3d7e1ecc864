/*
 * Shows a scrollable list of events passed in as a JSON string, with a back button. newInstance
 * stores the JSON in the arguments, onCreate parses it into eventModelArrayList with Gson, and
 * onCreateView binds the views and hands that list to a ProgramSectionAdapter. The context saved
 * in onAttach is what initRv uses for the layout manager and adapter.
 */
package eu.garvania.mobile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import eu.garvania.mobile.R;
import eu.garvania.mobile.adapter.ProgramSectionAdapter;
import eu.garvania.mobile.graphic.BetterRecyclerView;
import eu.garvania.mobile.model.EventModel;

import java.util.ArrayList;
import java.util.List;

public class ProgramSectionFragment extends Fragment implements View.OnClickListener {

    private Context context;
    @BindView(R.id.rv_program_section)
    protected BetterRecyclerView rvProgram;
    @BindView(R.id.img_section_program_back)
    protected ImageView imgBack;
    private ProgramSectionAdapter programSectionAdapter;
    /**
     * Starts empty so the adapter still gets a list when the fragment has no arguments.
     */
    private ArrayList<EventModel> eventModelArrayList = new ArrayList<>();


    /**
     * The JSON is kept as a Bundle string, so it survives the framework recreating the fragment
     * from its arguments; it must be a JSON array of events.
     */
    public static ProgramSectionFragment newInstance(String programArray) {

        ProgramSectionFragment fragment = new ProgramSectionFragment();
        Bundle args = new Bundle();
        args.putString("programArray", programArray);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The TypeToken carries the generic element type, which a plain class literal cannot, so
        // Gson builds EventModel objects for each array element.
        if (getArguments() != null) {
            String programArrayJson = getArguments().getString("programArray");
            Gson gson = new Gson();
            eventModelArrayList = gson.fromJson(programArrayJson, new TypeToken<List<EventModel>>() {
            }.getType());

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_program_section, container, false);
        // Binding must come first, because the listener and initRv both read the bound fields.
        ButterKnife.bind(this, view);
        imgBack.setOnClickListener(this);
        initRv();
        return view;
    }


    /**
     * Runs before onCreate and onCreateView, so context is set by the time initRv reads it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void initRv() {
        rvProgram.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Keeps this list from dispatching nested scroll events to a scrolling parent.
        rvProgram.setNestedScrollingEnabled(false);
        programSectionAdapter = new ProgramSectionAdapter(context,eventModelArrayList);
        rvProgram.setAdapter(programSectionAdapter);

        // The instanceof check skips a null or custom animator; turning off change animations
        // stops the cross-fade when an item is reported as changed.
        RecyclerView.ItemAnimator itemAnimator = rvProgram.getItemAnimator();

        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Identity comparison works because this fragment is registered only on imgBack;
        // getActivity is null once the fragment is detached.
        if (v == imgBack) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }
}
