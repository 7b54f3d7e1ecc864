/*
 * Runs the app's main screen: a five-tab pager whose pages are container fragments, each holding a
 * list fragment (home feed, upcoming meetings, videos, documents, network or a not-logged page)
 * that later screens can replace on the container's own back stack. At start it decides from
 * Preferences whether the user is a guest or a real user, refreshes a real user's profile from the
 * server, and may ask for privacy consent. Each of these outcomes writes the user into Preferences
 * and then builds the tabs through setBottomNavBar and initSection. Toolbar clicks, search keys,
 * back presses and filter results all look up the fragment currently in the selected tab's
 * container and act on it. It also checks for an immediate Play in-app update and closes the
 * screen if the update is refused.
 */
package eu.garvania.mobile.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import eu.garvania.mobile.GarvaniaLDFAPP;
import eu.garvania.mobile.R;
import eu.garvania.mobile.adapter.DocumentsAdapter;
import eu.garvania.mobile.adapter.MeetingsAdapter;
import eu.garvania.mobile.adapter.SectionPagerAdapter;
import eu.garvania.mobile.adapter.VideosAdapter;
import eu.garvania.mobile.fragment.BaseMeetingContainerFragment;
import eu.garvania.mobile.fragment.DocumentsFragment;
import eu.garvania.mobile.fragment.FilterFragment;
import eu.garvania.mobile.fragment.FutureMeetingsFragment;
import eu.garvania.mobile.fragment.HomeFeedsFragment;
import eu.garvania.mobile.fragment.InsertFeedFragment;
import eu.garvania.mobile.fragment.NetworkFragment;
import eu.garvania.mobile.fragment.NotLoggedFragment;
import eu.garvania.mobile.fragment.VideoFragment;
import eu.garvania.mobile.model.AreaFilterModel;
import eu.garvania.mobile.model.LanguageModel;
import eu.garvania.mobile.model.User;
import eu.garvania.mobile.net.VolleyCallback;
import eu.garvania.mobile.utils.FragmentCallback;
import eu.garvania.mobile.utils.Preferences;
import eu.garvania.mobile.utils.Util;
import eu.garvania.mobile.utils.VolleyRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for its own toolbar views and search field, and as the FragmentCallback
 * that filter pages use to return their choices.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher,
        TextView.OnEditorActionListener, FragmentCallback {

    public boolean changedFilters = false;
    /**
     * Set in onCreate before isUserLogged runs, because the guest path builds the tabs at once and
     * initSection hands this manager to the pager adapter.
     */
    public FragmentManager fragmentManager;
    /**
     * Holds the privacy dialog. createPrivacyDialog replaces it, and setDisclaimers dismisses it
     * after consent is stored.
     */
    private AlertDialog dialog;
    /**
     * Created in onCreate and read again in onResume. onResume always follows onCreate, so it is
     * set by then.
     */
    private AppUpdateManager appUpdateManager;

    /**
     * Anchor view for the snackbars made by createSubSnackbar.
     */
    @BindView(R.id.coordinator_main_root)
    public CoordinatorLayout coordinatorRoot;

    /**
     * Its visibility decides what a tap on it or on the user image does in onClick: it opens the
     * menu when visible and acts as Back otherwise.
     */
    @BindView(R.id.img_toolbar_3points)
    public ImageView img3Points;

    @BindView(R.id.img_toolbar_search)
    public ImageView imgToolbarSearch;

    /**
     * One view with two roles: "add feed" on tab 0 and "filter" on tabs 1 to 4. onTabSelected and
     * setBottomNavBar swap its icon and visibility.
     */
    @BindView(R.id.img_toolbar_add_or_filter)
    public ImageView imgToolbarAddOrFilter;

    @BindView(R.id.circle_img_toolbar_user_image)
    public CircleImageView imgToolbarUser;

    /**
     * Shown only while the search text is non-blank; afterTextChanged keeps it in step.
     */
    @BindView(R.id.img_toolbar_cancel_search)
    public ImageView imgCancelSearch;

    @BindView(R.id.main_tab_layout)
    public TabLayout tabLayout;

    @BindView(R.id.main_view_pager)
    public ViewPager viewPager;

    /**
     * Hidden together with the tab strip whenever a filter page is opened from onClick.
     */
    @BindView(R.id.toolbar_search_root)
    public Toolbar toolbarSearchMainActivity;

    @BindView(R.id.et_toolbar_search)
    public EditText etSearch;

    public SectionPagerAdapter sectionPagerAdapter;

    /**
     * Filled by setBottomNavBar with five container fragments, one per tab, in the same order as
     * tabTitles. initSection passes it to the adapter.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Index order is the tab order. Every hard-coded position 0 to 4 in this class relies on it,
     * and manageTabs finds the network tab by searching this array for its title.
     */
    private int[] tabTitles = new int[]{
            R.string.section_tab_news,
            R.string.section_tab_upcoming,
            R.string.section_tab_video,
            R.string.section_tab_documents,
            R.string.section_tab_network
    };

    /**
     * Parallel to tabTitles: the icon at index i belongs to the tab at index i.
     */
    private int[] tabIcons = new int[]{
            R.drawable.ic_home_icon,
            R.drawable.ic_upcoming_icon,
            R.drawable.ic_video_icon,
            R.drawable.ic_doc_icon,
            R.drawable.ic_network_icon
    };

    /**
     * Builds a new adapter from the current fragmentList on each call, so every setBottomNavBar
     * run replaces the pager's pages. The offscreen limit equals the page count, which keeps all
     * five pages alive while the user moves between tabs.
     */
    private void initSection() {
        sectionPagerAdapter = new SectionPagerAdapter(fragmentManager, this,
                fragmentList, tabIcons, tabTitles);
        viewPager.setAdapter(sectionPagerAdapter);
        viewPager.setOffscreenPageLimit(sectionPagerAdapter.getCount());
        viewPager.setCurrentItem(0);
        // setupWithViewPager creates one tab per adapter page. setupTabs must run after it,
        // because it reads getTabCount and gives each of those tabs its custom view.
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
        // Dims the network tab for guests; see manageTabs.
        manageTabs();

        //Init listener switch tabs
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Rebuilds the newly selected tab's custom view in its selected style. It then sets
            // the shared add/filter icon for that position and hides the keyboard.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // The old custom view is cleared first, so the view from getTabView replaces it
                // rather than being set over it.
                tab.setCustomView(null);
                tab.setCustomView(sectionPagerAdapter.getTabView(tab.getPosition(), true));

                // Tab 0 swaps the icon to "add feed", shown as setBottomNavBar shows it: visible
                // for real users and gone for guests.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    Glide.with(MainActivity.this).load(getResources().getDrawable(R.drawable.ic_add_feed_icon)).into(imgToolbarAddOrFilter);
                    imgToolbarAddOrFilter.setVisibility(Preferences.getIsReal(MainActivity.this) ? View.VISIBLE : View.GONE);
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    Glide.with(MainActivity.this).load(getResources().getDrawable(R.drawable.ic_filter_icon)).into(imgToolbarAddOrFilter);
                    imgToolbarAddOrFilter.setVisibility(View.VISIBLE);
                } else if (tabLayout.getSelectedTabPosition() == 2) {
                    Glide.with(MainActivity.this).load(getResources().getDrawable(R.drawable.ic_filter_icon)).into(imgToolbarAddOrFilter);
                    imgToolbarAddOrFilter.setVisibility(View.VISIBLE);
                } else if (tabLayout.getSelectedTabPosition() == 3) {
                    Glide.with(MainActivity.this).load(getResources().getDrawable(R.drawable.ic_filter_icon)).into(imgToolbarAddOrFilter);
                    imgToolbarAddOrFilter.setVisibility(View.VISIBLE);
                } else if (tabLayout.getSelectedTabPosition() == 4) {
                    Glide.with(MainActivity.this).load(getResources().getDrawable(R.drawable.ic_filter_icon)).into(imgToolbarAddOrFilter);
                    imgToolbarAddOrFilter.setVisibility(View.GONE);
                }
                Util.hideSoftKeyboard(MainActivity.this);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Same clear-then-set step as on selection, with the unselected style.
                tab.setCustomView(null);
                tab.setCustomView(sectionPagerAdapter.getTabView(tab.getPosition(), false));
            }

            // Reselecting a tab does nothing, so it does not pop that tab's inner back stack.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Gives every tab a custom view: the selected style for the pager's current item and the
     * unselected style for the others. requireNonNull throws a NullPointerException if a tab index
     * has no tab.
     */
    private void setupTabs() {
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            if (i == viewPager.getCurrentItem()) {
                if (Objects.requireNonNull(tabLayout.getTabAt(i)).getCustomView() != null)
                    tabLayout.getTabAt(i).setCustomView(null);
                Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(sectionPagerAdapter.getTabView(i, true));
            } else
                Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(sectionPagerAdapter.getTabView(i, false));
        }
    }

    /**
     * Each tab's root list fragment (HomeFeedsFragment, FutureMeetingsFragment, VideoFragment,
     * DocumentsFragment, or NetworkFragment/NotLoggedFragment) counts as the bottom of that tab.
     * When the container shows its added root, Back goes to the activity's default handling.
     * Otherwise the container's child back stack is popped, so Back on a filter or insert page
     * returns to the list. If the page is not an added container, the default handling runs as
     * well.
     */
    @Override
    public void onBackPressed() {
        if (tabLayout.getSelectedTabPosition() == 0) {
            Fragment f = sectionPagerAdapter.getItem(0);
            if (f instanceof BaseMeetingContainerFragment && f.isAdded()) {
                // findFragmentById returns null when the container is empty. Null fails every
                // instanceof check, so that case pops the child back stack.
                Fragment fragment = ((BaseMeetingContainerFragment) f).getChildFragmentManager().findFragmentById(R.id.frame_meeting_container);
                if (fragment instanceof HomeFeedsFragment) {
                    if (fragment.isAdded())
                        super.onBackPressed();
                    else
                        f.getChildFragmentManager().popBackStack();
                } else
                    f.getChildFragmentManager().popBackStack();
            } else
                super.onBackPressed();
        } else if (tabLayout.getSelectedTabPosition() == 1) {
            Fragment f = sectionPagerAdapter.getItem(1);
            if (f instanceof BaseMeetingContainerFragment && f.isAdded()) {
                Fragment fragment = ((BaseMeetingContainerFragment) f).getChildFragmentManager().findFragmentById(R.id.frame_meeting_container);
                if (fragment instanceof FutureMeetingsFragment) {
                    if (fragment.isAdded())
                        super.onBackPressed();
                    else
                        f.getChildFragmentManager().popBackStack();
                } else
                    f.getChildFragmentManager().popBackStack();
            } else
                super.onBackPressed();
        } else if (tabLayout.getSelectedTabPosition() == 2) {
            Fragment f = sectionPagerAdapter.getItem(2);
            if (f instanceof BaseMeetingContainerFragment && f.isAdded()) {
                Fragment fragment = ((BaseMeetingContainerFragment) f).getChildFragmentManager().findFragmentById(R.id.frame_meeting_container);
                if (fragment instanceof VideoFragment) {
                    if (fragment.isAdded())
                        super.onBackPressed();
                    else
                        f.getChildFragmentManager().popBackStack();
                } else
                    f.getChildFragmentManager().popBackStack();
            } else
                super.onBackPressed();
        } else if (tabLayout.getSelectedTabPosition() == 3) {
            Fragment f = sectionPagerAdapter.getItem(3);
            if (f instanceof BaseMeetingContainerFragment && f.isAdded()) {
                Fragment fragment = ((BaseMeetingContainerFragment) f).getChildFragmentManager().findFragmentById(R.id.frame_meeting_container);
                if (fragment instanceof DocumentsFragment) {
                    if (fragment.isAdded())
                        super.onBackPressed();
                    else
                        f.getChildFragmentManager().popBackStack();
                } else
                    f.getChildFragmentManager().popBackStack();
            } else
                super.onBackPressed();
        } else if (tabLayout.getSelectedTabPosition() == 4) {
            Fragment f = sectionPagerAdapter.getItem(4);
            if (f instanceof BaseMeetingContainerFragment && f.isAdded()) {
                Fragment fragment = ((BaseMeetingContainerFragment) f).getChildFragmentManager().findFragmentById(R.id.frame_meeting_container);
                // Tab 4 has two possible roots, because its container holds either the network
                // list or the not-logged page, depending on the fifth fragment setBottomNavBar
                // chose.
                if (fragment instanceof NetworkFragment || fragment instanceof NotLoggedFragment) {
                    if (fragment.isAdded())
                        super.onBackPressed();
                    else
                        f.getChildFragmentManager().popBackStack();
                } else
                    f.getChildFragmentManager().popBackStack();
            } else
                super.onBackPressed();
        } else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The checks below are separate ifs, not else-ifs. Each compares the clicked view by
        // identity, so at most one of them matches a given click.
        if (v == img3Points || v == imgToolbarUser) {
            // One rule covers both the three-dots icon and the avatar: open the menu when the dots
            // are visible, otherwise behave like the Back key.
            if (img3Points.getVisibility() == View.VISIBLE)
                startActivity(new Intent(MainActivity.this, MenuDetailActivity.class));
            else
                onBackPressed();
        }

        if (v == imgToolbarSearch) {
            searchBasedOnFragment();
        }

        if (v == imgCancelSearch) {
            // Emptying the field before calling searchBasedOnFragment reloads the current tab with
            // no search text in the field.
            etSearch.setText("");
            searchBasedOnFragment();
        }

        if (v == imgToolbarAddOrFilter) {
            // The "add feed" action opens InsertFeedFragment only while the home list is in the
            // container. It is added to the back stack so onBackPressed can pop back to the list.
            // commitAllowingStateLoss commits even after the activity state is saved, instead of
            // throwing.
            if (tabLayout.getSelectedTabPosition() == 0) {
                Fragment f = sectionPagerAdapter.getItem(0);
                if (f instanceof BaseMeetingContainerFragment) {
                    BaseMeetingContainerFragment bFragment = (BaseMeetingContainerFragment) f;
                    Fragment fragment = bFragment.getChildFragmentManager().findFragmentById(R.id.frame_meeting_container);
                    if (fragment instanceof HomeFeedsFragment)
                        bFragment.getChildFragmentManager().beginTransaction()
                                .replace(R.id.frame_meeting_container, new InsertFeedFragment())
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                }
            } else if (tabLayout.getSelectedTabPosition() == 1) {
                Fragment f = sectionPagerAdapter.getItem(1);
                if (f instanceof BaseMeetingContainerFragment) {
                    BaseMeetingContainerFragment bFragment = (BaseMeetingContainerFragment) f;
                    Fragment fragment = bFragment.getChildFragmentManager().findFragmentById(R.id.frame_meeting_container);
                    if (fragment instanceof FutureMeetingsFragment) {
                        FutureMeetingsFragment eventsFragment = ((FutureMeetingsFragment) fragment);
                        // The filter page opens only when the list fragment already holds filters.
                        // They are serialized to JSON with Gson for FilterFragment.newInstance.
                        // With none, a snackbar reports that there are no filters and nothing else
                        // changes.
                        if (eventsFragment.allFiltersArrayList.size() > 0) {
                            String eventFiltersJson = new Gson().toJson(eventsFragment.allFiltersArrayList);
                            toolbarSearchMainActivity.setVisibility(View.GONE);
                            tabLayout.setVisibility(View.GONE);

                            bFragment.getChildFragmentManager().beginTransaction()
                                    .replace(R.id.frame_meeting_container, FilterFragment.newInstance(eventFiltersJson))
                                    .addToBackStack(null)
                                    .commitAllowingStateLoss();
                        } else
                            createSubSnackbar(getResources().getString(R.string.no_filters), false);
                    }
                }
            } else if (tabLayout.getSelectedTabPosition() == 2) {
                // For tabs 2 to 4 the page is cast without an instanceof check, so the page at
                // that index must be a BaseMeetingContainerFragment or the cast throws.
                BaseMeetingContainerFragment bFragment = (BaseMeetingContainerFragment) sectionPagerAdapter.getItem(2);
                Fragment fragment = bFragment.getChildFragmentManager().findFragmentById(R.id.frame_meeting_container);
                if (fragment instanceof VideoFragment) {
                    VideoFragment videoFragment = ((VideoFragment) fragment);
                    if (videoFragment.fragmentFiltersArray.size() > 0) {
                        String videoFiltersJson = new Gson().toJson(videoFragment.fragmentFiltersArray);
                        toolbarSearchMainActivity.setVisibility(View.GONE);
                        tabLayout.setVisibility(View.GONE);

                        bFragment.getChildFragmentManager().beginTransaction()
                                .replace(R.id.frame_meeting_container, FilterFragment.newInstance(videoFiltersJson))
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    } else
                        createSubSnackbar(getResources().getString(R.string.no_filters), false);
                }
            } else if (tabLayout.getSelectedTabPosition() == 3) {
                BaseMeetingContainerFragment bFragment = (BaseMeetingContainerFragment) sectionPagerAdapter.getItem(3);
                Fragment fragment = bFragment.getChildFragmentManager().findFragmentById(R.id.frame_meeting_container);
                if (fragment instanceof DocumentsFragment) {
                    DocumentsFragment documentsFragment = ((DocumentsFragment) fragment);
                    if (documentsFragment.fragmentFiltersArray.size() > 0) {
                        String docFiltersJson = new Gson().toJson(documentsFragment.fragmentFiltersArray);
                        toolbarSearchMainActivity.setVisibility(View.GONE);
                        tabLayout.setVisibility(View.GONE);

                        bFragment.getChildFragmentManager().beginTransaction()
                                .replace(R.id.frame_meeting_container, FilterFragment.newInstance(docFiltersJson))
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    } else
                        createSubSnackbar(getResources().getString(R.string.no_filters), false);
                }
            } else if (tabLayout.getSelectedTabPosition() == 4) {
                BaseMeetingContainerFragment bFragment = (BaseMeetingContainerFragment) sectionPagerAdapter.getItem(4);
                Fragment fragment = bFragment.getChildFragmentManager().findFragmentById(R.id.frame_meeting_container);
                if (fragment instanceof NetworkFragment) {
                    NetworkFragment networkFragment = ((NetworkFragment) fragment);
                    if (networkFragment.fragmentFiltersArray.size() > 0) {
                        String networkFiltersJson = new Gson().toJson(networkFragment.fragmentFiltersArray);
                        toolbarSearchMainActivity.setVisibility(View.GONE);
                        tabLayout.setVisibility(View.GONE);

                        bFragment.getChildFragmentManager().beginTransaction()
                                .replace(R.id.frame_meeting_container, FilterFragment.newInstance(networkFiltersJson))
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    } else
                        createSubSnackbar(getResources().getString(R.string.no_filters), false);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only afterTextChanged does anything; the other two TextWatcher methods are empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Blank means empty after trim, so a field holding only "   " hides the cancel icon. The
        // icon is shown only when it is currently GONE, which avoids resetting its visibility on
        // every keystroke.
        if (s.toString().trim().isEmpty())
            imgCancelSearch.setVisibility(View.GONE);
        else if (imgCancelSearch.getVisibility() == View.GONE)
            imgCancelSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // && binds tighter than ||. A search therefore runs once for Enter, when it is released,
        // or on IME_ACTION_DONE.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() != KeyEvent.ACTION_DOWN
                || actionId == EditorInfo.IME_ACTION_DONE)
            searchBasedOnFragment();
        // Returning false marks the action as not consumed, so the editor's default handling for
        // the key or IME action still runs after the search.
        return false;
    }

    /**
     * Restarts loading for the selected tab's list fragment only, after resetting its paging. It
     * does nothing if the page is not an added container or the container is not showing that
     * tab's list.
     */
    private void searchBasedOnFragment() {
        switch (tabLayout.getSelectedTabPosition()) {
            case 0:
                Fragment f = sectionPagerAdapter.getItem(0);
                if (f instanceof BaseMeetingContainerFragment && f.isAdded()) {
                    BaseMeetingContainerFragment bFragment = (BaseMeetingContainerFragment) f;
                    Fragment fragment = bFragment.getChildFragmentManager().findFragmentById(R.id.frame_meeting_container);
                    if (fragment instanceof HomeFeedsFragment) {
                        HomeFeedsFragment feedsFragment = ((HomeFeedsFragment) fragment);
                        // The list and its "from" offset are reset to empty and 0 before
                        // getIsAdmin is called, so anything loaded after this starts from the
                        // first record instead of being appended.
                        feedsFragment.feedModelArrayList.clear();
                        feedsFragment.from = 0;
                        feedsFragment.getIsAdmin();
                    }
                }
                break;
            case 1:
                Fragment f1 = sectionPagerAdapter.getItem(1);
                if (f1 instanceof BaseMeetingContainerFragment && f1.isAdded()) {
                    BaseMeetingContainerFragment bFragment = (BaseMeetingContainerFragment) f1;
                    Fragment fragment = bFragment.getChildFragmentManager().findFragmentById(R.id.frame_meeting_container);
                    if (fragment instanceof FutureMeetingsFragment) {
                        FutureMeetingsFragment futureFragment = ((FutureMeetingsFragment) fragment);
                        // Paging counters are static on the adapter, so they are shared by every
                        // list using it.
                        MeetingsAdapter.pg = 1;
                        // With pg at 1 and countRecord at 0, the getFutureEvents(1, false) call
                        // below begins again from page 1 with no records counted.
                        MeetingsAdapter.countRecord = 0;
                        futureFragment.getFutureEvents(1, false);
                    }
                }
                break;
            case 2:
                Fragment f2 = sectionPagerAdapter.getItem(2);
                if (f2 instanceof BaseMeetingContainerFragment && f2.isAdded()) {
                    BaseMeetingContainerFragment bFragment = (BaseMeetingContainerFragment) f2;
                    Fragment fragment = bFragment.getChildFragmentManager().findFragmentById(R.id.frame_meeting_container);
                    if (fragment instanceof VideoFragment) {
                        VideoFragment videoFragment = ((VideoFragment) fragment);
                        VideosAdapter.pg = 1;
                        VideosAdapter.countRecord = 0;
                        videoFragment.getVideos(1, false);
                    }
                }
                break;
            case 3:
                Fragment f3 = sectionPagerAdapter.getItem(3);
                if (f3 instanceof BaseMeetingContainerFragment && f3.isAdded()) {
                    BaseMeetingContainerFragment bFragment = (BaseMeetingContainerFragment) f3;
                    Fragment fragment = bFragment.getChildFragmentManager().findFragmentById(R.id.frame_meeting_container);
                    if (fragment instanceof DocumentsFragment) {
                        DocumentsFragment docFragment = ((DocumentsFragment) fragment);
                        DocumentsAdapter.pg = 1;
                        DocumentsAdapter.countRecord = 0;
                        docFragment.getDocs(1, false);
                    }
                }
                break;
            case 4:
                Fragment f4 = sectionPagerAdapter.getItem(4);
                if (f4 instanceof BaseMeetingContainerFragment && f4.isAdded()) {
                    BaseMeetingContainerFragment bFragment = (BaseMeetingContainerFragment) f4;
                    Fragment fragment = bFragment.getChildFragmentManager().findFragmentById(R.id.frame_meeting_container);
                    if (fragment instanceof NetworkFragment) {
                        NetworkFragment networkFragment = ((NetworkFragment) fragment);
                        // The network tab resets no paging counters here; it only calls
                        // getMyNetwork.
                        networkFragment.getMyNetwork();
                    }
                }
                break;
        }
    }

    /**
     * Reads the stored language code, makes it the JVM default Locale, and applies a Configuration
     * with that locale to the base context's resources at the current display metrics.
     */
    public void setLocale() {
        String appLocale = Preferences.getLanguage(getBaseContext());
        Locale locale = new Locale(appLocale);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Forwards the filters chosen on a filter page to the list fragment of the tab selected when
     * the delayed task runs, not when this method is called. The Handler is created on the calling
     * thread's looper and the task runs 200 ms later. Tab 0 has no filter target, so nothing is
     * forwarded from it.
     */
    @Override
    public void getFilters(final String typeFilter, final List<String> tematicheArray, final List<String> geograficheArray, final ArrayList<AreaFilterModel> arrayFilterList) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tabLayout.getSelectedTabPosition() == 1) {
                    Fragment f = sectionPagerAdapter.getItem(1);
                    if (f instanceof BaseMeetingContainerFragment) {
                        BaseMeetingContainerFragment bFragment = (BaseMeetingContainerFragment) f;
                        Fragment fragment = bFragment.getChildFragmentManager().findFragmentById(R.id.frame_meeting_container);
                        // The forward happens only if the container already shows the list
                        // fragment again. If the filter page is still in the container when the
                        // task runs, the filters are dropped.
                        if (fragment instanceof FutureMeetingsFragment) {
                            FutureMeetingsFragment eventsFragment = ((FutureMeetingsFragment) fragment);
                            eventsFragment.getFilters(typeFilter, tematicheArray, geograficheArray, arrayFilterList);
                        }
                    }
                } else if (tabLayout.getSelectedTabPosition() == 2) {
                    Fragment f = sectionPagerAdapter.getItem(2);
                    if (f instanceof BaseMeetingContainerFragment) {
                        BaseMeetingContainerFragment bFragment = (BaseMeetingContainerFragment) f;
                        Fragment fragment = bFragment.getChildFragmentManager().findFragmentById(R.id.frame_meeting_container);
                        if (fragment instanceof VideoFragment) {
                            VideoFragment videoFragment = ((VideoFragment) fragment);
                            videoFragment.getFilters(typeFilter, tematicheArray, geograficheArray, arrayFilterList);
                        }
                    }
                } else if (tabLayout.getSelectedTabPosition() == 3) {
                    Fragment f = sectionPagerAdapter.getItem(3);
                    if (f instanceof BaseMeetingContainerFragment) {
                        BaseMeetingContainerFragment bFragment = (BaseMeetingContainerFragment) f;
                        Fragment fragment = bFragment.getChildFragmentManager().findFragmentById(R.id.frame_meeting_container);
                        if (fragment instanceof DocumentsFragment) {
                            DocumentsFragment docFragment = ((DocumentsFragment) fragment);
                            docFragment.getFilters(typeFilter, tematicheArray, geograficheArray, arrayFilterList);
                        }
                    }
                } else if (tabLayout.getSelectedTabPosition() == 4) {
                    Fragment f = sectionPagerAdapter.getItem(4);
                    if (f instanceof BaseMeetingContainerFragment) {
                        BaseMeetingContainerFragment bFragment = (BaseMeetingContainerFragment) f;
                        Fragment fragment = bFragment.getChildFragmentManager().findFragmentById(R.id.frame_meeting_container);
                        if (fragment instanceof NetworkFragment) {
                            NetworkFragment networkFragment = ((NetworkFragment) fragment);
                            networkFragment.getFilters(typeFilter, tematicheArray, geograficheArray, arrayFilterList);
                        }
                    }
                }
            }
        }, 200);
    }

    /**
     * A touch that starts outside the focused EditText clears its focus and hides the keyboard.
     * The raw screen coordinates are compared with the field's global visible rectangle. For
     * example, with the field at (0,100)-(1080,220) and a press at (500,600), the press is
     * outside, so the keyboard is hidden. An IllegalArgumentException thrown during dispatch is
     * printed, and the event is then reported as not handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (v instanceof EditText) {
                    Rect outRect = new Rect();
                    v.getGlobalVisibleRect(outRect);
                    if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        v.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (imm != null)
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
            // The event is always dispatched after the focus check, so the touch still reaches the
            // view under the finger.
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reloads the avatar on each resume, so a photo changed on another screen appears here: the
     * stored photo URL for real users, the placeholder for guests. It then restarts an immediate
     * update that was already in progress, so the user cannot continue while that update is
     * pending.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Preferences.getIsReal(this)) {
            String urlFoto = Preferences.getUserPhoto(this);
            Glide.with(this).load(urlFoto).error(R.drawable.ic_user_placeholder).placeholder(R.drawable.ic_user_placeholder).into(imgToolbarUser);
        } else
            Glide.with(this).load(R.drawable.ic_user_placeholder).into(imgToolbarUser);

        //resumes an update that was already started
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    // The request code must match the check in onActivityResult.
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, GarvaniaLDFAPP.UPDATE_ID);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks Play for update info and starts the immediate update flow only when an update is
     * available and the immediate type is allowed. The non-short-circuit & evaluates both
     * conditions, which gives the same result as && for these booleans.
     */
    private void checkForUpdate() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            //checks that the platform will allow the specified type of update
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    & appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                //Request the update
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, GarvaniaLDFAPP.UPDATE_ID);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a long snackbar in coordinatorRoot, moved up by 48 dp converted to pixels, with
     * centered text. A green background is applied only when shouldChangeColor is true.
     */
    private void createSubSnackbar(String text, boolean shouldChangeColor) {
        Snackbar snackbar = Snackbar.make(coordinatorRoot, text, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setTranslationY(-Util.dpToPx(48));
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        if (shouldChangeColor)
            snackbarView.setBackgroundColor(getResources().getColor(R.color.colorGreen));
        snackbar.show();
    }

    /**
     * Any result other than RESULT_OK from the update flow, cancellation included, shows a toast
     * saying the app must be updated and finishes the activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GarvaniaLDFAPP.UPDATE_ID) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "Devi aggiornare l'app per poterla usare!", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * Order matters here. The theme is set before super.onCreate, views are bound before any
     * listener or Glide call uses them, and fragmentManager is assigned before isUserLogged,
     * because the guest path builds the tabs synchronously.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        fragmentManager = getSupportFragmentManager();
        // For a guest this builds the tabs now. For a real user they are built later, from
        // whichever getUserData callback path runs.
        isUserLogged();

        // The language is set to "IT" on every start, and createLang stores the matching default
        // language model.
        Preferences.setLanguage(this, "IT");
        createLang("IT");
        getLanguages();

        appUpdateManager = AppUpdateManagerFactory.create(this);
        checkForUpdate();

        etSearch.addTextChangedListener(this);
        etSearch.setOnEditorActionListener(this);

        img3Points.setOnClickListener(this);
        imgToolbarUser.setOnClickListener(this);
        imgToolbarSearch.setOnClickListener(this);
        imgToolbarAddOrFilter.setOnClickListener(this);
        imgCancelSearch.setOnClickListener(this);

        getDay();
    }

    /**
     * Finds the network tab by its title, so it works whatever index that tab has. It fades the
     * tab to 40% opacity for guests and leaves it fully opaque for real users. The lookup takes
     * the TabLayout's first child as the strip holding the tab views and indexes it with the same
     * position.
     */
    public void manageTabs() {
        if (sectionPagerAdapter != null && sectionPagerAdapter.tabTitles.length > 0) {
            for (int i = 0; i < sectionPagerAdapter.tabTitles.length; i++) {
                if (sectionPagerAdapter.tabTitles[i] == R.string.section_tab_network) {
                    View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
                    if (Preferences.getIsReal(this))
                        tab.setAlpha(1.0f);
                    else
                        tab.setAlpha(0.4f);
                }
            }
        }
    }

    /**
     * Stores the integer "day" from the response in Preferences. A missing key stores nothing, a
     * non-integer value is caught and printed, and a network error is ignored.
     */
    private void getDay() {
        VolleyRequest.getDay(this, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject successResponse) {
                try {
                    if (successResponse.has("day")) {
                        int day = successResponse.getInt("day");
                        Preferences.setDays(MainActivity.this, day);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError errorResponse) {

            }
        });
    }

    /**
     * When "success" is true, maps each entry of "language" to a LanguageModel and collects the
     * ids in a parallel list. Both are stored in Preferences as Gson JSON. Any entry missing id,
     * name or code throws before either value is saved, so the stored values stay as they were.
     */
    private void getLanguages() {
        VolleyRequest.getLanguages(this, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject successResponse) {
                try {
                    if (successResponse.has("success") && successResponse.getBoolean("success")) {
                        JSONArray arrayJson = successResponse.getJSONArray("language");
                        int arrayLength = arrayJson.length();

                        ArrayList<LanguageModel> languageModels = new ArrayList<>();
                        ArrayList<String> languageIDList = new ArrayList<>();

                        for (int i = 0; i < arrayLength; i++) {
                            JSONObject dataJson = arrayJson.getJSONObject(i);
                            LanguageModel languageModel = new LanguageModel();
                            languageModel.setId(dataJson.getString("id"));
                            languageModel.setName(dataJson.getString("name"));
                            languageModel.setCode(dataJson.getString("code"));

                            languageModels.add(languageModel);
                            languageIDList.add(dataJson.getString("id"));
                        }
                        Gson gson = new Gson();
                        String jsonLanguages = gson.toJson(languageModels);
                        String jsonLanguagesID = gson.toJson(languageIDList);

                        Preferences.setLanguageArray(MainActivity.this, jsonLanguages);
                        Preferences.setLanguageIDList(MainActivity.this, jsonLanguagesID);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError errorResponse) {

            }
        });
    }

    /**
     * Reloads the stored real user's profile. A user with an active contract and an accepted
     * disclaimer stays real. An active contract without the disclaimer gets the privacy dialog.
     * Anything else, a parse failure included, falls back to the guest profile. Every path except
     * the dialog rebuilds the tabs.
     */
    private void getUserData(String apiUsername) {
        VolleyRequest.getUserData(this, apiUsername, true, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject successResponse) {
                try {
                    // The payload is used only when "error" is present and false. A response
                    // without it, or one that fails to parse, falls back to the guest as an error.
                    if (successResponse.has("error") && !successResponse.getBoolean("error")) {
                        User user = new User();
                        JSONObject jsonObject = successResponse.getJSONObject("data");

                        // Every getString below throws JSONException if its key is missing. The
                        // catch at the end then routes the response to the guest fallback.
                        user.setId(jsonObject.getString("persona_id"));
                        user.setCell_ufficio("");
                        user.setIdIncarico(jsonObject.getString("incarico_id_fk"));
                        user.setContrattoId(jsonObject.getString("contratto_id_fk"));
                        user.setCompanyName(jsonObject.getString("azienda"));
                        user.setCompanyRole(jsonObject.getString("ruolo_aziendale"));
                        user.setCell(jsonObject.getString("cell"));
                        user.setNewsletter_note_web(jsonObject.getString("webinar"));
                        user.setDisclaimer(jsonObject.getString("disclaimer"));
                        user.setNewsletter_note(jsonObject.getString("newsletter_note"));
                        user.setNewsletter_semestrale(jsonObject.getString("newsletter_semestrale"));
                        user.setNewsletter_ondemand(jsonObject.getString("newsletter_ondemand"));
                        // The stored photo is the server's "foto" path prefixed with a fixed media
                        // base address. The same prefix is applied again when the image is saved
                        // for the avatar.
                        user.setFoto("https://media-storage.example/" + jsonObject.getString("foto"));
                        user.setContratto_attivo(jsonObject.getString("contratto_attivo"));
                        user.setCentralino(jsonObject.getString("centralino"));
                        user.setEmail_visible(jsonObject.getString("email_visibile"));
                        user.setEmail(jsonObject.getString("email_principale"));
                        user.setCell_visible(jsonObject.getString("cellulare_visibile"));
                        user.setUsername(apiUsername);

                        // "data_scadenza" must match yyyy-MM-dd. A value that cannot be parsed
                        // throws ParseException, which falls back to the guest profile through the
                        // catch.
                        Date data = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY).parse(jsonObject.getString("data_scadenza"));
                        user.setData_scadenza(data);
                        // The display name is the first name, a space and the surname.
                        user.setName(String.format("%s %s", jsonObject.getString("nome"), jsonObject.getString("cognome")));
                        user.setSubscribedEnabled(false);
                        user.setReal(true);

                        JSONArray rolesArray = jsonObject.getJSONArray("roles");
                        // Subscription starts disabled and is turned on if any role equals
                        // "iscrizione" after lower-casing, so "ISCRIZIONE" also enables it.
                        for (int i = 0; i < rolesArray.length(); i++) {
                            if (rolesArray.getString(i).toLowerCase().equals("iscrizione")) {
                                user.setSubscribedEnabled(true);
                            }
                        }
                        // Only the exact string "1" counts as an active contract or an accepted
                        // disclaimer. Any other value, such as "0" or "true", is treated as not
                        // set.
                        if (user.getContratto_attivo() != null && user.getContratto_attivo().equals("1")) {
                            if (user.getDisclaimer().equals("1")) {
                                Preferences.setUserProfileImg(MainActivity.this, "https://media-storage.example/" + jsonObject.getString("foto"));
                                Preferences.setUserData(MainActivity.this, user);
                                Preferences.setUserUsername(MainActivity.this, apiUsername);
                                Preferences.setIsReal(MainActivity.this, true);
                                Toast.makeText(MainActivity.this, getResources().getString(R.string.logged_as, user.getUsername()), Toast.LENGTH_SHORT).show();
                                // The tab rebuild is posted to the main looper, so it runs as a
                                // separate message after this response callback returns.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setBottomNavBar();
                                    }
                                });
                            } else {
                                createPrivacyDialog(user, jsonObject.getString("foto"), apiUsername);
                            }
                        } else {
                            // An inactive contract demotes the user to the same fixed guest
                            // profile used on every other guest path and stores it in place of the
                            // real user.
                            User user2 = new User();
                            user2.setName(getResources().getString(R.string.guest_user));
                            user2.setId("258589");
                            user2.setIdIncarico("280072");
                            user2.setContrattoId("1064");
                            user2.setReal(false);
                            Preferences.setUserData(MainActivity.this, user2);
                            Preferences.setIsReal(MainActivity.this, false);

                            Toast.makeText(MainActivity.this, R.string.contract_expired, Toast.LENGTH_LONG).show();
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    setBottomNavBar();
                                }
                            });
                        }
                    } else {
                        // onErrorResponse does not use its argument, so passing null reuses the
                        // guest fallback for a response without "error" or with "error" true.
                        onErrorResponse(null);
                    }
                } catch (JSONException | ParseException e) {
                    e.printStackTrace();
                    onErrorResponse(null);
                }
            }

            @Override
            public void onErrorResponse(VolleyError errorResponse) {
                User user2 = new User();
                user2.setName(getResources().getString(R.string.guest_user));
                user2.setId("258589");
                user2.setIdIncarico("280072");
                user2.setContrattoId("1064");
                user2.setReal(false);
                Preferences.setUserData(MainActivity.this, user2);
                Preferences.setIsReal(MainActivity.this, false);

                Toast.makeText(MainActivity.this, "Errore nel recupero dati utente! Riprova pi\u00f9 tardi", Toast.LENGTH_LONG).show();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        setBottomNavBar();
                    }
                });
            }
        });
    }

    /**
     * There are three cases. A stored real user is re-validated through getUserData, and the tabs
     * are built from its callbacks. A stored guest only resets the real flag. With no stored user,
     * a guest profile is created and saved. Only the two guest cases build the tabs here.
     */
    private void isUserLogged() {
        boolean isGuest = false;
        if (Preferences.getUserData(this) != null) {
            if (Preferences.getUserData(this).isReal()) {
                getUserData(Preferences.getUserData(this).getUsername());
            } else {
                Preferences.setIsReal(this, false);
                isGuest = true;
            }
        } else {
            User user2 = new User();
            user2.setName(getResources().getString(R.string.guest_user));
            user2.setId("258589");
            user2.setIdIncarico("280072");
            user2.setContrattoId("1064");
            user2.setReal(false);
            Preferences.setUserData(this, user2);
            Preferences.setIsReal(this, false);
            isGuest = true;
        }

        if (isGuest)
            setBottomNavBar();
    }

    /**
     * Replaces all five pages with new container fragments and rebuilds the pager through
     * initSection. The fifth page is "NETWORK" for a real user and "UNLOGGED" for a guest, which
     * is why the network tab's root in onBackPressed can be either fragment. It reads
     * Preferences.getIsReal, so callers must store the user's status before calling it.
     */
    final void setBottomNavBar() {
        fragmentList.clear();
        if (Preferences.getIsReal(this)) {
            fragmentList.add(BaseMeetingContainerFragment.newInstance("HOME"));
            fragmentList.add(BaseMeetingContainerFragment.newInstance("FUTURE"));
            fragmentList.add(BaseMeetingContainerFragment.newInstance("VIDEO"));
            fragmentList.add(BaseMeetingContainerFragment.newInstance("DOC"));
            fragmentList.add(BaseMeetingContainerFragment.newInstance("NETWORK"));

            String urlFoto = Preferences.getUserPhoto(this);
            // Glide refuses to start a load for a destroyed activity. A late network callback can
            // arrive after destruction, so image loads are skipped then, while the visibility
            // change below still runs.
            if (!isDestroyed()) {
                Glide.with(this).load(urlFoto).error(R.drawable.ic_user_placeholder).placeholder(R.drawable.ic_user_placeholder).into(imgToolbarUser);
                Glide.with(this).load(getResources().getDrawable(R.drawable.ic_add_feed_icon)).into(imgToolbarAddOrFilter);
            }
            imgToolbarAddOrFilter.setVisibility(View.VISIBLE);
        } else {
            fragmentList.add(BaseMeetingContainerFragment.newInstance("HOME"));
            fragmentList.add(BaseMeetingContainerFragment.newInstance("FUTURE"));
            fragmentList.add(BaseMeetingContainerFragment.newInstance("VIDEO"));
            fragmentList.add(BaseMeetingContainerFragment.newInstance("DOC"));
            fragmentList.add(BaseMeetingContainerFragment.newInstance("UNLOGGED"));
            imgToolbarAddOrFilter.setVisibility(View.GONE);
            if (!isDestroyed())
                Glide.with(this).load(R.drawable.ic_user_placeholder).into(imgToolbarUser);
        }
        initSection();
    }

    /**
     * Stores a fixed language model (id "1", name "Italiano", code "IT") as the default language
     * JSON; the language argument does not change it.
     */
    private void createLang(String language) {
        LanguageModel languageModel = new LanguageModel();
        languageModel.setId("1");
        languageModel.setName("Italiano");
        languageModel.setCode("IT");

        Preferences.setLanguageDF(this, new Gson().toJson(languageModel));
    }

    /**
     * Shows a non-cancelable consent dialog. Send requires the privacy and terms radios to be
     * checked, and Close falls back to the guest profile. The builder's button listeners are empty
     * because the real handlers are attached after show(), once getButton can return the buttons.
     */
    private void createPrivacyDialog(User user, String pathUrl, String username) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.send), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        builder.setNegativeButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        // Dismisses any previous dialog first, so a repeated profile refresh never stacks two
        // consent dialogs.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        dialog = builder.create();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        View v = LayoutInflater.from(this).inflate(R.layout.disclaimer_alert_layout, null);
        dialog.setView(v);
        TextView privacyText = v.findViewById(R.id.tv_privacy_disclaimer);
        RadioButton privacyRadio = v.findViewById(R.id.privacy_agree);
        RadioButton imgRadio = v.findViewById(R.id.img_agree);
        RadioButton termsRadio = v.findViewById(R.id.radio_terms_accept);
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());

        // show() must come before the window attributes and the getButton calls below. Before it,
        // the dialog's buttons do not exist yet.
        dialog.show();
        if (dialog.getWindow() != null) {
            // Copies the shown window's attributes and then widens the dialog to the full screen
            // width, keeping its height fitted to its content.
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
        }

        //Override send button to avoid dismiss dialog on input mismatch
        Button sendButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        sendButton.setOnClickListener(view -> {
            if (!privacyRadio.isChecked() || !termsRadio.isChecked()) {
                // It is shown on the dialog's view so it appears inside the dialog.
                Snackbar.make(v, R.string.accept_privacy_terms, Snackbar.LENGTH_LONG).show();
            } else
                setDisclaimers(user, pathUrl, imgRadio.isChecked(), username);
        });
        Button cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // Close stores the guest profile, dismisses the dialog and rebuilds the tabs as a guest.
        // It acts only while the dialog is showing.
        cancelButton.setOnClickListener(view -> {
            if (dialog != null && dialog.isShowing()) {
                User user2 = new User();
                user2.setName(getResources().getString(R.string.guest_user));
                user2.setId("258589");
                user2.setIdIncarico("280072");
                user2.setContrattoId("1064");
                user2.setReal(false);
                Preferences.setUserData(this, user2);
                Preferences.setIsReal(this, false);
                dialog.dismiss();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        setBottomNavBar();
                    }
                });
            }
        });
    }

    /**
     * Sends the consent and then settles the user's status. With "error" false, the disclaimer is
     * marked "1", the real user, photo and username are saved, and the dialog is closed. With
     * "error" true, or on a network error, the guest profile is saved and the dialog stays open. A
     * response without "error" changes nothing. A JSONException skips the tab rebuild.
     */
    private void setDisclaimers(User user, String pathUrl, boolean allowImg, String username) {
        VolleyRequest.setDisclaimer(this, allowImg, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject successResponse) {
                try {
                    if (successResponse.has("error")) {
                        if (!successResponse.getBoolean("error")) {
                            user.setDisclaimer("1");
                            Preferences.setUserData(MainActivity.this, user);
                            Preferences.setUserProfileImg(MainActivity.this, "https://media-storage.example/" + pathUrl);
                            Preferences.setUserUsername(MainActivity.this, username);
                            Preferences.setIsReal(MainActivity.this, true);
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.logged_as, user.getUsername()), Toast.LENGTH_SHORT).show();
                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();
                        } else {
                            Toast.makeText(MainActivity.this, R.string.general_error, Toast.LENGTH_LONG).show();
                            User user2 = new User();
                            user2.setName(getResources().getString(R.string.guest_user));
                            user2.setId("258589");
                            user2.setIdIncarico("280072");
                            user2.setContrattoId("1064");
                            user2.setReal(false);
                            Preferences.setUserData(MainActivity.this, user2);
                            Preferences.setIsReal(MainActivity.this, false);
                        }
                    }
                    // Rebuilds the tabs after any response that parsed, whether or not it
                    // contained "error", using whatever real flag Preferences now holds.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            setBottomNavBar();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError errorResponse) {
                User user2 = new User();
                user2.setName(getResources().getString(R.string.guest_user));
                user2.setId("258589");
                user2.setIdIncarico("280072");
                user2.setContrattoId("1064");
                user2.setReal(false);
                Preferences.setUserData(MainActivity.this, user2);
                Preferences.setIsReal(MainActivity.this, false);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        setBottomNavBar();
                    }
                });
            }
        });
    }
}
