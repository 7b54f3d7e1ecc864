package eu.garvania.mobile.fragment;

import eu.garvania.mobile.AppHost;
import eu.garvania.mobile.R;
import eu.garvania.mobile.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetworkFragmentTest {

    @Test
    public void aMemberSeesThePeopleOfTheMeetingsAttended() throws Exception {
        AppHost.freshApp();
        AppHost.storeLoggedUser("mario.rossi");
        MainActivity activity = AppHost.launch(MainActivity.class);
        AppHost.waitFor("the tabs", () -> activity.tabLayout.getTabCount() == 5);

        activity.tabLayout.getTabAt(4).select();
        AppHost.waitFor("the network", () -> AppHost.shownChild(activity, 4) instanceof NetworkFragment
                && !AppHost.rowTexts(((NetworkFragment) AppHost.shownChild(activity, 4)).rvNetwork, R.id.tv_network_full_name).isEmpty());
        List<String> people = AppHost.rowTexts(((NetworkFragment) AppHost.shownChild(activity, 4)).rvNetwork, R.id.tv_network_full_name);
        assertTrue(people.toString(), people.contains("Anna Neri") && people.contains("Chiara Conti"));
    }
}
