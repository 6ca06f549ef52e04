/*
 * Route list screen with a two-tab switch between carpool and sending goods. onCreate sets up the
 * toolbar, gives the tab control its two titles, configures the list, then requests the routes
 * through RouteService. The list stays empty until the asynchronous success callback builds a
 * RouteAdapter. That adapter receives the tab layout itself rather than a value read now, so the
 * tab state is available to it after loading.
 */
package com.lorsavel.taxi.activity.order.car;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.lorsavel.taxi.R;
import com.lorsavel.taxi.activity.order.car.adapter.RouteAdapter;
import com.lorsavel.taxi.activity.support.BaseActivity;
import com.lorsavel.taxi.api.route.LineModel;
import com.lorsavel.taxi.service.common.CommonService;
import com.lorsavel.taxi.service.http.ServiceCallback;
import com.lorsavel.taxi.service.route.RouteService;
import com.flyco.tablayout.SegmentTabLayout;

import java.util.List;

// 拼单路线选择页面
public class RouteActivity extends BaseActivity {
    // 拼车或寄货切换标签
    private SegmentTabLayout idSegmentTabLayout;
    // 一览列表
    private RecyclerView recyclerView;
    // 切换标签的标题
    private String[] mTitles = {"我要拼车", "我要寄货"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_order_route);

        SetBar();
        // 路线一览初始化
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // 拼单或者寄货
        idSegmentTabLayout = (SegmentTabLayout) findViewById(R.id.idSegmentTabLayout);
        // Tab index follows array order: index 0 is carpool, index 1 is sending goods.
        idSegmentTabLayout.setTabData(mTitles);
        // The layout manager must be set before the adapter arrives, or the RecyclerView lays out
        // no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(CommonService.getHorizontalDividerItemDecoration(context));

        loadRouteData();
    }

    // 设置APP Bar
    private void SetBar(){
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mToolBarTextView = (TextView) findViewById(R.id.text_view_toolbar_title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The same toolbar setup as the other selection screens, differing only in the title text.
        getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ac_background));
        mToolBarTextView.setText("路线选择");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon behaves like the back key.
                RouteActivity.this.onBackPressed();
            }
        });
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ico_actionbar_back);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.no_menu, menu);
        return true;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    // 加载路线一览
    private void loadRouteData() {
        // The adapter is only set in success; if the request fails, fail does nothing, so the list
        // stays blank with no message.
        RouteService.getRouteList(new ServiceCallback() {
            @Override
            public void success(ServiceResult httpResult) {
                // Unchecked cast: getObj must hold a List of LineModel, or the cast fails when the
                // list is used.
                List<LineModel> dataList = (List<LineModel>) httpResult.getObj();
                recyclerView.setAdapter(new RouteAdapter(context, dataList, idSegmentTabLayout));
            }

            @Override
            public void fail(ServiceResult httpResult) {
            }
        });
    }
}
