/*
 * Adds nothing to AppCompatButton: both constructors pass straight through, and the attribute one
 * lets layouts inflate it.
 */
package com.lorsavel.taxi.util.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The app's button.
 */
public class MyButton extends AppCompatButton {

    public MyButton(Context context) {
        super(context);
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
