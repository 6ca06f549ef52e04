/*
 * Runs once when the process starts, before any screen: it keeps the application context in a
 * static field for code that has no activity at hand, fills the device values in Constants and
 * sets up the shared image loader with default settings.
 */
package com.lorsavel.taxi;

import android.app.Application;
import android.content.Context;

import com.lorsavel.taxi.util.device.DeviceUtil;
import com.lorsavel.taxi.util.string.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: keeps its context for the services and sets the device values at start.
 */
public class SysApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        Constants.DeviceID = DeviceUtil.getDeviceID_Old(this);
        Constants.DeviceInfo = DeviceUtil.getDeviceInfo();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * Returns null until onCreate has run; after that it returns the same application context for
     * the life of the process.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
