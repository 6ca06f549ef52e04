/*
 * Builds an order form priced by driving distance. The pickup and drop-off rows open
 * DistanceSearchActivity, the time row opens a three-level picker, and the message row opens
 * MessageSelectActivity. Each chosen address comes back through onActivityResult, which stores it
 * and calls setPrice. setPrice starts a Baidu driving search, and its listener turns the first
 * route's length into a fare. orderSubmit then checks the rows in a fixed order and sends the
 * order through OrderService only once a positive fare exists, reading the line, addresses,
 * distance and amount from fields shared with OrderBaseActivity.
 */
package com.lorsavel.taxi.activity.order.distance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsavel.taxi.R;
import com.lorsavel.taxi.activity.order.OrderBaseActivity;
import com.lorsavel.taxi.activity.order.OrderResultActivity;
import com.lorsavel.taxi.activity.order.ProvinceBean;
import com.lorsavel.taxi.activity.order.select.MessageSelectActivity;
import com.lorsavel.taxi.api.order.BaiduAddressModel;
import com.lorsavel.taxi.api.order.OrderSubmitModel;
import com.lorsavel.taxi.api.route.LineModel;
import com.lorsavel.taxi.api.user.UserLocation;
import com.lorsavel.taxi.service.common.TimePickerService;
import com.lorsavel.taxi.service.http.ServiceCallback;
import com.lorsavel.taxi.service.order.OrderService;
import com.lorsavel.taxi.util.pub.Validator;
import com.lorsavel.taxi.util.string.LogUtil;
import com.lorsavel.taxi.util.tip.TipUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.bigkoo.pickerview.OptionsPickerView;

import java.util.Date;

/**
 * 类描述：按里程计价的下单Activity
 */
public class DistanceOrderActivity extends OrderBaseActivity {

    private static final String LOGTAG = "DistanceOrderActivity";

