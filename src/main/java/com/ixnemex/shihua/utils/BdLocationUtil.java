package com.ixnemex.shihua.utils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixnemex.shihua.MyApplication;

/**
 * One-off location fixes through the Baidu location client.
 */
public class BdLocationUtil {

    private static BdLocationUtil instance;

    public static BdLocationUtil getInstance() {
        if (instance == null) {
            instance = new BdLocationUtil();
        }
        return instance;
    }

    /**
     * Asks for one fix and hands it to the listener on the main thread (null when none is had).
     */
    public void requestLocation(final MyLocationListener listener) {
        final LocationClient client = new LocationClient(MyApplication.getAppContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setScanSpan(0);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                client.unRegisterLocationListener(this);
                client.stop();
                listener.myLocation(location);
            }
        });
        client.start();
    }

    public interface MyLocationListener {
        void myLocation(BDLocation location);
    }
}
