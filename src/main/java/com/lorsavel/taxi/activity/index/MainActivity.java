/*
 * The home screen keeps the map tab and the orders tab in one container and shows only one of them
 * at a time. Toolbar tab clicks and a broadcast both switch tabs through showTab. The menu opens
 * the profile or login screen, or clears the cached user. The receiver is registered in onCreate
 * and unregistered in onDestroy, so it listens only while this activity exists.
 */
package com.lorsavel.taxi.activity.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lorsavel.taxi.R;
import com.lorsavel.taxi.activity.index.fragment.BaiduFragment;
import com.lorsavel.taxi.activity.index.fragment.OrderFragment;
import com.lorsavel.taxi.activity.login.LoginActivity;
import com.lorsavel.taxi.activity.login.UserInfoActivity;
import com.lorsavel.taxi.activity.support.BaseActivity;
import com.lorsavel.taxi.api.user.UserCache;

/**
 * 首页：the map tab (BaiduFragment) and the orders tab (OrderFragment) under one toolbar.
 */
public class MainActivity extends BaseActivity {

    /**
     * Created once in onCreate. The tab clicks and the receiver use this reference directly, so it
     * must stay the instance that was added to the container.
     */
    private BaiduFragment baiduFragment;
    private OrderFragment orderFragment;

    /**
     * A cancelled order asks, with data "Tab2Order", for the orders tab and a fresh first page.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("Tab2Order".equals(intent.getStringExtra("data"))) {
                showTab(orderFragment, baiduFragment);
                orderFragment.refreshDataForce();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_main);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.text_view_toolbar_title)).setText("首页");

        baiduFragment = new BaiduFragment();
        orderFragment = new OrderFragment();
        // Both fragments go into idMainContent at once and the orders tab starts hidden, so the
        // map shows first. Switching tabs later only toggles visibility and never rebuilds a
        // fragment.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.idMainContent, baiduFragment)
                .add(R.id.idMainContent, orderFragment)
                .hide(orderFragment)
                .commit();

        findViewById(R.id.idTabIndex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(baiduFragment, orderFragment);
            }
        });
        findViewById(R.id.idTabOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(orderFragment, baiduFragment);
                // Every tap on the orders tab asks it to refresh with refreshData. The broadcast
                // path calls refreshDataForce instead.
                orderFragment.refreshData();
            }
        });

        // The action "MainActivityReceiver" must match the one the sender uses, or the broadcast
        // is never delivered.
        registerReceiver(receiver, new IntentFilter("MainActivityReceiver"));
    }

    private void showTab(Fragment shown, Fragment hidden) {
        // commitNow applies the show and hide before it returns, so the receiver's following
        // refreshDataForce runs with the orders tab already visible.
        getSupportFragmentManager().beginTransaction().show(shown).hide(hidden).commitNow();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.idUserInfoItem) {
            // The same menu item leads to the profile when a user is cached, and to login
            // otherwise.
            Class<?> target = UserCache.isLogin() ? UserInfoActivity.class : LoginActivity.class;
            startActivity(new Intent(context, target));
            return true;
        } else if (item.getItemId() == R.id.idLogoutItem) {
            // Only the cached user is cleared. The screen stays open, and the next tap on the user
            // item leads to login.
            UserCache.clearUser();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate. Without it, the system would keep a reference
        // to the receiver, and so to this activity, after destruction.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Nothing is sent to this screen's handler, so no message is handled.
     */
    @Override
    public void handleMessage(Message msg) {

    }
}
