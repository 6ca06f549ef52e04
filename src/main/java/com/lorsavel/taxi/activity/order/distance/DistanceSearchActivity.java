/*
 * Lets the user pick an address by keyword search in one city and returns it to the caller. Text
 * typed into the MaterialSearchView starts a Baidu POI city search, and an empty box shows the
 * cached list from OrderService instead. onGetPoiResult converts the hits into BaiduAddressModel
 * items and swaps them into the SearchAdapter. The adapter reports a tapped item through the
 * handler, and handleMessage puts it into the result intent and finishes. The PoiSearch created in
 * onCreate, with this activity as its listener, is destroyed in onDestroy.
 */
package com.lorsavel.taxi.activity.order.distance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lorsavel.taxi.R;
import com.lorsavel.taxi.activity.order.search.adapter.SearchAdapter;
import com.lorsavel.taxi.activity.support.BaseActivity;
import com.lorsavel.taxi.api.order.BaiduAddressModel;
import com.lorsavel.taxi.service.common.CommonService;
import com.lorsavel.taxi.service.order.OrderService;
import com.lorsavel.taxi.util.pub.Validator;
import com.lorsavel.taxi.util.string.LogUtil;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own POI result listener, so every search started through mPoiSearch reports back
 * to onGetPoiResult or onGetPoiDetailResult here.
 */
public class DistanceSearchActivity extends BaseActivity implements
        OnGetPoiSearchResultListener {

    private static final String LOGTAG = "SearchActivity";
    /**
     * The city that every POI search is limited to, taken from the "city" extra or else a fixed
     * default.
     */
    private String city;
    private String title;
    private String searchStr;
    private MaterialSearchView searchView;
    private PoiSearch mPoiSearch = null;
    private RecyclerView recyclerView;
    private SearchAdapter searchAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(LOGTAG, LOGTAG + ".onCreate");
        setContentView(R.layout.taxi_order_search);
        title = getIntent().getStringExtra("title");
        city = getIntent().getStringExtra("city");
        if (Validator.isEmpty(city)) {
            // This fallback applies whenever the caller passes no city. DistanceOrderActivity
            // passes only a title, so its searches always use this city.
            city = "平和县";
        }

        SetBar();
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        //添加划分割线
        recyclerView.addItemDecoration(CommonService.getHorizontalDividerItemDecoration(context));

        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setEllipsize(true);

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                if (!Validator.isEmpty(newText)) {
                    LogUtil.info(LOGTAG, "city=" + city + "searchStr=" + newText);
                    // Asks for at most 15 hits per request. The result reaches onGetPoiResult
                    // later, not as a return value.
                    mPoiSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword(newText).pageCapacity(15));
                    searchStr = newText;
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An emptied box restores the cached list without searching. Any non-empty change
                // starts a new search at once, so results follow each keystroke.
                if (Validator.isEmpty(newText)) {
                    notifyDataChanged(getCacheList());
                } else {
                    LogUtil.info(LOGTAG, "city=" + city + "searchStr=" + newText);
                    mPoiSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword(newText).pageCapacity(15));
                    searchStr = newText;
                }
                return false;
            }
        });
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {

            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {
            }
        });
        // Opens the search box as soon as the screen appears, without animation.
        searchView.showSearch(false);

        // The adapter gets the handler so a tapped row can reach handleMessage. It is created last
        // in onCreate, which is why notifyDataChanged checks it for null.
        searchAdapter = new SearchAdapter(context, getCacheList(), handler);
        recyclerView.setAdapter(searchAdapter);
    }

    /**
     * The toolbar shows the title extra. Its back arrow goes through onBackPressed, so an open
     * search box is closed first.
     */
    private void SetBar() {
        // 定义toolbar，添加返回箭头
        final Toolbar mToolbar = (Toolbar) this.findViewById(R.id.toolbar);
        TextView mToolBarTextView = (TextView) this.findViewById(R.id.text_view_toolbar_title);
        setSupportActionBar(mToolbar);
        // 定义一个Activity的toolbar
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ac_background));
        mToolBarTextView.setText(title);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DistanceSearchActivity.this.onBackPressed();
            }
        });
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ico_actionbar_back);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // Inflate the menu; this adds items to the action bar if it is present.

        MenuItem item = menu.findItem(R.id.action_search);
        // Binds the toolbar search item to the search view so that tapping it opens the box again.
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search box and only leaves the screen when the box is already
        // closed.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 语音搜索（请求码9999）成功返回时不交给父类处理
        if (requestCode == 9999 && resultCode == RESULT_OK) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // msg.obj must be a BaiduAddressModel. It is returned under "address" with
            // RESULT_CANCELED, which the caller accepts because it checks only for non-null data.
            case 1:
                BaiduAddressModel addressModel = (BaiduAddressModel) msg.obj;
                Intent intent = new Intent();
                intent.putExtra("address", addressModel);
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the POI search created in onCreate before the base class teardown.
        mPoiSearch.destroy();
        super.onDestroy();
    }

    /**
     * The addresses shown while the search box is empty.
     */
    protected List<BaiduAddressModel> getCacheList() {
        return OrderService.getBaiduDistanceCacheList(context);
    }

    /**
     * Replaces the adapter's items in place, clearing first so that old hits never mix with new
     * ones.
     */
    private void notifyDataChanged(List<BaiduAddressModel> addrList) {
        if (searchAdapter != null) {
            searchAdapter.contentList.clear();
            searchAdapter.contentList.addAll(addrList);
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        LogUtil.info(LOGTAG, "onGetPoiResult,result=" + result);
        List<BaiduAddressModel> addrList = new ArrayList<BaiduAddressModel>();
        //获取POI检索结果
        if (result == null
                || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            LogUtil.info(LOGTAG, "onGetPoiResult.未找到结果");
            notifyDataChanged(addrList);
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {

            List<PoiInfo> poiInfoList = result.getAllPoi();
            LogUtil.info(LOGTAG, "onGetPoiResult.poiInfoList=" + poiInfoList);
            if (poiInfoList != null) {
                for (int i = 0; i < poiInfoList.size(); i++) {
                    PoiInfo poiInfo = poiInfoList.get(i);
                    LogUtil.info(LOGTAG, "name==" + poiInfo.name + ";address=" + poiInfo.address);
                    // Each POI maps to its name, address, latitude and longitude. The order screen
                    // treats a latitude of 0 as having no position.
                    addrList.add(new BaiduAddressModel(poiInfo.name, poiInfo.address, poiInfo.location.latitude, poiInfo.location.longitude));
                }
            }
            notifyDataChanged(addrList);
        } else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {

            //当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            // The suggested cities are only joined into a log line, and the list is still emptied.
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            LogUtil.info(LOGTAG, "strInfo==" + strInfo);
            notifyDataChanged(addrList);
        } else {
            // Any other error leaves the current list as it was.
            LogUtil.info(LOGTAG, "未搜索到结果 " + result.error);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        // Detail results are only logged. Nothing on this screen starts a detail search.
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            LogUtil.info(LOGTAG, "onGetPoiDetailResult.百度未找到结果");
        } else {
            LogUtil.info(LOGTAG, "onGetPoiDetailResult." + result.getName() + ": " + result.getAddress());
        }
    }

}
