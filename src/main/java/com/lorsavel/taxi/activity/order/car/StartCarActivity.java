/*
 * Shows the departure stops for the route passed in the intent. onCreate reads the route and the
 * send-goods flag, sets up the toolbar and list, then loadRouteData requests that route's stops by
 * line id. On success the callback builds a StartCarAdapter from RouteService.getStartList's
 * filtered list together with the full stop list, the route and the flag, so all of these are
 * carried forward.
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
import com.lorsavel.taxi.activity.order.car.adapter.StartCarAdapter;
import com.lorsavel.taxi.activity.support.BaseActivity;
import com.lorsavel.taxi.api.route.LineModel;
import com.lorsavel.taxi.api.route.RouterModel;
import com.lorsavel.taxi.service.common.CommonService;
import com.lorsavel.taxi.service.http.ServiceCallback;
import com.lorsavel.taxi.service.route.RouteService;
import com.lorsavel.taxi.util.string.LogUtil;

import java.util.ArrayList;

// 出发地点选择页面
public class StartCarActivity extends BaseActivity {

    // 日志TAG
    private static final String LOGTAG = "StartCarActivity";

    /**
     * Route chosen on the previous screen; it must be present in the intent, because loadRouteData
     * calls line.getLineId() and a missing extra leaves it null and throws NullPointerException.
     */
    private LineModel line;
    /**
     * Send-goods flag from the intent, 0 when absent, passed through unchanged to the adapter.
     */
    private int sendGoods;
    // 出发站选择一览画面
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(LOGTAG,"StartCarActivity.onCreate");

        // Reuses the same selection layout as the arrival screen, so both look up the same toolbar
        // and recyclerview ids.
        setContentView(R.layout.taxi_order_select);

        // 获取从路线选择画面传递的序列化路线对象
        line = (LineModel) getIntent().getSerializableExtra("line");
        sendGoods = getIntent().getIntExtra("sendGoods", 0);

        // Must follow setContentView, since SetBar looks up views in the inflated layout.
        SetBar();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(CommonService.getHorizontalDividerItemDecoration(context));

        // Called last so the list is configured before the asynchronous result arrives.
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
        getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ac_background));
        mToolBarTextView.setText("出发地选择");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartCarActivity.this.onBackPressed();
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

    // 获得出发地一览信息 放入画面
    private void loadRouteData() {
        // The stops are requested per route using its line id; the result arrives later through
        // the callback.
        RouteService.getAddressSelectList(line.getLineId(), new ServiceCallback() {
            @Override
            public void success(ServiceResult httpResult) {
                // Unchecked cast: getObj must hold an ArrayList of RouterModel, since the full
                // list is passed on as that type.
                ArrayList<RouterModel> dataList = (ArrayList<RouterModel> ) httpResult.getObj();
                // Both the filtered departure list and the unfiltered stop list go to the adapter,
                // along with line and sendGoods.
                recyclerView.setAdapter(new StartCarAdapter(context,RouteService.getStartList(dataList),dataList,line,sendGoods));
            }

            @Override
            public void fail(ServiceResult httpResult) {

            }
        });
    }
}
