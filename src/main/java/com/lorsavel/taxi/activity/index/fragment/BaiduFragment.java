/*
 * Shows the home-screen map, gets a single device location fix, and reverse-geocodes the map
 * centre each time the user finishes moving the map, so the pin's tooltip names the pickup point.
 * onActivityCreated finds the views in the hosting activity and starts the location client. The
 * client's listener, MyLocationListener, is given the map and the tooltip. It also wires the
 * map-status and button listeners. After the first finished map movement, each finished movement
 * replaces the single geoCoder, and its result goes through MyOnGetGeoCoderResultListener to the
 * tooltip. The resume, pause and destroy callbacks are forwarded to the map view, and onDestroy
 * also stops location and frees the geocoder.
 */
package com.lorsavel.taxi.activity.index.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorsavel.taxi.R;
import com.lorsavel.taxi.activity.index.base.BaseFragment;
import com.lorsavel.taxi.activity.index.fragment.baidu.MyLocationListener;
import com.lorsavel.taxi.activity.login.LoginActivity;
import com.lorsavel.taxi.activity.order.car.RouteActivity;
import com.lorsavel.taxi.api.user.UserCache;
import com.lorsavel.taxi.util.string.LogUtil;
import com.lorsavel.taxi.util.widget.MyButton;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.venmo.view.TooltipView;

/**
 * 首页：百度地图模块
 */
public class BaiduFragment extends BaseFragment {
    private static final String LOGTAG = "BaiduFragment";

    public static final int FRAG_TYPE_OS = 1;

    public static final int FRAG_TYPE_DEVICE = 2;

    public static final int FRAG_TYPE_FAV = 3;

    public static final String ARG_FRAG_TYPE = "frag_arg_type";

    private View view = null;

    private int thisFragType = 0;

    private Activity context;

    /**
     * Starts true so the first finished map-status change does not start a reverse lookup. It is
     * cleared there and never set back to true in this class.
     */
    private boolean isFirstLoc = true;
    // 地图相关
    TextureMapView mMapView;

    BaiduMap mBaiduMap;
    // -----------定位相关
    LocationClient mLocClient;
    // 最近一次反查地址用的GeoCoder，换新的或退出时销毁
    GeoCoder geoCoder;

    private MyLocationConfiguration.LocationMode mCurrentMode;

    /**
     * Kept as a field so the locate button can reset the listener's own isFirstLoc flag before
     * asking for a new fix.
     */
    private MyLocationListener myLocationListener;

