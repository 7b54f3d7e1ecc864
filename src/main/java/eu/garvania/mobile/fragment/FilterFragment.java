/*
 * Lets the user tick filter entries grouped by area and hands the result back to the host
 * activity. The area list arrives as Gson JSON through newInstance, FilterAreaAdapter displays it,
 * and checkbox toggles change it in place. Apply builds a type filter and two ID lists from the
 * ticked entries, reset clears every selection, and close discards the changes. Each of the three
 * also sets the host activity's changedFilters flag and pops this fragment off its parent's child
 * back stack. When the fragment is destroyed, onDestroy passes the filters to the FragmentCallback
 * activity, but only after apply or reset.
 */
package eu.garvania.mobile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import eu.garvania.mobile.R;
import eu.garvania.mobile.activity.MainActivity;
import eu.garvania.mobile.activity.MenuDetailActivity;
import eu.garvania.mobile.adapter.FilterAreaAdapter;
import eu.garvania.mobile.model.AreaFilterModel;
import eu.garvania.mobile.model.FilterModel;
import eu.garvania.mobile.utils.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends Fragment implements FilterAreaAdapter.OnCheckClickListener, View.OnClickListener {
    private Context context;
    private ArrayList<AreaFilterModel> areaFilterModelArrayList = new ArrayList<>();
    private FilterAreaAdapter areaAdapter;
    private FragmentCallback fragmentCallback;


    /**
     * IDs of the ticked entries in the thematic areas, filled by createFilters.
     */
    private List<String> filtriTematiche = new ArrayList<>();
    /**
     * IDs of the ticked entries in the geographical areas, filled by createFilters.
     */
    private List<String> filtriGeografiche = new ArrayList<>();
    /**
     * Name of the single chosen type entry, or empty when none or both of the first two entries
     * are ticked.
     */
    private String filtroTipologia = "";
    /**
     * Set by apply and reset and cleared by close; onDestroy reports the filters only when this is
     * true.
     */
    private boolean saveFilters = false;

    @BindView(R.id.img_close_filter)
    protected ImageView imgClose;

    @BindView(R.id.rv_area_filter)
    protected RecyclerView rvFilters;

    @BindView(R.id.btn_apply_filters)
    protected Button btnApplyFilters;

    @BindView(R.id.tv_reset_filters)
    protected TextView resetFilters;


    public FilterFragment() {
    }


    /**
     * filterArray must be a JSON list of AreaFilterModel objects; onCreate parses it.
     */
    public static FilterFragment newInstance(String filterArray) {
        FilterFragment fragment = new FilterFragment();
        Bundle args = new Bundle();
        args.putString("filterArray", filterArray);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String filterArrayJson = getArguments().getString("filterArray");
            // Without arguments the list stays empty. The parsed list is shared with the adapter,
            // so toggles and resets change what it shows.
            areaFilterModelArrayList = new Gson().fromJson(filterArrayJson,
                    new TypeToken<List<AreaFilterModel>>() {
                    }.getType());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_filter, container, false);

        ButterKnife.bind(this, rootView);

        initRv();

        btnApplyFilters.setOnClickListener(FilterFragment.this);
        imgClose.setOnClickListener(FilterFragment.this);
        resetFilters.setOnClickListener(FilterFragment.this);


        return rootView;
    }

    private void initRv() {
        rvFilters.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvFilters.setNestedScrollingEnabled(false);

        // Passes this fragment to the adapter as its OnCheckClickListener, so checkbox taps come
        // back to onCheckBoxClick.
        areaAdapter = new FilterAreaAdapter(context, areaFilterModelArrayList, FilterFragment.this);
        rvFilters.setAdapter(areaAdapter);

        RecyclerView.ItemAnimator itemAnimator = rvFilters.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws ClassCastException if the host activity does not implement
        // FragmentCallback.
        fragmentCallback = (FragmentCallback) context;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // onDetach runs after onDestroy, so the report sent from onDestroy still has this
        // callback.
        fragmentCallback = null;
    }

    @Override
    public void onCheckBoxClick(int areaPosition, int filterPosition) {
        if (areaFilterModelArrayList.get(areaPosition).getFilterModelArrayList().get(filterPosition).isSelected()) {
            areaFilterModelArrayList.get(areaPosition).getFilterModelArrayList().get(filterPosition).setSelected(false);
        } else {
            areaFilterModelArrayList.get(areaPosition).getFilterModelArrayList().get(filterPosition).setSelected(true);
        }
        areaAdapter.notifyItemChanged(areaPosition);
    }


    private void createFilters() {

        // Cleared first so that applying twice does not add the same IDs again.
        filtroTipologia = "";
        filtriGeografiche.clear();
        filtriTematiche.clear();

        for (int i = 0; i < areaFilterModelArrayList.size(); i++) {
            // Area names are matched in Italian and English; areas with any other name add
            // nothing.
            switch (areaFilterModelArrayList.get(i).getAreaName()) {
                case "LINGUA":
                case "LANGUAGE":
                case "TIPOLOGIA":
                case "TYPE":
                    // Assumes these areas have at least two entries. If exactly one of the first
                    // two is ticked, the type becomes its name; if both or neither are ticked, the
                    // type stays empty. For example, with only entry 1 ticked, the type is entry
                    // 1's name.
                    if (areaFilterModelArrayList.get(i).getFilterModelArrayList().get(0).isSelected() &&
                            !areaFilterModelArrayList.get(i).getFilterModelArrayList().get(1).isSelected()) {
                        filtroTipologia = areaFilterModelArrayList.get(i).getFilterModelArrayList().get(0).getName();
                    } else if (!areaFilterModelArrayList.get(i).getFilterModelArrayList().get(0).isSelected() &&
                            areaFilterModelArrayList.get(i).getFilterModelArrayList().get(1).isSelected()) {
                        filtroTipologia = areaFilterModelArrayList.get(i).getFilterModelArrayList().get(1).getName();
                    }
                    break;
                case "AREE TEMATICHE":
                case "THEMATIC AREAS":
                    for (int j = 0; j < areaFilterModelArrayList.get(i).getFilterModelArrayList().size(); j++) {
                        if (areaFilterModelArrayList.get(i).getFilterModelArrayList().get(j).isSelected()) {
                            // Collects the IDs of the ticked entries, not their names.
                            filtriTematiche.add(areaFilterModelArrayList.get(i).getFilterModelArrayList().get(j).getId());
                        }
                    }
                    break;

                case "AREE GEOGRAFICHE":
                case "GEOGRAPHICAL AREAS":
                    for (int j = 0; j < areaFilterModelArrayList.get(i).getFilterModelArrayList().size(); j++) {
                        if (areaFilterModelArrayList.get(i).getFilterModelArrayList().get(j).isSelected()) {
                            filtriGeografiche.add(areaFilterModelArrayList.get(i).getFilterModelArrayList().get(j).getId());
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == imgClose) {
            saveFilters = false;

            // The flag goes to whichever of the two activity types hosts the fragment; any other
            // host gets no flag.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) context).changedFilters = false;
            } else if (getActivity() instanceof MenuDetailActivity) {
                ((MenuDetailActivity) context).changedFilters = false;
            }

            // The pop happens only when the fragment is nested in a parent fragment; once removed,
            // onDestroy reports according to saveFilters.
            if (getParentFragment() != null)
                getParentFragment().getChildFragmentManager().popBackStack();
        }

        if (v == btnApplyFilters) {
            saveFilters = true;

            // Runs before the pop so the lists are ready when onDestroy sends them.
            createFilters();

            if (getActivity() instanceof MainActivity) {
                ((MainActivity) context).changedFilters = true;
            } else if (getActivity() instanceof MenuDetailActivity) {
                ((MenuDetailActivity) context).changedFilters = true;
            }

            if (getParentFragment() != null)
                getParentFragment().getChildFragmentManager().popBackStack();

        }

        if (v == resetFilters) {
            // Reset counts as a change, so onDestroy sends empty lists together with the fully
            // unticked areas.
            saveFilters = true;

            filtroTipologia = "";
            filtriGeografiche.clear();
            filtriTematiche.clear();

            for (int i = 0; i < areaFilterModelArrayList.size(); i++) {
                for (int j = 0; j < areaFilterModelArrayList.get(i).getFilterModelArrayList().size(); j++) {
                    areaFilterModelArrayList.get(i).getFilterModelArrayList().get(j).setSelected(false);
                }
            }

            if (getActivity() instanceof MainActivity) {
                ((MainActivity) context).changedFilters = true;
            } else if (getActivity() instanceof MenuDetailActivity) {
                ((MenuDetailActivity) context).changedFilters = true;
            }

            if (getParentFragment() != null)
                getParentFragment().getChildFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroy() {
        // Sends the filters only after apply or reset; close, or leaving any other way, sends
        // nothing.
        if (fragmentCallback != null && saveFilters) {
            fragmentCallback.getFilters(filtroTipologia, filtriTematiche, filtriGeografiche, areaFilterModelArrayList);
        }
        super.onDestroy();
    }
}