    /**
     * Handle of the route search started by setPrice. Each setPrice call destroys the previous
     * handle before it may create a new one, so at most one search bound to the listener is alive.
     */
    private RoutePlanSearch routePlanSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(LOGTAG, LOGTAG + ".onCreate");
        setContentView(R.layout.taxi_order_distance);
        // The line supplies the start price and the per-kilometre add price used by the route
        // listener, and the line id sent with the order.
        line = (LineModel) this.getIntent().getSerializableExtra("line");
        // 0 means a passenger ride. Any other value switches every label and tip on this screen to
        // goods-sending wording.
        sendGoods = this.getIntent().getIntExtra("sendGoods", 0);
        idStartCarRow = (RelativeLayout) findViewById(R.id.idStartCarRow);
        idEndCarRow = (RelativeLayout) findViewById(R.id.idEndCarRow);
        idTravelTimeRow = (RelativeLayout) findViewById(R.id.idTravelTimeRow);
        idMessageRow = (RelativeLayout) findViewById(R.id.idMessageRow);
        idPriceText = (TextView) findViewById(R.id.idPriceText);
        idBtnOrerSubmit = (Button) findViewById(R.id.idBtnOrerSubmit);
        SetBar();
        if (sendGoods == 0) {
            this.setLayoutInfo(idTravelTimeRow, "上车时间", "", false);
        } else {
            this.setLayoutInfo(idTravelTimeRow, "寄货时间", "", false);
        }
        if (sendGoods == 0) {
            // Only the row text starts with the user's current location name. The coordinates used
            // for pricing come from startCar, not from this text.
            this
                    .setLayoutInfo(idStartCarRow, "上车地点",
                            UserLocation.getInstance().getUserLocationName(),
                            false);
            this.setLayoutInfo(idEndCarRow, "下车地点", "", false);
        } else {
            this
                    .setLayoutInfo(idStartCarRow, "寄货地点",
                            UserLocation.getInstance().getUserLocationName(),
                            false);
            this.setLayoutInfo(idEndCarRow, "收货地点", "", false);
        }
        this.setLayoutInfo(idMessageRow, "留言", "", false);
        // The picker is created further down in onCreate, before any click can reach this
        // listener.
        idTravelTimeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DistanceOrderActivity.this.timeOptions.show();
            }
        });
        idMessageRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DistanceOrderActivity.this.context, MessageSelectActivity.class);
                // The chosen text comes back in onActivityResult under the "message" extra.
                DistanceOrderActivity.this.startActivityForResult(intent, MESSAGE_REQUEST_CODE);
            }
        });
        timeOptions = new OptionsPickerView<ProvinceBean>(this);
        //选项选择器
        int hour = Integer.parseInt(Validator.dateToString(new Date(), "H"));
        options1Items = TimePickerService.getOption1(hour);
        options2Items = TimePickerService.getOption2(hour);
        options3Items = TimePickerService.getOption3(hour);
        // The second list is indexed by the first-level position and the third by the first two,
        // which is why the select listener indexes them by options1 and options2.
        timeOptions.setPicker(options1Items, options2Items, options3Items, true);
        timeOptions.setTitle("选择时间");
        //不循环滚动
        timeOptions.setCyclic(false, false, false);
        //默认选中第一项
        timeOptions.setSelectOptions(0, 0, 0);
        //设置选择的三级单位
        timeOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                //返回的分别是三个级别的选中位置
                String timeText = options1Items.get(options1).getPickerViewText()
                        + " " + options2Items.get(options1).get(options2)
                        + " " + options3Items.get(options1).get(options2).get(options3);

                setLayoutValue(idTravelTimeRow, timeText);
            }

        });
        idStartCarRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title extra becomes the search screen's toolbar text. No city extra is
                // passed, so that screen searches its default city.
                Intent intent = new Intent(DistanceOrderActivity.this.context, DistanceSearchActivity.class);
                intent.putExtra("title", "上车地点");
                activity.startActivityForResult(intent, START_CAR_REQUEST_CODE);
            }
        });
        idEndCarRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DistanceOrderActivity.this.context, DistanceSearchActivity.class);
                intent.putExtra("title", "下车地点");
                activity.startActivityForResult(intent, END_CAR_REQUEST_CODE);
            }
        });

        // Runs once at start. With no end point chosen yet, it only clears the fare.
        setPrice();
        idBtnOrerSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderSubmit();
            }
        });

    }

    /**
     * Starts an asynchronous driving search. A latitude of 0 counts as "no coordinates", so
     * nothing is requested until both ends have real positions. The previous price is cleared and
     * the previous search dropped, so only the result for the current pair sets distance and amount.
     */
    private void setPrice() {
        // The fare is reset before the new search, so orderSubmit, which needs amount > 0, waits
        // for the new route instead of using the old fare.
        distance = 0;
        amount = 0;
        idPriceText.setText("");
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }

        // endCar is tested first, so startCar is only read once an end point exists.
        if (endCar != null && startCar.getLatitude() != 0 && endCar.getLatitude() != 0) {
            routePlanSearch = RoutePlanSearch.newInstance();
            routePlanSearch.setOnGetRoutePlanResultListener(listener);
            LatLng startPoint = new LatLng(startCar.getLatitude(), startCar.getLongitude());
            LatLng endPoint = new LatLng(endCar.getLatitude(), endCar.getLongitude());
            PlanNode stNode = PlanNode.withLocation(startPoint);
            PlanNode enNode = PlanNode.withLocation(endPoint);
            // The result arrives later through listener.onGetDrivingRouteResult.
            routePlanSearch.drivingSearch(new DrivingRoutePlanOption()
                    .from(stNode).to(enNode));
        }
    }

    /**
     * Only driving searches are started, so the walking, transit and biking callbacks are left
     * empty.
     */
    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        // Only the first route line is used. With no result or no lines, no price is set.
        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {

            LogUtil.info(LOGTAG, "onGetDrivingRouteResult.result=" + result);
            if (result != null) {
                if (result.getRouteLines() != null && result.getRouteLines().size() > 0) {
                    DrivingRouteLine drivingRouteLine = result.getRouteLines().get(0);
                    distance = drivingRouteLine.getDistance();
                    // The distance is in metres and rounds up to whole kilometres: 3000 gives 3,
                    // 3001 gives 4, 4200 gives 5.
                    int km = (int) Math.ceil(distance / 1000.0);
                    LogUtil.info(LOGTAG, "distance===" + distance+";km=="+km);
                    // Up to 3 km costs the start price, and each further kilometre adds addPrice.
                    // For example, 4200 m (5 km) costs startPrice + 2 * addPrice, and the sum is
                    // cast to int.
                    if (km <= 3) {
                        amount = line.getStartPrice();
                    } else {
                        amount = (int) (line.getStartPrice() + line.getAddPrice() * (km - 3));
                    }
                    // This same amount is what orderSubmit sends as the order price.
                    idPriceText.setText(amount + "元");
                }
            }
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };

    /**
     * Each row layout holds its own label, value and arrow views under the same ids. The arrow is
     * only ever hidden, and every call here passes false, so it stays visible.
     */
    private void setLayoutInfo(RelativeLayout layout, String label,
                               String value, boolean hiddenArrow) {
        TextView idLabelText = (TextView) layout.findViewById(R.id.idLabelText);
        TextView idValueText = (TextView) layout.findViewById(R.id.idValueText);
        ImageView idArrowImageView = (ImageView) layout.findViewById(R.id.idArrowImageView);
        idLabelText.setText(label);
        idValueText.setText(value);
        if (hiddenArrow) {
            idArrowImageView.setVisibility(View.GONE);
        }

    }

    /**
     * Changes only the value text of a row and keeps its label.
     */
    private void setLayoutValue(RelativeLayout layout, String value) {
        TextView idValueText = (TextView) layout.findViewById(R.id.idValueText);
        idValueText.setText(value);
    }

    /**
     * Returns "" for rows still holding the empty value set by setLayoutInfo. orderSubmit's empty
     * checks depend on this.
     */
    public String getLayoutValue(RelativeLayout layout) {
        TextView idValueText = (TextView) layout.findViewById(R.id.idValueText);
        return idValueText.getText().toString();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only data is checked, not resultCode. DistanceSearchActivity finishes with
        // RESULT_CANCELED, so a resultCode == RESULT_OK test would discard every picked address.
        if (data != null) {
            if (requestCode == MESSAGE_REQUEST_CODE) {
                this.setLayoutValue(idMessageRow, data.getStringExtra("message"));
            } else if (requestCode == START_CAR_REQUEST_CODE) {
                // A new pickup replaces the old one and re-prices at once, so the fare is blank
                // until the new route returns.
                startCar = (BaiduAddressModel) data.getSerializableExtra("address");
                LogUtil.info(LOGTAG, "start.name===" + startCar.getName());
                this.setLayoutValue(idStartCarRow, startCar.getName());
                setPrice();
            } else if (requestCode == END_CAR_REQUEST_CODE) {
                // Once both ends have coordinates, this starts a route search for the new pair.
                endCar = (BaiduAddressModel) data.getSerializableExtra("address");
                this.setLayoutValue(idEndCarRow, endCar.getName());
                LogUtil.info(LOGTAG, "end.name===" + endCar.getName());
                setPrice();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.no_menu, menu);
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
    }


    @Override
    protected void onDestroy() {
        // Releases the route search held by setPrice before the base class teardown runs.
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        super.onDestroy();
    }

    /**
     * Builds the order from the row texts and the stored addresses, then validates the start, the
     * end, the time and the fare in that order. Only the first failing check shows a tip, and its
     * wording depends on sendGoods.
     */
    public void orderSubmit() {
        final String travelTime = getLayoutValue(idTravelTimeRow);
        final String message = getLayoutValue(idMessageRow);
        OrderSubmitModel model = new OrderSubmitModel();
        model.setMessage(message);
        model.setStartCar(startCar.getName());
        model.setStartCarDetail(startCar.getAddress());
        // 未选择下车地点时留空，由下面的校验提示
        if (endCar != null) {
            model.setEndCar(endCar.getName());
            model.setEndCarDetail(endCar.getAddress());
        }
        model.setTravelTime(travelTime);
        // amount and distance are whatever the last route result set, or 0 if that result has not
        // arrived since the last setPrice.
        model.setPrice(amount);
        model.setLineId(line.getLineId());
        model.setSendGoods(sendGoods);
        model.setDistance(distance);

        if (Validator.isEmpty(model.getStartCar())) {
            if (sendGoods == 0) {
                TipUtil.showTip(context, "上车地点不能为空");
            } else {
                TipUtil.showTip(context, "寄货地点不能为空");
            }
        } else if (Validator.isEmpty(model.getEndCar())) {
            if (sendGoods == 0) {
                TipUtil.showTip(context, "下车地点不能为空");
            } else {
                TipUtil.showTip(context, "收货地点不能为空");
            }
        } else if (Validator.isEmpty(model.getTravelTime())) {
            if (sendGoods == 0) {
                TipUtil.showTip(context, "上车时间不能为空");
            } else {
                TipUtil.showTip(context, "寄货时间不能为空");
            }
        } else if (amount > 0) {
            TipUtil.showProgress(context, "订单提交中");
            // Both address models go along with the form model. The callback hides the progress
            // dialog shown above on success and on failure.
            OrderService.submitDistanceOrder(context, model,
                    startCar, endCar, new ServiceCallback() {
                        @Override
                        public void success(ServiceResult httpResult) {
                            TipUtil.hideProgress();
                            // The result object is read as the order string and passed to
                            // OrderResultActivity under "order". This form is not finished here.
                            String order = (String) httpResult.getObj();
                            TipUtil.showTip(DistanceOrderActivity.this.context, "订单创建成功");
                            LogUtil.info(LOGTAG, "order" + order);
                            Intent intent = new Intent(DistanceOrderActivity.this.context, OrderResultActivity.class);
                            intent.putExtra("order", order);
                            DistanceOrderActivity.this.context.startActivity(intent);
                        }

                        @Override
                        public void fail(ServiceResult httpResult) {
                            TipUtil.hideProgress();
                            TipUtil.showTip(DistanceOrderActivity.this.context, "订单提交失败");
                        }
                    });
        }
    }
}
