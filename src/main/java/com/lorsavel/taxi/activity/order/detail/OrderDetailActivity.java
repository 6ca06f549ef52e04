/*
 * Shows one order read from the launching Intent and lets the user go on to pay it. onCreate fills
 * sixteen label and value rows, twelve for the order and four for payment, by passing each row
 * layout to setLayoutInfo, then wires the pay button to PayActivity with the same order object.
 * SetBar hides the default action bar title in favour of a custom toolbar text and maps the back
 * arrow to onBackPressed. All view fields are bound in onCreate before any of them is filled.
 */
package com.lorsavel.taxi.activity.order.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsavel.taxi.R;
import com.lorsavel.taxi.activity.order.pay.PayActivity;
import com.lorsavel.taxi.activity.support.BaseActivity;
import com.lorsavel.taxi.api.order.OrderModel;

public class OrderDetailActivity extends BaseActivity {
    private Button idPayButton;
    /**
     * Set from the "order" extra; it is both the data shown on this page and the object forwarded
     * to PayActivity.
     */
    private OrderModel currentOrder;

    /**
     * Each of these layouts must contain an idLabelText and an idValueText child, which
     * setLayoutInfo fills.
     */
    private LinearLayout idOrderInfo1, idOrderInfo2, idOrderInfo3, idOrderInfo4,
            idOrderInfo5, idOrderInfo6, idOrderInfo7, idOrderInfo8, idOrderInfo9,
            idOrderInfo10, idOrderInfo11, idOrderInfo12;

    private LinearLayout idPayInfo1, idPayInfo2, idPayInfo3, idPayInfo4;

    @Override
    public void handleMessage(Message msg) {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_order_detail);
        // Precondition: the Intent must carry an "order" extra, otherwise this is null and the
        // first setLayoutInfo call below throws.
        currentOrder = (OrderModel) this.getIntent().getSerializableExtra("order");

        idOrderInfo1 = (LinearLayout) findViewById(R.id.idOrderInfo1);
        idOrderInfo2 = (LinearLayout) findViewById(R.id.idOrderInfo2);
        idOrderInfo3 = (LinearLayout) findViewById(R.id.idOrderInfo3);
        idOrderInfo4 = (LinearLayout) findViewById(R.id.idOrderInfo4);
        idOrderInfo5 = (LinearLayout) findViewById(R.id.idOrderInfo5);
        idOrderInfo6 = (LinearLayout) findViewById(R.id.idOrderInfo6);
        idOrderInfo7 = (LinearLayout) findViewById(R.id.idOrderInfo7);
        idOrderInfo8 = (LinearLayout) findViewById(R.id.idOrderInfo8);
        idOrderInfo9 = (LinearLayout) findViewById(R.id.idOrderInfo9);
        idOrderInfo10 = (LinearLayout) findViewById(R.id.idOrderInfo10);
        idOrderInfo11 = (LinearLayout) findViewById(R.id.idOrderInfo11);
        idOrderInfo12 = (LinearLayout) findViewById(R.id.idOrderInfo12);

        idPayInfo1 = (LinearLayout) findViewById(R.id.idPayInfo1);
        idPayInfo2 = (LinearLayout) findViewById(R.id.idPayInfo2);
        idPayInfo3 = (LinearLayout) findViewById(R.id.idPayInfo3);
        idPayInfo4 = (LinearLayout) findViewById(R.id.idPayInfo4);


        idPayButton = (Button) findViewById(R.id.idPayButton);

        // Must run after setContentView because it looks up the toolbar and its title view in the
        // inflated layout.
        SetBar();

        setLayoutInfo(idOrderInfo1, "订单号码：", currentOrder.getOrder());
        setLayoutInfo(idOrderInfo2, "起点终点：", currentOrder.getStartAndEndAddr2());
        setLayoutInfo(idOrderInfo3, "上下车：", currentOrder.getStartAndEndCar());
        // The distance is shown in metres with 米 appended, so a distance of 1500 appears as 1500米.
        setLayoutInfo(idOrderInfo4, "距离：", String.valueOf(currentOrder.getDistance()) + "米");
        setLayoutInfo(idOrderInfo5, "下单时间：", currentOrder.getStart());
        setLayoutInfo(idOrderInfo6, "出发时间：", currentOrder.getTravelTime());
        setLayoutInfo(idOrderInfo7, "是否寄货：", currentOrder.getSendGoodsText());
        setLayoutInfo(idOrderInfo8, "是否高速：", currentOrder.getGaosuText());
        // Converted with String.valueOf because setLayoutInfo accepts only strings.
        setLayoutInfo(idOrderInfo9, "拼车人数：", String.valueOf(currentOrder.getPeopleNum()));
        setLayoutInfo(idOrderInfo10, "留言：", currentOrder.getMessage());
        setLayoutInfo(idOrderInfo11, "司机姓名：", currentOrder.getDriverName());
        setLayoutInfo(idOrderInfo12, "司机电话：", currentOrder.getDriverPhone());

        setLayoutInfo(idPayInfo1, "订单金额：", currentOrder.getRealAmount());
        setLayoutInfo(idPayInfo2, "优惠券：", currentOrder.getCouponText());
        setLayoutInfo(idPayInfo3, "付款类型：", currentOrder.getPayTypeText());
        setLayoutInfo(idPayInfo4, "付款状态：", currentOrder.getResultStateText());

        // The listener captures currentOrder, so PayActivity receives the same order that this
        // page displayed.
        idPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PayActivity.class);
                intent.putExtra("order", currentOrder);
                context.startActivity(intent);
            }
        });
    }
    /**
     * Looks up children by id inside info only, which lets every row reuse the same two ids
     * without clashing; a row lacking either child makes findViewById return null and setText
     * throw.
     */
    private void setLayoutInfo(LinearLayout info, String label, String value) {
        TextView idLabelText = (TextView) info.findViewById(R.id.idLabelText);
        TextView idValueText = (TextView) info.findViewById(R.id.idValueText);
        idLabelText.setText(label);
        idValueText.setText(value);
    }
    private void SetBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mToolBarTextView = (TextView) findViewById(R.id.text_view_toolbar_title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The default title is hidden so that only the custom toolbar text set below appears.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ac_background));
        mToolBarTextView.setText("订单详情");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Replaces the default up arrow with the app's own back icon.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ico_actionbar_back);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true keeps the options menu, built from no_menu, in place.
        getMenuInflater().inflate(R.menu.no_menu, menu);
        return true;
    }
}
