/*
 * Checks the network tab for a logged user: the people of the attended meetings are listed, a
 * search text survives a refresh, and a failure of either request ends the loading. The test calls
 * getMyNetwork directly after each change of setup and polls the fragment's views until they
 * settle.
 */
package eu.garvania.mobile.fragment;

import android.view.View;

import eu.garvania.mobile.AppHost;
import eu.garvania.mobile.R;
import eu.garvania.mobile.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetworkFragmentTest {

    @Test
    public void aMemberSeesThePeopleOfTheMeetingsAttended() throws Exception {
        AppHost.freshApp();
        AppHost.storeLoggedUser("mario.rossi");
        MainActivity activity = AppHost.launch(MainActivity.class);
        // Five tabs appear only once the logged user's tabs are built; index 4 is the network.
        AppHost.waitFor("the tabs", () -> activity.tabLayout.getTabCount() == 5);

        activity.tabLayout.getTabAt(4).select();
        AppHost.waitFor("the network", () -> AppHost.shownChild(activity, 4) instanceof NetworkFragment
                && !AppHost.rowTexts(((NetworkFragment) AppHost.shownChild(activity, 4)).rvNetwork, R.id.tv_network_full_name).isEmpty());
        List<String> people = AppHost.rowTexts(((NetworkFragment) AppHost.shownChild(activity, 4)).rvNetwork, R.id.tv_network_full_name);
        assertTrue(people.toString(), people.contains("Anna Neri") && people.contains("Chiara Conti"));

        // A search, then a refresh: the typed text stays the query.
        NetworkFragment network = (NetworkFragment) AppHost.shownChild(activity, 4);
        // The query comes from the activity's shared search field, which the next getMyNetwork
        // call uses for its results.
        activity.etSearch.setText("Anna");
        network.getMyNetwork();
        AppHost.waitFor("the found person", () -> network.rvNetwork.getVisibility() == View.VISIBLE
                && AppHost.rowTexts(network.rvNetwork, R.id.tv_network_full_name).equals(List.of("Anna Neri")));
        // A second call with the same text must keep the filter and leave the field's text
        // unchanged.
        network.getMyNetwork();
        AppHost.waitFor("the same person", () -> network.rvNetwork.getVisibility() == View.VISIBLE);
        assertEquals(List.of("Anna Neri"), AppHost.rowTexts(network.rvNetwork, R.id.tv_network_full_name));
        assertEquals("Anna", activity.etSearch.getText().toString());

        // Either request failing ends the loading.
        AppHost.answer("https://api-user.garvania.eu/v1/iscrizioni/elenco-iscritti-sessione", null);
        network.getMyNetwork();
        AppHost.waitFor("the participants' failure", () -> network.progressLoading.getVisibility() == View.GONE);
        AppHost.answer("https://api-user.garvania.eu/v1/incontri/listing", null);
        network.getMyNetwork();
        // After the listing failure the list view must also be visible again.
        AppHost.waitFor("the network's failure", () -> network.progressLoading.getVisibility() == View.GONE
                && network.rvNetwork.getVisibility() == View.VISIBLE);
    }
}
