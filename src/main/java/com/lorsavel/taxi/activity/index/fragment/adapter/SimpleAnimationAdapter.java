/*
 * Binds a list of OrderModel orders into RecyclerView rows for UltimateViewAdapter. It can also
 * show a custom header view, which shifts every order position by one, and sticky headers keyed on
 * the first character of each order number. onBindViewHolder fills an OrderViewHolder from getItem
 * and picks the state colour and button labels from the deal and result states. It wires taps to
 * open the detail, pay, appraise or cancel screens for that order. After binding, a scale-in
 * animation runs only for positions beyond the last animated one, so rows animate once as the list
 * scrolls forward.
 */
package com.lorsavel.taxi.activity.index.fragment.adapter;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsavel.taxi.R;
import com.lorsavel.taxi.activity.order.appraise.AppraiseActivity;
import com.lorsavel.taxi.activity.order.cancel.CancelActivity;
import com.lorsavel.taxi.activity.order.detail.OrderDetailActivity;
import com.lorsavel.taxi.activity.order.pay.PayActivity;
import com.lorsavel.taxi.api.order.OrderModel;
import com.marshalchen.ultimaterecyclerview.URLogs;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper;

import java.util.List;

public class SimpleAnimationAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {

	private int mDuration = 300;
	private Interpolator mInterpolator = new LinearInterpolator();
	/**
	 * Highest position already animated; starting at 5 means positions 0 to 5 bind without
	 * animation while isFirstOnly is true.
	 */
	private int mLastPosition = 5;
	/**
	 * When true, a row animates only if its position exceeds mLastPosition; when false, every bind
	 * animates.
	 */
	private boolean isFirstOnly = true;
	/**
	 * Read directly by getAdapterItemCount and getItem, so the adapter always reflects this list's
	 * current contents.
	 */
	public List<OrderModel> contentList;
	private Context context;

