// Stand-in for the Baidu location SDK (no native libraries or Baidu servers here); see README.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
