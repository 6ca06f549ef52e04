/*
 * Shows the user's orders in a paged list that supports pull-to-refresh. loadOrderData fetches the
 * page in currentPage through OrderService. Pull-down and refreshDataForce reset to page 1 and
 * replace the list; load-more moves to the next page and appends. Load-more is turned on only
 * after a full page of 10 arrives. refreshData loads only when the latest page held nothing.
 */
package com.lorsavel.taxi.activity.index.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsavel.taxi.R;
import com.lorsavel.taxi.activity.index.base.BaseFragment;
import com.lorsavel.taxi.activity.index.fragment.adapter.SimpleAnimationAdapter;
import com.lorsavel.taxi.api.order.OrderModel;
import com.lorsavel.taxi.service.http.ServiceCallback;
import com.lorsavel.taxi.service.order.OrderService;
import com.lorsavel.taxi.util.string.LogUtil;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {
    private static final String LOGTAG = "OrderFragment";

    private Activity context;

    private CustomUltimateRecyclerview ultimateRecyclerView;


    private SimpleAnimationAdapter simpleRecyclerViewAdapter = null;

    /**
     * Page numbers start at 1. The number goes up before a load-more fetch and back down if that
     * fetch fails.
     */
    private int currentPage = 1;

    /**
     * Holds only the latest page received, not the whole list; every shown row is in the adapter's
     * contentList.
     */
    private List<OrderModel> dataList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.info(LOGTAG, "OrderFragment.onCreateView");

        View view = inflater.inflate(
                R.layout.taxi_index_fragment_order, container, false);
        this.context = getActivity();


        this.ultimateRecyclerView =
                (CustomUltimateRecyclerview) view.findViewById(R.id.custom_ultimate_recycler_view);
        this.ultimateRecyclerView.setHasFixedSize(false);
        // The adapter starts empty and is filled only in the success callback of loadOrderData.
        this.simpleRecyclerViewAdapter = new SimpleAnimationAdapter(context, new ArrayList<>());

        this.ultimateRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.ultimateRecyclerView.setAdapter(this.simpleRecyclerViewAdapter);
        // Stays off until a full first page arrives, so an empty or short list never asks for page
        // 2.
        this.ultimateRecyclerView.disableLoadmore();
        this.simpleRecyclerViewAdapter.setCustomLoadMoreView(
                LayoutInflater.from(context).inflate(R.layout.custom_bottom_progressbar, null));

        this.ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // 自定义的加载下一页操作
                currentPage++;
                loadOrderData();
            }
        });
        this.ultimateRecyclerView.setCustomSwipeToRefresh();

        // Material Header
        MaterialHeader materialHeader = new MaterialHeader(context);
        materialHeader.setPadding(0, 0, 0, 30);
        this.ultimateRecyclerView.mPtrFrameLayout.setHeaderView(materialHeader);
        this.ultimateRecyclerView.mPtrFrameLayout.addPtrUIHandler(materialHeader);
        this.ultimateRecyclerView.mPtrFrameLayout.autoRefresh(false);
        this.ultimateRecyclerView.mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull-down start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Going back to page 1 makes the success callback clear the adapter instead of
                // appending.
                currentPage = 1;
                loadOrderData();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        LogUtil.info(LOGTAG, "OrderFragment.onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUtil.info(LOGTAG, "OrderFragment.onPause");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        LogUtil.info(LOGTAG, "OrderFragment.onDestroy");
        super.onDestroy();
    }

    public void refreshData(){
        // Checks only the latest page. If page 2 came back with 0 items, dataList is empty and
        // this fetches page 2 again.
        if (this.dataList.size() == 0){
            this.loadOrderData();
        }
    }

    public void refreshDataForce(){
        // Unlike refreshData, this always reloads from page 1 and replaces every shown row.
        this.currentPage = 1;
        this.loadOrderData();
    }

    private void loadOrderData() {
        OrderService.getOrderList(this.currentPage, new ServiceCallback() {
            @Override
            public void success(ServiceResult httpResult) {
                // The result object is cast to a list of orders without a check.
                dataList = (List<OrderModel>) httpResult.getObj();

                // Page 1 replaces the rows and later pages append. For example, pages 1 and 2 of
                // 10 each show 20 rows, and a refresh brings it back to 10.
                if (currentPage == 1) {
                    simpleRecyclerViewAdapter.contentList.clear();
                }
                simpleRecyclerViewAdapter.contentList.addAll(dataList);
                simpleRecyclerViewAdapter.notifyDataSetChanged();

                // 满一页时才允许加载下一页
                if (dataList.size() == 10) {
                    // A full page of 10 may mean more exist; 7 rows mean this was the last page,
                    // so load-more turns off.
                    ultimateRecyclerView.enableLoadmore();
                } else {
                    ultimateRecyclerView.disableLoadmore();
                }

                // This ends the pull-to-refresh indicator; a failure ends it too.
                ultimateRecyclerView.mPtrFrameLayout.refreshComplete();
            }

            @Override
            public void fail(ServiceResult httpResult) {
                // 加载失败时下次仍加载这一页，并结束下拉刷新
                if (currentPage > 1) {
                    // For example, if page 3 fails this drops back to 2, so the next load-more
                    // asks for page 3 again. Page 1 never goes below 1.
                    currentPage--;
                }
                ultimateRecyclerView.mPtrFrameLayout.refreshComplete();
            }
        });
    }


}
