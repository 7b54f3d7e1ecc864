/*
 * Hosts one app section inside its frame_meeting_container. The section is chosen by a key that
 * newInstance stores in the arguments, so the choice survives recreation. onCreate reads the key,
 * and onCreateView maps it to an index and swaps in the matching child fragment. Children such as
 * ArchiveFragment push detail screens into the same container through getParentFragment. A missing
 * or unknown key leaves the container empty.
 */
package eu.garvania.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import eu.garvania.mobile.R;

public class BaseMeetingContainerFragment extends Fragment {

    /**
     * Section keys compared in onCreateView. The key for SUBSCRIPTIONS is "SUB", not the
     * constant's name.
     */
    public static final String HOME = "HOME";
    public static final String UNLOGGED = "UNLOGGED";
    public static final String PARTICIPATIONS = "PARTICIPATIONS";
    public static final String SUBSCRIPTIONS = "SUB";
    public static final String ARCHIVE = "ARCHIVE";
    public static final String FUTURE = "FUTURE";
    public static final String VIDEO = "VIDEO";
    public static final String DOC = "DOC";
    public static final String NETWORK = "NETWORK";

    /**
     * Must not be null, because switching on a null String throws NullPointerException. The empty
     * default matches no case.
     */
    private String fragmentToLoad ="";

    public BaseMeetingContainerFragment() {
        // Required empty public constructor
    }

    /**
     * Passing the key through the arguments Bundle rather than a constructor lets the system
     * rebuild this fragment with the same section.
     */
    public static BaseMeetingContainerFragment newInstance(String fragmentToLoad) {
        BaseMeetingContainerFragment fragment = new BaseMeetingContainerFragment();
        Bundle args = new Bundle();
        args.putString("fragmentToLoad", fragmentToLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmentToLoad = getArguments().getString("fragmentToLoad");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_meeting_container, container, false);

        /*Map the requested section to the child fragment shown in the container*/
        int sectionIndex;
        // Turns the key into an index. For example, "ARCHIVE" gives 1, which loads ArchiveFragment
        // below. Any other string gives -1.
        switch (fragmentToLoad) {
            case HOME:
                sectionIndex = 0;
                break;
            case ARCHIVE:
                sectionIndex = 1;
                break;
            case SUBSCRIPTIONS:
                sectionIndex = 2;
                break;
            case PARTICIPATIONS:
                sectionIndex = 3;
                break;
            case FUTURE:
                sectionIndex = 4;
                break;
            case VIDEO:
                sectionIndex = 5;
                break;
            case DOC:
                sectionIndex = 6;
                break;
            case NETWORK:
                sectionIndex = 7;
                break;
            case UNLOGGED:
                sectionIndex = 8;
                break;
            default:
                sectionIndex = -1;
                break;
        }

        // Index -1 matches no case, so nothing is added. Each call creates a new child instance in
        // place of whatever the container held. commitAllowingStateLoss lets the commit go through
        // even after state has been saved.
        switch (sectionIndex) {
            case 0:
                getChildFragmentManager().beginTransaction().replace(R.id.frame_meeting_container, new HomeFeedsFragment()).commitAllowingStateLoss();
                break;
            case 1:
                getChildFragmentManager().beginTransaction().replace(R.id.frame_meeting_container, new ArchiveFragment()).commitAllowingStateLoss();
                break;
            case 2:
                getChildFragmentManager().beginTransaction().replace(R.id.frame_meeting_container, new SubscriptionsFragment()).commitAllowingStateLoss();
                break;
            case 3:
                getChildFragmentManager().beginTransaction().replace(R.id.frame_meeting_container, new ParticipationsFragment()).commitAllowingStateLoss();
                break;
            case 4:
                getChildFragmentManager().beginTransaction().replace(R.id.frame_meeting_container, new FutureMeetingsFragment()).commitAllowingStateLoss();
                break;
            case 5:
                getChildFragmentManager().beginTransaction().replace(R.id.frame_meeting_container, new VideoFragment()).commitAllowingStateLoss();
                break;
            case 6:
                getChildFragmentManager().beginTransaction().replace(R.id.frame_meeting_container, new DocumentsFragment()).commitAllowingStateLoss();
                break;
            case 7:
                getChildFragmentManager().beginTransaction().replace(R.id.frame_meeting_container, new NetworkFragment()).commitAllowingStateLoss();
                break;
            case 8:
                getChildFragmentManager().beginTransaction().replace(R.id.frame_meeting_container, new NotLoggedFragment()).commitAllowingStateLoss();
                break;
        }

        return root;
    }
}
