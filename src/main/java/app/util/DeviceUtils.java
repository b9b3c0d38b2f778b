/*
 * Device facts for requests: the maker and model, the carrier name, and an id for this install.
 * The id is a random UUID made the first time it is asked for and stored through SpUtils. It
 * therefore stays the same until app data is cleared and is not derived from the hardware.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.util.UUID;

public class DeviceUtils {

    private static final DeviceUtils instance = new DeviceUtils();

    public static DeviceUtils getInstance() {
        return instance;
    }

    /** Maker and model, e.g. "Google Pixel 7". */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The mobile network operator's name; empty without a SIM. */
    public static String getCarrierName() {
        TelephonyManager manager = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service or a null operator name both give "" instead of null.
        if (manager == null || manager.getNetworkOperatorName() == null) {
            return "";
        }
        return manager.getNetworkOperatorName();
    }

    /**
     * This install's device id, made once and kept as gp_device_id (the "device" header sends it).
     */
    public static String getDeviceId(Context context) {
        String deviceId = SpUtils.getString("gp_device_id", "");
        // An empty stored value counts as missing, so a blank id is replaced and saved.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            SpUtils.put("gp_device_id", deviceId);
        }
        return deviceId;
    }

    /**
     * The context argument of the other overload is never used, so passing the application context
     * here changes nothing about the id.
     */
    public static String getDeviceId() {
        return getDeviceId(Utils.getApp());
    }
}
