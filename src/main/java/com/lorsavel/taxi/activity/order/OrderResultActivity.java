/*
 * Shows the result screen after an order is created: a toolbar with a back arrow and the order
 * number taken from the "order" extra.
 */
package com.lorsavel.taxi.activity.order;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.lorsavel.taxi.R;
import com.lorsavel.taxi.activity.support.BaseActivity;

/**
 * Shows the number of the order just created (extra "order").
 */
public class OrderResultActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_order_result);
        setToolbar("下单成功");

        TextView idOrderNoText = (TextView) findViewById(R.id.idOrderNoText);
        // If the extra is missing, string concatenation prints "null" after the label.
        idOrderNoText.setText("订单号码：" + getIntent().getStringExtra("order"));
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
