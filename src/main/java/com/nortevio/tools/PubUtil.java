/*
 * Reads the hardware address of the interface named wlan0 from Java's network-interface list and
 * formats it as colon-separated upper-case hex. Every failure path returns the same UNKNOWN_MAC
 * constant: no interfaces, no wlan0, no readable address, or a socket error.
 */
package com.nortevio.tools;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

public class PubUtil {
    private static final String UNKNOWN_MAC = "02:00:00:00:00:00";

    /**
     * MAC address of the wlan0 interface as "AA:BB:CC:DD:EE:FF"; the system's placeholder
     * 02:00:00:00:00:00 when it cannot be read.
     */
    public static String getMacAddr() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return UNKNOWN_MAC;
            }
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                // The name match ignores case. Only the first wlan0 found is used, because the
                // loop returns from inside.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    return UNKNOWN_MAC;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // A colon goes before every byte except the first, so six bytes give five
                    // separators.
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Masking turns a signed byte such as -86 into 170, which prints as "AA".
                    sb.append(String.format("%02X", b & 0xff));
                }
                return sb.toString();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return UNKNOWN_MAC;
    }
}
