package eu.garvania.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as its users do, on Robolectric, its host here: the stand-in server, then the
 * manifest's launcher activity. Once the first screen has loaded it prints the tabs and the rows of
 * the list shown, and saves a screenshot to target/start-screen.png. Run it with
 * {@code mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.freshApp();
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher activity, whichever class it is.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The first screen counts as loaded once the page on screen holds a list.
        AppHost.waitFor("the first screen", () -> shownList(screen) != null);
        // Lets the list's rows arrive.
        AppHost.settle();

        TabLayout tabs = screen.findViewById(R.id.main_tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The selected tab is marked.
            System.out.println((tabs.getTabAt(i).isSelected() ? "[tab] " : " tab  ") + tabs.getTabAt(i).getText());
        }
        RecyclerView list = shownList(screen);
        // Children are only the rows laid out on screen, not every item.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Line breaks and runs of spaces become one space, so each row prints on one line.
            System.out.println(" row  " + String.join(" | ", AppHost.shownTexts(list.getChildAt(i))).replaceAll("\\s+", " ").trim());
        }

        // Native graphics mode is what makes draw produce real pixels. The qualifiers fix the
        // screen at 411 by 891 dp.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to where Maven runs, where target/ exists.
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start-screen.png");
    }

    /** The list on the page of the pager that is on screen, if it has one. */
    private static RecyclerView shownList(View screen) {
        ViewPager pager = AppHost.first(screen, ViewPager.class);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The pager keeps pages beside the shown one. The shown page's left edge equals the
            // pager's scroll.
            if (page.getLeft() == pager.getScrollX()) {
                return AppHost.first(page, RecyclerView.class);
            }
        }
        return null;
    }
}