	public SimpleAnimationAdapter(Context context, List<OrderModel> orderList) {
		this.contentList = orderList;
		this.context = context;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// Binds order data only for real order rows. With a header view, valid positions run from
		// 1 to size, because position 0 is the header; without one, they run from 0 to size-1. For
		// example, with three orders and a header, positions 1, 2 and 3 bind and map through
		// getItem to indices 0, 1 and 2.
		if (position < getItemCount() && (customHeaderView != null ? position <= contentList.size() : position < contentList.size()) && (customHeaderView == null || position > 0)) {
			final OrderViewHolder orderViewHolder = (OrderViewHolder)holder;
			final OrderModel orderModel = getItem(position);
			orderViewHolder.idAddrText.setText(orderModel.getStartAndEndAddr());
			orderViewHolder.idStateText.setText(orderModel.getStateText());

			// Orders with both states at 0 get grey state text and show both the pay and cancel
			// buttons.
			if (orderModel.getDealState() == 0 && orderModel.getResultState() == 0) {
				orderViewHolder.idStateText.setTextColor(ContextCompat.getColor(context, R.color.gray_color));
				orderViewHolder.idPayButton.setVisibility(View.VISIBLE);
				orderViewHolder.idPayButton.setText("立即付款");
				orderViewHolder.idCancelButton.setVisibility(View.VISIBLE);
			} else if (orderModel.getResultState() == 2) {
				orderViewHolder.idStateText.setTextColor(ContextCompat.getColor(context, R.color.navigate_color));
				orderViewHolder.idPayButton.setText("立即评价");
				orderViewHolder.idCancelButton.setVisibility(View.INVISIBLE);
			} else {
				// Every other state combination gets red state text and shows both pay and cancel.
				orderViewHolder.idStateText.setTextColor(ContextCompat.getColor(context, R.color.red_text_color));
				orderViewHolder.idPayButton.setVisibility(View.VISIBLE);
				orderViewHolder.idPayButton.setText("立即付款");
				orderViewHolder.idCancelButton.setVisibility(View.VISIBLE);
			}

			orderViewHolder.idOrderNoText.setText(orderModel.getOrder());
			orderViewHolder.idOrderTimeText.setText(orderModel.getStart());
			orderViewHolder.idOrderAmountText.setText(orderModel.getRealAmount() + "元");
			orderViewHolder.idOrderDetailLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, OrderDetailActivity.class);
					// The whole OrderModel goes in as an extra, so it must be Parcelable or
					// Serializable for putExtra to accept it.
					intent.putExtra("order", orderModel);
					context.startActivity(intent);
				}
			});


			orderViewHolder.idPayButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the state at tap time from the same captured model, so the target
					// screen matches the label chosen during binding.
					if (orderModel.getResultState() == 2) {
						Intent intent = new Intent(context, AppraiseActivity.class);
						intent.putExtra("order", orderModel);
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context, PayActivity.class);
						intent.putExtra("order", orderModel);
						context.startActivity(intent);
					}
				}
			});

			orderViewHolder.idCancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, CancelActivity.class);
					// Unlike the other screens, CancelActivity receives only the order number
					// string, not the model.
					intent.putExtra("order", orderModel.getOrder());
					context.startActivity(intent);
				}
			});
		}
		// With isFirstOnly true, binding position 6 animates and sets mLastPosition to 6;
		// scrolling back to position 4 then takes the else branch instead of animating.
		if (!isFirstOnly || position > mLastPosition) {
			for (Animator anim : getAdapterAnimations(holder.itemView, AdapterAnimationType.ScaleIn)) {
				anim.setDuration(mDuration).start();
				anim.setInterpolator(mInterpolator);
			}
			mLastPosition = position;
		} else {
			// Resets the view's animated properties, so a recycled view that was scaled shows at
			// normal size.
			ViewHelper.clear(holder.itemView);
		}
	}

	@Override
	public int getAdapterItemCount() {
		// Counts only the orders; the header row is not included here.
		return contentList.size();
	}

	@Override
	public RecyclerView.ViewHolder getViewHolder(View view) {
		return new UltimateRecyclerviewViewHolder(view);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.taxi_index_order_list_item, parent, false);
		return new OrderViewHolder(v);
	}


	@Override
	public void toggleSelection(int pos) {
		super.toggleSelection(pos);
	}

	@Override
	public void setSelected(int pos) {
		super.setSelected(pos);
	}

	@Override
	public void clearSelection(int pos) {
		super.clearSelection(pos);
	}

	@Override
	public long generateHeaderId(int position) {
		URLogs.d("position--" + position + "   " + getItem(position));
		// Groups rows for sticky headers by the first character of the order number, returned as
		// its char code; an empty order number gives -1. For example, orders "123" and "199" share
		// header id 49.
		return getItem(position).getOrder().length() > 0 ? getItem(position).getOrder().charAt(0) : -1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
		final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.stick_header_item, viewGroup, false);
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		final TextView tv = (TextView) viewHolder.itemView.findViewById(R.id.stick_text);
		// Shows the same first character that generateHeaderId used to group this row.
		tv.setText(String.valueOf(getItem(i).getOrder().charAt(0)));
		viewHolder.itemView.setBackgroundColor(Color.parseColor("#AAffffff"));
	}

	/**
	 * Converts an adapter position to a list index by subtracting one when a header view exists;
	 * an index past the end returns null. For example, with three orders and a header, position 4
	 * becomes index 3 and returns null.
	 */
	public OrderModel getItem(int position) {
		if (customHeaderView != null) {
			position--;
		}

		return position < contentList.size() ? contentList.get(position) : null;
	}

	/**
	 * Looks up each row's views once, when the holder is created, so binding only sets their text,
	 * colours and listeners.
	 */
	class OrderViewHolder extends UltimateRecyclerviewViewHolder {
		private TextView idAddrText;
		private TextView idStateText;
		private TextView idOrderNoText;
		private TextView idOrderTimeText;
		private TextView idOrderAmountText;
		private Button idCancelButton;
		private Button idPayButton;
		private RelativeLayout idOrderDetailLayout;

		public OrderViewHolder(View itemView) {
			super(itemView);
			idAddrText = (TextView) itemView.findViewById(R.id.idAddrText);
			idStateText = (TextView) itemView.findViewById(R.id.idStateText);
			idOrderNoText = (TextView) itemView.findViewById(R.id.idOrderNoText);
			idOrderTimeText = (TextView) itemView.findViewById(R.id.idOrderTimeText);
			idOrderAmountText = (TextView) itemView.findViewById(R.id.idOrderAmountText);
			idCancelButton = (Button) itemView.findViewById(R.id.idCancelButton);
			idPayButton = (Button) itemView.findViewById(R.id.idPayButton);
			idOrderDetailLayout = (RelativeLayout) itemView.findViewById(R.id.idOrderDetailLayout);
		}
	}
}
