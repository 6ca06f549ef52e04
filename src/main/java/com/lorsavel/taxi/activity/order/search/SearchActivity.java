package com.lorsavel.taxi.activity.order.search;

import com.lorsavel.taxi.activity.order.distance.DistanceSearchActivity;
import com.lorsavel.taxi.api.order.BaiduAddressModel;
import com.lorsavel.taxi.service.order.OrderService;

import java.util.List;

/**
 * Address search of the route order: searches in extra "city" and, with an empty box, shows the
 * addresses cached by route orders.
 */
public class SearchActivity extends DistanceSearchActivity {

    @Override
    protected List<BaiduAddressModel> getCacheList() {
        return OrderService.getBaiduCacheList(context);
    }
}
