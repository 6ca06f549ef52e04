/*
 * Singleton that keeps the screen on or lets it turn off through the keep-screen-on flag of one
 * stored View. setView must be called before setOn or releaseWakeLock, or they throw
 * NullPointerException.
 */
package com.lorsavel.taxi.util.device;

import android.content.Context;
import android.view.View;

/**
 * 电源控制
 */
public class PowerControl {

    private static PowerControl _instance = null;
    private View view;

    private PowerControl() {
    }

    public void setView(View view) {
        this.view = view;
    }

    public static synchronized PowerControl getInstance() {
        if (_instance == null) {
            _instance = new PowerControl();
        }
        return _instance;
    }

    public void setOn(Context context) {
        view.setKeepScreenOn(true);
    }

    public void releaseWakeLock() {
        view.setKeepScreenOn(false);
    }
}
