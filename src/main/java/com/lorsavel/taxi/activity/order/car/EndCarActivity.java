/*
 * Lists the arrival stops of a route, given a start address already chosen. onCreate reads the
 * route, the send-goods flag, the full stop list and the start address from the intent, sets up
 * the toolbar and list, then loadRouteData filters the stops with RouteService.getEndList and
 * hands the result to EndCarAdapter. No request is made here: all data comes from the intent.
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
import com.lorsavel.taxi.activity.order.car.adapter.EndCarAdapter;
import com.lorsavel.taxi.activity.support.BaseActivity;
import com.lorsavel.taxi.api.route.LineModel;
import com.lorsavel.taxi.api.route.RouterModel;
import com.lorsavel.taxi.service.common.CommonService;
import com.lorsavel.taxi.service.route.RouteService;
import com.lorsavel.taxi.util.string.LogUtil;

import java.util.ArrayList;

// 动态拼装行程 到达地 选择部分
public class EndCarActivity extends BaseActivity {

    // 日志TAG
    private static final String LOGTAG = "EndCarActivity";

    // 选中的路线对象 从前一个画面 获取
    private LineModel line;
    // 从前一个画面传入的寄货标志
    private int sendGoods;
    // 已选择的出发地
    private String startAddr;
    // 到达站选择一览画面
    private RecyclerView recyclerView;
    // 路线站点一览
    private ArrayList<RouterModel> routerList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(LOGTAG,"EndCarActivity.onCreate");

        setContentView(R.layout.taxi_order_select);

        // 获取从前一个画面传递的序列化路线对象
        line = (LineModel) getIntent().getSerializableExtra("line");
        // Defaults to 0 when the caller put no sendGoods extra.
        sendGoods = getIntent().getIntExtra("sendGoods", 0);
        // Unchecked cast: the extra must have been stored as a serializable ArrayList of
        // RouterModel, or this throws ClassCastException; a missing extra gives null.
        routerList =  (ArrayList<RouterModel> ) getIntent().getSerializableExtra("routerList");
        startAddr = getIntent().getStringExtra("startAddr");

        // Must follow setContentView, since SetBar looks up the toolbar views in the inflated
        // layout.
        SetBar();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(CommonService.getHorizontalDividerItemDecoration(context));

        // Called last so the layout manager and divider are in place before the adapter fills the
        // list.
        loadRouteData();
    }

    // 设置APP Bar
    private void SetBar(){
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mToolBarTextView = (TextView) findViewById(R.id.text_view_toolbar_title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden because the title text is shown in the layout's own
        // TextView below.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ac_background));
        mToolBarTextView.setText("到达地选择");
        // The navigation icon is routed to onBackPressed so it behaves like the back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EndCarActivity.this.onBackPressed();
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

    // 获得到达地一览信息 放入画面
    private void loadRouteData() {
        // The adapter gets both the filtered arrival list and the full routerList, plus line,
        // sendGoods and startAddr unchanged.
        recyclerView.setAdapter(new EndCarAdapter(context, RouteService.getEndList(this.routerList, this.startAddr), line, sendGoods, this.startAddr, this.routerList));
    }
}
