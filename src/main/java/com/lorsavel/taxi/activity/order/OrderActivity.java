/*
 * Builds and submits an order for a route, either a shared ride or a goods shipment depending on
 * the sendGoods intent extra. onCreate reads the route, line and address extras, fills each
 * settings row with a label and an initial value, and wires pickers for travel time and for
 * passenger count or weight, plus searches for the pickup and drop-off addresses. The row
 * TextViews serve as the form state: pickers and onActivityResult write values into them, and
 * setPrice and orderSubmit read them back. setPrice recomputes the shown amount whenever the count
 * or the Gaosu toggle changes, and orderSubmit checks the rows in a fixed order before calling
 * OrderService.
 */
package com.lorsavel.taxi.activity.order;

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
import com.lorsavel.taxi.activity.order.search.SearchActivity;
import com.lorsavel.taxi.activity.order.select.MessageSelectActivity;
import com.lorsavel.taxi.api.order.BaiduAddressModel;
import com.lorsavel.taxi.api.order.OrderSubmitModel;
import com.lorsavel.taxi.api.route.LineModel;
import com.lorsavel.taxi.api.route.RouterModel;
import com.lorsavel.taxi.api.user.UserLocation;
import com.lorsavel.taxi.service.common.TimePickerService;
import com.lorsavel.taxi.service.http.ServiceCallback;
import com.lorsavel.taxi.service.order.OrderService;
import com.lorsavel.taxi.service.route.RouteService;
import com.lorsavel.taxi.util.pub.Validator;
import com.lorsavel.taxi.util.string.LogUtil;
import com.lorsavel.taxi.util.tip.TipUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.zcw.togglebutton.ToggleButton;

import java.util.Date;

public class OrderActivity extends OrderBaseActivity {

    private final static String LOGTAG = "OrderActivity";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.info(LOGTAG, "OrderActivity.onCreate");
        setContentView(R.layout.taxi_order);

        // The route, line and addresses come only from intent extras; router must be present
        // because setPrice and both address searches read it.
        line = (LineModel) getIntent().getSerializableExtra("line");
        // 0 means a shared ride; any other value selects the goods labels, the weight list and
        // goods pricing.
        sendGoods = getIntent().getIntExtra("sendGoods", 0);// 是拼车还是寄货
        startAddr = getIntent().getStringExtra("startAddr");
        endAddr = getIntent().getStringExtra("endAddr");
        router = (RouterModel) getIntent().getSerializableExtra("router");


        idStartAddrRow = (RelativeLayout) findViewById(R.id.idStartAddrRow);
        idStartCarRow = (RelativeLayout) findViewById(R.id.idStartCarRow);
        idEndCarRow = (RelativeLayout) findViewById(R.id.idEndCarRow);
        idTravelTimeRow = (RelativeLayout) findViewById(R.id.idTravelTimeRow);
        idPeopleNumRow = (RelativeLayout) findViewById(R.id.idPeopleNumRow);
        idMessageRow = (RelativeLayout) findViewById(R.id.idMessageRow);


        idGaosuButton = (ToggleButton) findViewById(R.id.idGaosuButton);
        idPriceText = (TextView) findViewById(R.id.idPriceText);
        idBtnOrerSubmit = (Button) findViewById(R.id.idBtnOrerSubmit);


        SetBar();


        // The arrow is hidden because this row has no click handler and only displays the start
        // and end addresses joined by a tilde.
        setLayoutInfo(idStartAddrRow, "起始点", startAddr + "~" + endAddr, true);

        if (sendGoods == 0) {
            // Travel time starts empty and is filled only by the time picker, so submitting before
            // picking stops at the time check.
            setLayoutInfo(idTravelTimeRow, "上车时间", "", false);
        } else {
            setLayoutInfo(idTravelTimeRow, "寄货时间", "", false);
        }

        // 如果是在寄货界面，将一些名称做一定的调整
        if (sendGoods == 0) {
            // The pickup row shows the user's current location name, but orderSubmit sends
            // startCar, which is set only when an address search returns.
            setLayoutInfo(idStartCarRow, "上车地点", UserLocation.getInstance().getUserLocationName(), false);
            setLayoutInfo(idEndCarRow, "下车地点", "", false);

            // These initial values must be set before setPrice runs at the end of onCreate; "1人"
            // parses as one passenger.
            setLayoutInfo(idPeopleNumRow, "拼车人数", "1人", false);
        } else {
            setLayoutInfo(idStartCarRow, "寄货地点", UserLocation.getInstance().getUserLocationName(), false);
            setLayoutInfo(idEndCarRow, "收货地点", "", false);

            setLayoutInfo(idPeopleNumRow, "寄货重量", "50斤以下", false);
        }


        setLayoutInfo(idMessageRow, "留言", "", false);


        idTravelTimeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeOptions.show();
            }
        });

        idPeopleNumRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                peopleNumOptions.show();
            }
        });

        idMessageRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, MessageSelectActivity.class);

                // The chosen text comes back as the "message" extra in onActivityResult.
                startActivityForResult(intent, MESSAGE_REQUEST_CODE);
            }
        });


        //选项选择器
        timeOptions = new OptionsPickerView<>(this);

        // Current hour of day, 0 to 23, from the "H" pattern; all three picker levels are built
        // from it.
        int hour = Integer
                .parseInt(Validator.dateToString(new Date(), "H"));

        options1Items = TimePickerService.getOption1(hour);
        options2Items = TimePickerService.getOption2(hour);
        options3Items = TimePickerService.getOption3(hour);

        //三级联动效果
        timeOptions.setPicker(options1Items, options2Items, options3Items,
                true);
        //设置标题
        timeOptions.setTitle("选择时间");
        //是否循环滚动
        timeOptions.setCyclic(false, false, false);


        //设置默认选中的三级项目
        timeOptions.setSelectOptions(0, 0, 0);

        //监听确定选择按钮
        timeOptions
                .setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(final int options1, int options2, int options3) {

                        // The second level is indexed by the first choice and the third by both,
                        // so the choice (0, 1, 2) joins item 0 of level one, item 1 of level-two
                        // list 0 and item 2 of level-three list [0][1], separated by spaces.
                        String timeText = options1Items.get(options1).getPickerViewText()
                                + " "
                                + options2Items.get(options1).get(options2)
                                + " "
                                + options3Items.get(options1).get(options2)
                                .get(options3);

                        setLayoutValue(idTravelTimeRow, timeText);
                    }
                });


        // 拼车人数/寄货重量
        peopleNumOptions = new OptionsPickerView<>(this);
        // Both the picker items and the lookup in the listener come from getPeopleList(sendGoods),
        // so position options1 maps back to the same label.
        peopleNumOptions.setPicker(TimePickerService.getPeopleList(sendGoods));
        if (sendGoods == 0) {
            peopleNumOptions.setTitle("选择人数");
        } else {
            peopleNumOptions.setTitle("寄货重量");
        }
        peopleNumOptions.setCyclic(false);
        peopleNumOptions
                .setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3) {
                        // The label is written first because setPrice reads the count or weight
                        // back from this row.
                        setLayoutValue(idPeopleNumRow, TimePickerService.getPeopleList(sendGoods).get(options1));
                        setPrice();
                    }
                });


        idStartCarRow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("title", "上车地点");
                // The route's start city is passed to the search; the chosen address returns under
                // START_CAR_REQUEST_CODE.
                intent.putExtra("city", router.getStartCity());

                activity.startActivityForResult(intent, START_CAR_REQUEST_CODE);
            }
        });

        idEndCarRow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("title", "下车地点");
                // The route's end city is passed to the search; the chosen address returns under
                // END_CAR_REQUEST_CODE.
                intent.putExtra("city", router.getEndCity());

                activity.startActivityForResult(intent, END_CAR_REQUEST_CODE);
            }
        });


        idGaosuButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The toggle state is kept in isGaosu, which both setPrice and orderSubmit read.
                isGaosu = on;
                setPrice();
            }
        });


        // Computes the initial price from the default count or weight row.
        setPrice();

        idBtnOrerSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderSubmit();
            }
        });
    }


    private void setPrice() {

        // 如果是拼车单
        if (sendGoods == 0) {
            String peopleNumStr = getLayoutValue(idPeopleNumRow);
            // Only the first character is parsed, e.g. "3人" gives 3, so count labels must begin
            // with a single digit.
            int peopleNum = Integer.parseInt(peopleNumStr.substring(0, 1));// 人数
            // Four passengers are charged the fixed Baoche amount, plus BaocheGaosu when the
            // toggle is on, rather than four times the per-person price.
            if (peopleNum == 4) {
                if (isGaosu) {
                    amount = router.getBaocheAmount() + router.getBaocheGaosuAmount();
                } else {
                    amount = router.getBaocheAmount();
                }
            } else {
                if (isGaosu) {
                    // Both prices scale with the count, e.g. 3 people at 30 with a Gaosu amount of
                    // 5 give 30 * 3 + 5 * 3 = 105.
                    amount = router.getAmount() * peopleNum + router.getGaosuAmount() * peopleNum;
                } else {
                    amount = router.getAmount() * peopleNum;
                }
            }

        }
        // 如果是寄货单
        else {
            // Goods pricing depends on the route and the selected weight label rather than on a
            // count.
            amount = RouteService.getAmount(router, getLayoutValue(idPeopleNumRow));
        }

        // The amount is shown followed by 元 and is the value orderSubmit later sends as the price.
        idPriceText.setText(amount + "元");
    }


    /**
     * Each row holds idLabelText, idValueText and idArrowImageView; hiddenArrow true removes the
     * arrow from the layout, while false leaves its visibility as inflated.
     */
    private void setLayoutInfo(RelativeLayout layout, String labelText, String valueText, boolean hiddenArrow) {

        final TextView idLabelText = (TextView) layout.findViewById(R.id.idLabelText);
        final TextView idValueText = (TextView) layout.findViewById(R.id.idValueText);
        final ImageView idArrowImageView = (ImageView) layout.findViewById(R.id.idArrowImageView);

        idLabelText.setText(labelText);
        idValueText.setText(valueText);
        if (hiddenArrow) {
            idArrowImageView.setVisibility(View.GONE);
        }
    }


    private void setLayoutValue(RelativeLayout layout, String valueText) {

        final TextView idValueText = (TextView) layout.findViewById(R.id.idValueText);

        idValueText.setText(valueText);
    }


    /**
     * Rows act as the form's storage, so this returns an empty string until a value has been
     * written.
     */
    public String getLayoutValue(RelativeLayout layout) {
        final TextView idValueText = (TextView) layout.findViewById(R.id.idValueText);
        return idValueText.getText().toString();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result intent leaves every row and address unchanged.
        if (data == null) {
            return;
        }

        if (requestCode == MESSAGE_REQUEST_CODE) {// 留言
            setLayoutValue(idMessageRow, data.getStringExtra("message"));
        } else if (requestCode == START_CAR_REQUEST_CODE) {// 上车地点
            // The whole address model is kept because orderSubmit needs both its name and its
            // detailed address.
            startCar = (BaiduAddressModel) data.getSerializableExtra("address");
            LogUtil.info(LOGTAG, "start.name===" + startCar.getName());

            setLayoutValue(idStartCarRow, startCar.getName());
        } else if (requestCode == END_CAR_REQUEST_CODE) {// 下车地点
            endCar = (BaiduAddressModel) data.getSerializableExtra("address");
            setLayoutValue(idEndCarRow, endCar.getName());
            LogUtil.info(LOGTAG, "end.name===" + endCar.getName());
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.no_menu, menu);
        return true;
    }

    /**
     * No handler messages are acted on in this screen.
     */
    @Override
    public void handleMessage(Message msg) {

    }


    /**
     * 订单提交
     */
    public void orderSubmit() {

        // Time and message are read from the row texts, so they hold whatever the picker or the
        // message screen last wrote.
        String travelTime = getLayoutValue(idTravelTimeRow);
        String message = getLayoutValue(idMessageRow);


        OrderSubmitModel model = new OrderSubmitModel();
        model.setStartAddr(startAddr);
        model.setEndAddr(endAddr);
        model.setMessage(message);

        // Requires a pickup address chosen through the search screen; the location name shown by
        // default in the row is not what is sent.
        model.setStartCar(startCar.getName());
        model.setStartCarDetail(startCar.getAddress());

        // 未选择下车地点时留空，由下面的校验提示
        if (endCar != null) {
            model.setEndCar(endCar.getName());
            model.setEndCarDetail(endCar.getAddress());
        }

        model.setTravelTime(travelTime);
        // The toggle is sent as 1 when on and 0 when off.
        model.setIsGaosu(isGaosu ? 1 : 0);
        // Sends the amount last computed by setPrice, not a fresh calculation.
        model.setPrice(amount);
        model.setLineId(line.getLineId());
        model.setSendGoods(sendGoods);


        int peopleNum;
        String peopleNumStr = getLayoutValue(idPeopleNumRow);
        // Rides send the passenger count; goods send the index RouteService finds for the weight
        // label.
        if (sendGoods == 0) {
            peopleNum = Integer.parseInt(peopleNumStr.substring(0, 1));// 人数
        } else {
            peopleNum = RouteService.getIndexBySelectedGoods(peopleNumStr);
        }
        model.setPeopleNum(peopleNum);


        // Checks run in the order pickup, drop-off, time; only the first empty field gets a tip
        // and nothing is submitted.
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
        } else {
            // The progress indicator is hidden again in both callbacks.
            TipUtil.showProgress(context, "订单提交中");

            OrderService.submitOrder(context, model, new ServiceCallback() {
                @Override
                public void success(ServiceResult httpResult) {


                    TipUtil.hideProgress();
                    // The result object is cast to a String and passed to OrderResultActivity as
                    // the "order" extra.
                    String order = (String) httpResult.getObj();
                    TipUtil.showTip(context, "订单创建成功");
                    LogUtil.info(LOGTAG, "order" + order);

                    Intent intent = new Intent(context, OrderResultActivity.class);
                    intent.putExtra("order", order);
                    context.startActivity(intent);
                }

                @Override
                public void fail(ServiceResult httpResult) {

                    TipUtil.hideProgress();
                    TipUtil.showTip(context, "订单提交失败");
                }
            });
        }
    }
}
