// Stand-in for the Baidu location SDK (the device's location service can't be had).
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
