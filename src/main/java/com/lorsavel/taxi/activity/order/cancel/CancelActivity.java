/*
 * Collects a reason for cancelling an order and sends the cancellation through OrderService.
 * onCreate reads the order id string from the intent and shows the list from
 * TimePickerService.getCancelOrderList through CancelAdapter, which is also given the reason field
 * and the handler. The cancel button checks the reason, calls OrderService.cancel and, on success,
 * sends a broadcast and closes the screen. handleMessage is a second way out, which returns a
 * result to the caller.
 */
package com.lorsavel.taxi.activity.order.cancel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorsavel.taxi.R;
import com.lorsavel.taxi.activity.order.cancel.adapter.CancelAdapter;
import com.lorsavel.taxi.activity.support.BaseActivity;
import com.lorsavel.taxi.service.common.CommonService;
import com.lorsavel.taxi.service.common.TimePickerService;
import com.lorsavel.taxi.service.http.ServiceCallback;
import com.lorsavel.taxi.service.order.OrderService;
import com.lorsavel.taxi.util.pub.Validator;
import com.lorsavel.taxi.util.tip.TipUtil;

public class CancelActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private String order;
    private Button idBtnOrerCancel;
    private EditText idMessageText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.taxi_order_cancel);
        SetBar();
        recyclerView = findViewById(R.id.recyclerview);
        Intent intent = getIntent();
        order = intent.getStringExtra("order");
        idMessageText = findViewById(R.id.idMessageText);
        idBtnOrerCancel = findViewById(R.id.idBtnOrerCancel);

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(CommonService.getHorizontalDividerItemDecoration(context));
        // The adapter receives the reason list along with the same EditText and handler this
        // screen uses.
        recyclerView.setAdapter(new CancelAdapter(context, TimePickerService.getCancelOrderList(), idMessageText, handler));

        //订单取消
        idBtnOrerCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = idMessageText.getText().toString();
                // A blank reason is rejected before the length check. The limit counts Java chars,
                // so a 30-character reason passes and a 31-character one shows the limit tip.
                if (Validator.isEmpty(message)) {
                    TipUtil.showTip(context, "请输入取消订单的原因");
                    return;
                }
                if (message.length() > 30) {
                    TipUtil.showTip(context, "不能超过30个字符");
                    return;
                }

                // Both callbacks hide the progress dialog opened here, so the request ends with it
                // closed on either outcome.
                TipUtil.showProgress(context, "订单取消中");
                OrderService.cancel(order, message, new ServiceCallback() {
                    @Override
                    public void success(ServiceResult httpResult) {
                        TipUtil.hideProgress();
                        TipUtil.showTip(context, "订单取消成功");

                        //通知根activity的更改tab
                        Intent intent = new Intent();
                        intent.putExtra("data", "Tab2Order");
                        intent.setAction("MainActivityReceiver");
                        sendBroadcast(intent);

                        finish();
                    }
                    @Override
                    public void fail(ServiceResult httpResult) {
                        // On failure the screen stays open with the reason still typed, so the
                        // user can press cancel again.
                        TipUtil.hideProgress();
                        TipUtil.showTip(context, "订单取消失败");
                    }
                });
            }
        });
    }

    /**
     * Message 1 returns its text under "chajia" with RESULT_CANCELED and closes the screen.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must hold a String for this cast to succeed.
                String chajia = (String) msg.obj;

                Intent intent = new Intent();
                intent.putExtra("chajia", chajia);
                setResult(RESULT_CANCELED, intent);
                finish();

                break;

            default:
                break;
        }
    }

    private void SetBar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        TextView mToolBarTextView = findViewById(R.id.text_view_toolbar_title);
        // setSupportActionBar has to come before the getSupportActionBar calls, which configure
        // the toolbar it installs; the navigation click goes to onBackPressed.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ac_background));
        mToolBarTextView.setText("取消订单");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ico_actionbar_back);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true so the no_menu options menu is shown; cancelling is driven by the button,
        // not by a menu item.
        getMenuInflater().inflate(R.menu.no_menu, menu);
        return true;
    }

}
