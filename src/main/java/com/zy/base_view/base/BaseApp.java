/*
 * Keeps the application instance, set in onCreate, and a static list of live activities that
 * finishAllActivities closes together.
 */
package com.zy.base_view.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDexApplication;

import java.util.ArrayList;
import java.util.List;

public class BaseApp extends MultiDexApplication {
    public static BaseApp instance;
    public static  List<AppCompatActivity> activities = new ArrayList<>();
    /**
     * Entries leave the list later, when each finished activity reaches onDestroy.
     */
    public void finishAllActivities() {
        for (AppCompatActivity activity : activities) {
            activity.finish();
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
