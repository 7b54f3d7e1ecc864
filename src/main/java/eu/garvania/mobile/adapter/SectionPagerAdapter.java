package eu.garvania.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import eu.garvania.mobile.R;

import java.util.List;

/**
 * The five pages of MainActivity and the custom views of their tabs: the tab's icon over its
 * title, faded when the tab is not the selected one.
 */
public class SectionPagerAdapter extends FragmentPagerAdapter {

    /**
     * The title string ids, in tab order; MainActivity finds the network tab by them.
     */
    public int[] tabTitles;
    private int[] tabIcons;
    private List<Fragment> fragmentList;
    private Context mContext;

    /**
     * tabIcons and tabTitles are indexed by page position, so each needs an entry for every
     * fragment in fragmentList.
     */
    public SectionPagerAdapter(FragmentManager fragmentManager, Context context, List<Fragment> fragmentList, int[] tabIcons, int[] tabTitles) {
        super(fragmentManager);
        this.mContext = context;
        this.fragmentList = fragmentList;
        this.tabIcons = tabIcons;
        this.tabTitles = tabTitles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The manager asks for a page only when it holds no fragment for that position, so these
        // instances are the ones shown.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(tabTitles[position]);
    }

    /**
     * Built anew on every call. With no root, the caller decides how the view is placed in its
     * tab.
     */
    public View getTabView(int position, boolean selected) {
        View tabView = LayoutInflater.from(mContext).inflate(R.layout.custom_tab, null);
        ImageView imgTabIcon = tabView.findViewById(R.id.img_tab_icon);
        TextView tvTabTitle = tabView.findViewById(R.id.tv_tab_title);
        imgTabIcon.setImageResource(tabIcons[position]);
        tvTabTitle.setText(tabTitles[position]);
        // The selected state lets selector resources in custom_tab react. The alpha fades the icon
        // and title separately, at 1.0 or 0.5.
        tabView.setSelected(selected);
        imgTabIcon.setAlpha(selected ? 1.0f : 0.5f);
        tvTabTitle.setAlpha(selected ? 1.0f : 0.5f);
        return tabView;
    }
}
