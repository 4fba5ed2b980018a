/*
 * Callback contract that reports the network, mobile and Wi-Fi connection state, each as a
 * boolean.
 */
package com.utils.interfaces;

public interface INetChangListener {
    void onNetStatue(boolean isNet);
	void onMobileStatue(boolean isMobile);
	void onWifiStatue(boolean isWifi);
}
