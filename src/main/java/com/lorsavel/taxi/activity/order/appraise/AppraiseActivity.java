/*
 * Lets the user rate an order with one to five stars and a written comment, then submits both for
 * that order. onCreate reads the OrderModel from the launching intent, fills five label/value rows
 * from it, and hooks each star to setStarByScore, which records the score and redraws the stars.
 * The submit menu item checks that a comment was written and a score was picked before it calls
 * AppraiseService, and the screen closes on success. handleMessage can also close the screen and
 * return text to the caller.
 */
package com.lorsavel.taxi.activity.order.appraise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsavel.taxi.R;
import com.lorsavel.taxi.activity.support.BaseActivity;
import com.lorsavel.taxi.api.order.OrderModel;
import com.lorsavel.taxi.service.appraise.AppraiseService;
import com.lorsavel.taxi.service.http.ServiceCallback;
import com.lorsavel.taxi.util.pub.Validator;
import com.lorsavel.taxi.util.tip.TipUtil;

public class AppraiseActivity  extends BaseActivity {

    private OrderModel order;
    /**
     * Holds the selected rating, 1 to 5 once a star is tapped; it stays 0 until then, and submit
     * refuses a score of 0.
     */
    private  int score;
    private EditText idMessageText;
    private ImageView idStarImage1;
    private ImageView idStarImage2;
    private ImageView idStarImage3;
    private ImageView idStarImage4;
    private ImageView idStarImage5;

    private LinearLayout idOrderInfo1;
    private LinearLayout idOrderInfo2;
    private LinearLayout idOrderInfo3;
    private LinearLayout idOrderInfo4;
    private LinearLayout idOrderInfo5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.taxi_order_appraise);
        SetBar();

        Intent intent = getIntent();
        // The launching intent must carry an OrderModel under "order", because the rows below read
        // its getters right away.
        order =  (OrderModel)intent.getSerializableExtra("order");
        idMessageText = findViewById(R.id.idMessageText);

        idStarImage1 = findViewById(R.id.idStarImage1);
        idStarImage2 = findViewById(R.id.idStarImage2);
        idStarImage3 = findViewById(R.id.idStarImage3);
        idStarImage4 = findViewById(R.id.idStarImage4);
        idStarImage5 = findViewById(R.id.idStarImage5);


        idOrderInfo1 = findViewById(R.id.idOrderInfo1);
        idOrderInfo2 = findViewById(R.id.idOrderInfo2);
        idOrderInfo3 = findViewById(R.id.idOrderInfo3);
        idOrderInfo4 = findViewById(R.id.idOrderInfo4);
        idOrderInfo5 = findViewById(R.id.idOrderInfo5);

        // Each info row contains its own idLabelText and idValueText views, so setLayoutInfo
        // searches inside the given row rather than the whole screen.
        setLayoutInfo(idOrderInfo1, "订单号码：", order.getOrder());
        setLayoutInfo(idOrderInfo2, "起点终点：", order.getStartAndEndAddr2());
        setLayoutInfo(idOrderInfo3, "司机姓名：", order.getDriverName());
        setLayoutInfo(idOrderInfo4, "司机电话：", order.getDriverPhone());
        setLayoutInfo(idOrderInfo5, "车牌号：",  order.getDriverCarNumber());

        // Star n sets the score to n, so tapping a lower star after a higher one lowers the
        // rating.
        idStarImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setStarByScore(1);



            }
        });


        idStarImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setStarByScore(2);
            }
        });

        idStarImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setStarByScore(3);
            }
        });

        idStarImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setStarByScore(4);
            }
        });

        idStarImage5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setStarByScore(5);
            }
        });
    }

    private void setLayoutInfo(LinearLayout layout, String labelText, String value){
        // The lookup runs within the row, so the same ids can repeat across all five rows without
        // clashing.
        TextView idLabelText = layout.findViewById(R.id.idLabelText);
        TextView idValueText = layout.findViewById(R.id.idValueText);
        idLabelText.setText(labelText);
        idValueText.setText(value);
    }

    private void setStarByScore(int score) {
        this.score = score;

        // Every star is turned on first, then each star above the score is switched off. For score
        // 3, stars 5 and 4 go off and 1 to 3 stay lit; a score of 0 would switch off all five.
        idStarImage1.setImageResource(R.drawable.ico_star_on);
        idStarImage2.setImageResource(R.drawable.ico_star_on);
        idStarImage3.setImageResource(R.drawable.ico_star_on);
        idStarImage4.setImageResource(R.drawable.ico_star_on);
        idStarImage5.setImageResource(R.drawable.ico_star_on);
        if(score<=4) idStarImage5.setImageResource(R.drawable.ico_star_off);
        if(score<=3) idStarImage4.setImageResource(R.drawable.ico_star_off);
        if(score<=2) idStarImage3.setImageResource(R.drawable.ico_star_off);
        if(score<=1) idStarImage2.setImageResource(R.drawable.ico_star_off);
        if(score<=0) idStarImage1.setImageResource(R.drawable.ico_star_off);
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 1 expects a String in msg.obj, since the cast fails for any other type; it ends the
        // screen with RESULT_CANCELED.
        switch (msg.what) {
            case 1:
                String chajia = (String) msg.obj;

                Intent intent = new Intent();
                intent.putExtra("chajia", chajia);
                // The caller gets the text under "chajia".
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
        // The toolbar is installed as the action bar first so the getSupportActionBar calls that
        // follow have a bar to configure; its navigation click is routed to onBackPressed.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ac_background));
        mToolBarTextView.setText("服务评价");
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
        // Inflates the menu that holds the submit item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.submit_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A failed check shows a tip and breaks out of the switch without submitting, which leaves
        // the screen open.
        switch (item.getItemId()) {

            case R.id.idSubmitItem:
                Intent intent = new Intent();
                String message = idMessageText.getText().toString();
                // The comment is checked before the score, so when both are missing only the
                // comment tip shows.
                if (Validator.isEmpty(message)) {
                    TipUtil.showTip(context, "请输入评价");
                    break;
                }

                if (score==0) {
                    TipUtil.showTip(context, "请评分");
                    break;
                }

                TipUtil.showProgress(context, "评价提交中");
                // Both callbacks hide the progress dialog; success also shows a confirmation and
                // closes the screen, while failure leaves the comment and stars in place.
                AppraiseService.appraise(order.getOrder(), message, score, new ServiceCallback() {
                        @Override
                        public void success(ServiceResult httpResult) {
                            TipUtil.hideProgress();
                            TipUtil.showTip(context, "评价成功");
                            finish();
                        }

                        @Override
                        public void fail(ServiceResult httpResult) {
                            TipUtil.hideProgress();
                        }
                    }
                );

                break;

            // Any other selected item closes the screen.
            default:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
