package com.syvitro.sports;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test (mvn test leaves it out): scripts/start.sh runs it against the stand-in site. It starts
 * MainActivity and prints the texts that each page of the pager shows as it swipes through them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void show() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        for (int page = 0; page < viewPager.getAdapter().getCount(); page++) {
            TestSite.swipeTo(viewPager, page);
            for (int i = 0; i < 5; i++) {
                TestSite.settle();
            }
            Fragment fragment = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page);
            System.out.println("== " + viewPager.getAdapter().getPageTitle(page));
            for (String text : TestSite.texts(fragment.getView())) {
                System.out.println("   " + text);
            }
        }
    }
}
