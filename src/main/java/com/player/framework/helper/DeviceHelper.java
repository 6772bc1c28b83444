/*
 * Reads device identifiers and changes the app language. setLanguage replaces the default Locale
 * and the resources configuration. getMacAddresses lists the hardware addresses of network
 * interfaces, with eth0 first, padded with "na" to at least three entries. getSerialNumber tries
 * several system properties through reflection before falling back to Build.SERIAL.
 */
package com.player.framework.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DeviceHelper {
    public static void setLanguage(Context context, String language) {
        Locale myLocale = new Locale(language);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        context.getResources().updateConfiguration(config,
                context.getResources().getDisplayMetrics());
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static ArrayList<String> getMacAddresses() {
        final ArrayList<String> macAddresses = new ArrayList<String>();

        try {
            // A failure while listing or reading interfaces is swallowed, and any addresses
            // collected before it are kept.
            final List<NetworkInterface> all = Collections
                    .list(NetworkInterface.getNetworkInterfaces());
            NetworkInterface nif;
            for (NetworkInterface networkInterface : all) {
                nif = networkInterface;
                final byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    continue;
                }

                final StringBuilder res1 = new StringBuilder();
                for (final byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, and the trailing
                    // colon is then removed; bytes 0A and 1B give "0A:1B".
                    res1.append(String.format("%02X:", b));
                }
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                final String mac = res1.toString();
                // Addresses containing three zero bytes in a row are skipped.
                if (!mac.contains("00:00:00")) {
                    if (nif.getName().equals("eth0")) {
                        // eth0 is put at the front, so it is the first entry whenever it is found.
                        macAddresses.add(0, mac);
                    } else {
                        macAddresses.add(mac);
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // pad the list to at least three entries
        if (macAddresses.size() == 0) {
            // One found address gives [mac, na, na], while three or more addresses get no padding.
            macAddresses.add("na");
        }
        if (macAddresses.size() == 1) {
            macAddresses.add("na");
        }
        if (macAddresses.size() == 2) {
            macAddresses.add("na");
        }
        return macAddresses;
    }

    public static String getSerialNumber() {
        String SerialNumber = "";
        try {
            // android.os.SystemProperties is reached by reflection. Its get method is static, so
            // the Class object passed as the receiver is ignored.
            final Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            SerialNumber = (String) (get.invoke(c, "gsm.sn1"));
            // Each property is tried in turn only while the result is still empty.
            if (SerialNumber.equals(""))
                SerialNumber = (String) (get.invoke(c, "ril.serialnumber"));
            if (SerialNumber.equals(""))
                SerialNumber = (String) (get.invoke(c, "ro.serialno"));
            if (SerialNumber.equals(""))
                SerialNumber = (String) (get.invoke(c, "sys.serialnumber"));
            if (SerialNumber.equals(""))
                SerialNumber = Build.SERIAL;
            // Build.SERIAL can be null, so null is turned into an empty string.
            if (SerialNumber != null)
                return SerialNumber;
            else
                return "";
        } catch (Exception e) {
            // Any reflection failure ends in an empty string.
            e.printStackTrace();
        }
        return "";
    }
}
