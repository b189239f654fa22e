/*
 * Returns the hardware address of the interface named wlan0 as colon-separated uppercase hex, or
 * DEFAULT_MAC when there is no such interface, no address, or listing the interfaces throws.
 */
package com.zalravan.law.utils;

import android.content.Context;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 设备 MAC 地址
 */
public class MacUtil {

    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    /**
     * wlan0 的 MAC 地址，读不到时为 02:00:00:00:00:00
     */
    public static String getMac(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null) {
                    return DEFAULT_MAC;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    // %02X prints each byte as two hex digits, so {0x0A, 0xFF} builds "0A:FF:" and
                    // the trailing colon is then dropped.
                    builder.append(String.format("%02X:", b));
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                return builder.toString();
            }
        } catch (SocketException | NullPointerException e) {
            e.printStackTrace();
        }
        return DEFAULT_MAC;
    }
}
