/*
 * Payment screen for one order. The order and its amount are read from the intent once, the coupon
 * list is loaded from the server into a list, and tapping a coupon sets the chosen coupon and
 * redraws the price. The cash button records a cash payment and closes the screen on success. The
 * WeChat button sends the current price and coupon id to WechatService. Both the shown price and
 * the WeChat total come from getPrice, so they always agree.
 */
package com.lorsavel.taxi.activity.order.pay;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsavel.taxi.R;
import com.lorsavel.taxi.activity.support.BaseActivity;
import com.lorsavel.taxi.api.coupon.CouponModel;
import com.lorsavel.taxi.api.order.OrderModel;
import com.lorsavel.taxi.api.order.PayModel;
import com.lorsavel.taxi.service.common.CommonService;
import com.lorsavel.taxi.service.coupon.CouponService;
import com.lorsavel.taxi.service.http.ServiceCallback;
import com.lorsavel.taxi.service.order.OrderService;
import com.lorsavel.taxi.service.order.WechatService;
import com.lorsavel.taxi.util.tip.TipUtil;

import java.util.List;

/**
 * Pays the order of extra "order" (an OrderModel): in cash, or by WeChat with a chosen coupon
 * taken off the amount.
 */
public class PayActivity extends BaseActivity {

    private OrderModel order;
    /**
     * Order amount in whole units. Any fraction is dropped when it is parsed from the real amount.
     */
    private int amount;
    /**
     * Null until a row is tapped. A later tap replaces it, and nothing here resets it to null.
     */
    private CouponModel coupon;
    private TextView idPriceText;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_order_pay);
        setToolbar("订单付款");

        order = (OrderModel) getIntent().getSerializableExtra("order");
        // The cast truncates toward zero: "25.80" becomes 25. A null or non-numeric real amount
        // throws here and stops onCreate.
        amount = (int) Double.parseDouble(order.getRealAmount());
        setLayoutInfo(R.id.idOrderInfo1, "订单号码：", order.getOrder());
        setLayoutInfo(R.id.idOrderInfo2, "起点终点：", order.getStartAndEndAddr());
        setLayoutInfo(R.id.idOrderInfo3, "订单金额：", order.getRealAmount() + "元");
        idPriceText = (TextView) findViewById(R.id.idPriceText);
        // Shows the full amount first, because no coupon is chosen before the list has loaded.
        showPrice();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(CommonService.getHorizontalDividerItemDecoration(context));
        // On success, "data" is cast without a check to a list of CouponModel. On failure no
        // adapter is set, so the list stays empty and only cash or WeChat without a coupon is
        // possible.
        CouponService.getCouponList(0, order.getLineId(), new ServiceCallback() {
            @Override
            public void success(ServiceResult httpResult) {
                recyclerView.setAdapter(new CouponAdapter((List<CouponModel>) httpResult.getResultMap().get("data")));
            }

            @Override
            public void fail(ServiceResult httpResult) {
            }
        });

        findViewById(R.id.idCashButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderService.cash(order.getOrder(), new ServiceCallback() {
                    @Override
                    public void success(ServiceResult httpResult) {
                        TipUtil.showTip(context, "现金付款已记录");
                        // The screen closes only after the server accepts the cash record. On
                        // failure it stays open so the user can retry.
                        finish();
                    }

                    @Override
                    public void fail(ServiceResult httpResult) {
                        TipUtil.showTip(context, "付款失败");
                    }
                });
            }
        });

        findViewById(R.id.idWechatButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayModel payModel = new PayModel();
                payModel.setOrderNo(order.getOrder());
                // getPrice is read at tap time, so the coupon chosen last is the one taken off.
                payModel.setTotalPrice(getPrice());
                payModel.setGoodsName(order.getStartAndEndAddr());
                // Without a chosen coupon the id is sent as an empty string, not null.
                payModel.setCouponId(coupon == null ? "" : coupon.getCouponId());
                // Success does nothing here, so whatever follows a completed WeChat payment
                // happens outside this screen.
                WechatService.getInstance().wechatPay(context, payModel, new ServiceCallback() {
                    @Override
                    public void success(ServiceResult httpResult) {
                    }

                    @Override
                    public void fail(ServiceResult httpResult) {
                        TipUtil.showTip(context, "付款失败");
                    }
                });
            }
        });
    }

    /**
     * The amount less the chosen coupon, never below 0.
     */
    private int getPrice() {
        // Example: amount 30 with a 10 coupon gives 20. With a 50 coupon it gives 0, not -20, and
        // with no coupon it gives 30.
        return Math.max(0, amount - (coupon == null ? 0 : coupon.getPrice()));
    }

    private void showPrice() {
        // Called at start and after every coupon tap, so the text always matches what the WeChat
        // button would send.
        idPriceText.setText("应付：" + getPrice() + "元");
    }

    private void setLayoutInfo(int id, String label, String value) {
        // Each info row is a layout that holds idLabelText and idValueText. The id passed in must
        // be such a LinearLayout, or the cast fails.
        LinearLayout layout = (LinearLayout) findViewById(id);
        ((TextView) layout.findViewById(R.id.idLabelText)).setText(label);
        ((TextView) layout.findViewById(R.id.idValueText)).setText(value);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * One row per coupon; a tap chooses it for the WeChat payment.
     */
    private class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Used as given by the server call. getItemCount calls size() on it, so it must not be
         * null.
         */
        private List<CouponModel> couponList;

        CouponAdapter(List<CouponModel> couponList) {
            this.couponList = couponList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.taxi_select_list_item, parent, false);
            // An empty anonymous holder is enough because the row views are looked up at bind
            // time.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CouponModel item = couponList.get(position);
            TextView idTitleText = (TextView) holder.itemView.findViewById(R.id.idTitleText);
            // Example: a coupon named A with price 5 and end date D shows "A 减5元 D到期".
            idTitleText.setText(item.getName() + " 减" + item.getPrice() + "元 " + item.getEndDate() + "到期");
            holder.itemView.findViewById(R.id.idListItemLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The coupon field belongs to the outer activity, so the choice reaches
                    // getPrice and the WeChat button directly.
                    coupon = item;
                    showPrice();
                }
            });
        }

        @Override
        public int getItemCount() {
            return couponList.size();
        }
    }
}
