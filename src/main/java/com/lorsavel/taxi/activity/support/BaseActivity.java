/*
 * Base class for the app's screens. It sets context to the activity in onCreate, routes every
 * message sent to handler into the subclass's handleMessage, and offers setToolbar for a titled
 * toolbar whose arrow acts as back. Subclasses must call super.onCreate before using context.
 */
package com.lorsavel.taxi.activity.support;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lorsavel.taxi.R;

/**
 * Parent of every screen: context is the activity itself, and messages sent to handler reach
 * handleMessage on the main thread.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Null until onCreate has run, so field initialisers and constructors of subclasses must not
     * use it.
     */
    protected Activity context;

    /**
     * Built when the activity object is created, on the thread that creates activities, so
     * messages are delivered there.
     */
    protected Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            BaseActivity.this.handleMessage(msg);
            // Returning true marks each message as handled, so the Handler's own handleMessage is
            // never called.
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate and before the subclass's own onCreate code runs.
        context = this;
    }

    public abstract void handleMessage(Message msg);

    /**
     * The toolbar with its title and a back arrow; call it after setContentView.
     */
    protected void setToolbar(String title) {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ac_background));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ico_actionbar_back);
        ((TextView) findViewById(R.id.text_view_toolbar_title)).setText(title);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow goes through onBackPressed, so it does the same as the system back
                // button, including any subclass override.
                onBackPressed();
            }
        });
    }
}