    // --------UI
    private MyButton idUseCarButton;// 立即叫车按钮
    private ImageView idPositionImage;// 位置图钉
    private TooltipView idPositionTipText;// 当前位置名称
    private ImageView idLocationImage;// 当前位置的按钮
    private ImageView idZoomAddImage;// 地图放大的按钮
    private ImageView idZoomReleaseImage;// 地图缩小的按钮

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.info(LOGTAG, "BaiduFragment.onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.info(LOGTAG, "BaiduFragment.onCreateView");
        // Only inflates the layout here. The child views are looked up later, in
        // onActivityCreated, through the activity, once this view is attached to it.
        view = inflater.inflate(R.layout.taxi_index_fragment_baidu, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtil.info(LOGTAG, "BaiduFragment.onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        // Every view below is found through the activity rather than this fragment's view, so
        // these ids must be unique in the whole activity layout.
        context = getActivity();

        mMapView = (TextureMapView) context.findViewById(R.id.bmapView);
        idUseCarButton = (MyButton) context.findViewById(R.id.idUseCarButton);
        idPositionImage = (ImageView) context.findViewById(R.id.idPositionImage);
        idPositionTipText = (TooltipView) context.findViewById(R.id.idPositionTipText);
        idLocationImage = (ImageView) context.findViewById(R.id.idLocationImage);
        idZoomAddImage = (ImageView) context.findViewById(R.id.idZoomAddImage);
        idZoomReleaseImage = (ImageView) context.findViewById(R.id.idZoomReleaseImage);

        // Needs mMapView from the lookup above; every map call in this class goes through this
        // BaiduMap.
        mBaiduMap = mMapView.getMap();

        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //定位参数设置
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

        // 去掉缩放和放大的按钮
        mMapView.showZoomControls(false);


        mLocClient = new LocationClient(context);
        // The listener gets the map and the tooltip, so location results can update both without
        // calling back into this fragment.
        myLocationListener = new MyLocationListener(context, mBaiduMap, idPositionTipText);
        //注册定位监听
        mLocClient.registerLocationListener(myLocationListener);

        LocationClientOption option = new LocationClientOption();
        // bd09ll asks for coordinates in the map SDK's own lat/lng system, so a fix can go
        // straight onto this map. A scan span of 0 asks for one fix per start or requestLocation
        // call instead of periodic updates.
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation
        //.getPoiList得到

        option.setIgnoreKillProcess(true);
        mLocClient.setLocOption(option);
        // Starts the request asynchronously; the fix arrives later on myLocationListener.
        mLocClient.start();

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            // Runs after every pan, zoom or animation ends, including moves made from code. That
            // is why the first one is skipped through isFirstLoc.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // 获得中心点的经纬度
                if (isFirstLoc) {
                    isFirstLoc = false;

                } else {
                    // The map centre is where the fixed pin image sits, so this point is the
                    // pickup spot being looked up.
                    LatLng mCenterLatLng = mapStatus.target;
                    double lat = mCenterLatLng.latitude;
                    double lng = mCenterLatLng.longitude;
                    LogUtil.info(LOGTAG, "lat=" + lat + ";lng=" + lng);

                    // 反查地址的百度API
                    if (geoCoder != null) {
                        // Frees the previous coder before making a new one, so at most one exists
                        // at a time and onDestroy only has one left to release.
                        geoCoder.destroy();
                    }
                    geoCoder = GeoCoder.newInstance();
                    // A new result listener is made per lookup, and each one writes only to the
                    // shared tooltip.
                    geoCoder.setOnGetGeoCodeResultListener(
                            new MyOnGetGeoCoderResultListener(idPositionTipText));

                    LatLng latLng = new LatLng(lat, lng);
                    ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(latLng);
                    // Asynchronous; the answer arrives on
                    // MyOnGetGeoCoderResultListener.onGetReverseGeoCodeResult, which shows the
                    // tooltip again.
                    geoCoder.reverseGeoCode(reverseGeoCodeOption);
                }
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // Hides the pickup name while the map moves, so a stale name is not shown over a
                // new position.
                idPositionTipText.setVisibility(View.INVISIBLE);
            }
        });

        idUseCarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not logged in are sent to the login screen. Only when UserCache
                // reports a login does the route screen open.
                if (!UserCache.isLogin()) {
                    Intent intent = new Intent(BaiduFragment.this.context, LoginActivity.class);
                    BaiduFragment.this.context.startActivity(intent);
                } else {
                    Intent intent = new Intent(BaiduFragment.this.context, RouteActivity.class);
                    BaiduFragment.this.context.startActivity(intent);
                }
            }
        });


        idLocationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 触发定位监听器请求的重新定位
                myLocationListener.isFirstLoc = true;
                // The listener's flag is set before the request, so it is already true when the
                // asynchronous fix arrives.
                mLocClient.requestLocation();
            }
        });

        idZoomAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Animates one zoom step; these image buttons replace the built-in zoom controls
                // hidden above.
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
            }
        });


        idZoomReleaseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
            }
        });
    }

    @Override
    public void onResume() {
        LogUtil.info(LOGTAG, "BaiduFragment.onResume");
        super.onResume();
        // The map view has its own lifecycle and must be told when the fragment resumes or pauses,
        // or it keeps rendering in the background.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        LogUtil.info(LOGTAG, "BaiduFragment.onPause");
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        LogUtil.info(LOGTAG, "BaiduFragment.onDestroy");
        // 退出时销毁定位
        // mMapView, mLocClient and geoCoder are set only in onActivityCreated, so they can still be
        // null here.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Cleared after destroying so the view is not used again.
        mMapView = null;
        if (mLocClient != null) {
            // Stops location updates so the registered listener receives no more fixes after
            // destroy.
            mLocClient.stop();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        super.onDestroy();
    }
}
