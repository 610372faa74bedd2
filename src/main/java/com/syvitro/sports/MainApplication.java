package com.syvitro.sports;

import android.app.Application;

import com.syvitro.sports.models.category.Sections;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state that the fragments share for the whole process.
 */
public class MainApplication extends Application {
    public static List<Sections> sections = new ArrayList<>();
    public static boolean isViewPagerLoaded;
    public static boolean isSimpleHomeWithSliderLoaded;
    public static List<Integer> post_id = new ArrayList<>();
}
