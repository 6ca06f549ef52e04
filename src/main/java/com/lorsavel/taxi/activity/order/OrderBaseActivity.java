/*
 * Shared base for the order-entry screens. It holds the views, picker data, route and address
 * models, price and option state that subclasses fill and read, and it defines three distinct
 * request codes. onCreate sets startCar to the user's current location, so subclass code that runs
 * after super.onCreate finds it already filled. SetBar looks views up in the inflated layout, so a
 * subclass must call it after setContentView.
 */
package com.lorsavel.taxi.activity.order;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsavel.taxi.R;
import com.lorsavel.taxi.activity.support.BaseActivity;
import com.lorsavel.taxi.api.order.BaiduAddressModel;
import com.lorsavel.taxi.api.route.LineModel;
import com.lorsavel.taxi.api.route.RouterModel;
import com.lorsavel.taxi.api.user.UserLocation;
import com.bigkoo.pickerview.OptionsPickerView;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;

public class OrderBaseActivity extends BaseActivity {

    //定义全局变量
    public static final int MESSAGE_REQUEST_CODE = 101;
    public static final int START_CAR_REQUEST_CODE = 102;
    public static final int END_CAR_REQUEST_CODE = 103;

    protected RelativeLayout idPeopleNumRow;
    protected RelativeLayout idTravelTimeRow;

    protected RelativeLayout idStartAddrRow;
    protected RelativeLayout idStartCarRow;
    protected RelativeLayout idEndCarRow;
    protected RelativeLayout idMessageRow;

    protected OptionsPickerView timeOptions;
    protected OptionsPickerView peopleNumOptions;

    /**
     * Nested option lists, one level deeper for each picker column: the second and third levels
     * are indexed under the first.
     */
    protected ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    protected ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    protected ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    protected Button idBtnOrerSubmit;
    protected TextView idPriceText;

    protected ToggleButton idGaosuButton;
    protected RouterModel router;
    protected LineModel line;

    protected String startAddr;
    protected String endAddr;

    protected BaiduAddressModel startCar;
    protected BaiduAddressModel endCar;

    protected int amount;
    protected int distance;

    protected int sendGoods;
    protected boolean isGaosu;

    protected Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        //用户所在位置
        startCar = new BaiduAddressModel();
        // Name, address and coordinates are read from the UserLocation singleton once, when the
        // screen is created.
        startCar.setName(UserLocation.getInstance().getUserLocationName());
        startCar.setAddress(UserLocation.getInstance().getUserLocationAddress());
        startCar.setLatitude(UserLocation.getInstance().getLatitude());
        startCar.setLongitude(UserLocation.getInstance().getLongitude());
    }

    @Override
    public void handleMessage(Message msg) {

    }

    protected void SetBar() {

        Toolbar mToolbar = findViewById(R.id.toolbar);
        TextView mToolBarTextView = findViewById(R.id.text_view_toolbar_title);
        // setSupportActionBar must run before the getSupportActionBar calls below, or there is no
        // action bar for them to configure.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The default title is hidden so the toolbar's own TextView carries the title set below.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ac_background));
        mToolBarTextView.setText("订单填写");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ico_actionbar_back);

    }



}
