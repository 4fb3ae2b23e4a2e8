/*
 * In onCreate, sets up the static handles the extensions read: CurrentActivity, a Handler on the
 * main looper and the runner's context. It then creates one instance of each extension. Callers
 * search extensions in order and stop at the first match, so an earlier extension wins a function
 * name that two declare.
 */
package com.daltatix.beefactory;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.yoyogames.runner.RunnerJNILib;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's activity. The extensions reach it through CurrentActivity, and the runner calls
 * each function on the extension in extensions that declares it.
 */
public class RunnerActivity extends Activity {
    public static RunnerActivity CurrentActivity;
    public static Handler ViewHandler;

    public final List<Object> extensions = new ArrayList<Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before any extension is constructed, so anything created below can already read
        // it.
        CurrentActivity = this;
        ViewHandler = new Handler(Looper.getMainLooper());
        RunnerJNILib.ms_context = this;

        extensions.add(new Taptics());
        extensions.add(new FireAnalExt());
        extensions.add(new AppsFlyerExt());
        extensions.add(new GameAnalyticsExt());
        extensions.add(new CrashlyticsExt());
        extensions.add(new FacebookExtension());
        extensions.add(new MobileIDsExt());
        extensions.add(new ApplovinExt());
        extensions.add(new IronSrcExt());
        extensions.add(new UserCentricsExt());
    }
}
