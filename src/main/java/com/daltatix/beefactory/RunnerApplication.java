/*
 * Runs the multidex base setup when the application starts, then initializes the native runner
 * unless its library failed to load.
 */
package com.daltatix.beefactory;

import androidx.multidex.MultiDexApplication;

import com.yoyogames.runner.RunnerJNILib;

public class RunnerApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        if (!RunnerJNILib.ms_loadLibraryFailed)
            RunnerJNILib.Init();
    }
}
