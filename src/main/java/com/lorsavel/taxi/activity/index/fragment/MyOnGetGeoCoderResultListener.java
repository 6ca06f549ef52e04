/*
 * Turns a reverse-geocoding result into the pickup name shown in the tooltip and stored, with
 * address and coordinates, in the UserLocation singleton. The name is chosen in order: street plus
 * street number, then the first nearby POI, then the full address. A null or failed result only
 * logs, so the tooltip stays as it was.
 */
package com.lorsavel.taxi.activity.index.fragment;

import com.lorsavel.taxi.api.user.UserLocation;
import com.lorsavel.taxi.util.pub.Validator;
import com.lorsavel.taxi.util.string.LogUtil;
import com.lorsavel.taxi.util.tip.TooltipUtil;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.venmo.view.TooltipView;

public class MyOnGetGeoCoderResultListener implements OnGetGeoCoderResultListener {
    private static final String LOGTAG = "MyOnGetGeoCoderResultListener";

    private TooltipView idPositionTipText;// 当前位置名称

    public MyOnGetGeoCoderResultListener(TooltipView idPositionTipText) {
        this.idPositionTipText = idPositionTipText;
    }

    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
        }
    }

    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            // Nothing is shown or stored here; the tooltip stays hidden if the map hid it when
            // moving began.
            LogUtil.info(LOGTAG, "没有找到检索结果.result====" + result);
        } else {
            // Starts empty, so a missing address detail falls through to the POI or address
            // branches below.
            String name = "";
            if (!Validator.isEmpty(result.getAddressDetail())) {
                LogUtil.info(LOGTAG,
                        "address====" + result.getAddress() +
                                ";name=" + result.getAddressDetail().street +
                                ";streetnumber=" + result.getAddressDetail().streetNumber);
                // Joined with no separator, for example street "Main Rd" and number "12" give
                // "Main Rd12". If both are empty strings the name stays empty and the next
                // branches are used.
                name = result.getAddressDetail().street +
                        result.getAddressDetail().streetNumber;
            }

            if (!Validator.isEmpty(name)) {
                // The stored address is the full formatted address, while the tooltip shows only
                // the street name.
                String address = result.getAddress();

                String tipText = "出发地：\n" + name;
                TooltipUtil.show(idPositionTipText, tipText);

                UserLocation.getInstance().setUserLocationName(name);
                UserLocation.getInstance().setUserLocationAddress(address);
                UserLocation.getInstance().setLatitude(result.getLocation().latitude);
                UserLocation.getInstance().setLongitude(result.getLocation().longitude);

            } else {
                if ((result.getPoiList() != null) &&
                        (result.getPoiList().size() > 0)) {
                    LogUtil.info(LOGTAG, "address====" + result.getAddress() +
                            ";name=" + result.getPoiList().get(0).name +
                            ";addr==" + result.getPoiList().get(0).address);

                    // The first POI is taken as the nearest match, and its own name and address
                    // are stored.
                    String poiName = result.getPoiList().get(0).name;
                    String address = result.getPoiList().get(0).address;

                    String tipText = "出发地：\n" + poiName;

                    UserLocation.getInstance().setUserLocationName(poiName);
                    UserLocation.getInstance().setUserLocationAddress(address);
                    // The POI's own coordinates are stored, not the looked-up point, so the saved
                    // position can differ from the map centre.
                    UserLocation.getInstance().setLatitude(result.getPoiList().get(0).location.latitude);
                    UserLocation.getInstance().setLongitude(result.getPoiList().get(0).location.longitude);

                    TooltipUtil.show(idPositionTipText, tipText);

                } else {
                    // Last fallback: the full address serves as both the display name and the
                    // address.
                    String address = result.getAddress();

                    String tipText = "出发地：\n" + address;
                    TooltipUtil.show(idPositionTipText, tipText);

                    UserLocation.getInstance().setUserLocationName(address);
                    UserLocation.getInstance().setUserLocationAddress(address);
                    UserLocation.getInstance().setLatitude(result.getLocation().latitude);
                    UserLocation.getInstance().setLongitude(result.getLocation().longitude);
                }
            }
        }
    }
}
