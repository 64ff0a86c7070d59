/*
 * Builds the device description sent as JSON. getGameDeviceId supplies an identifier that is
 * created once as a UUID and kept in the DEVICE_PROVIDER preferences. getDeviceJson combines it
 * with fixed language, country and user-type values, brand plus model, the app version and the
 * package name, then serializes the map with Gson.
 */
package a.earn.walkmoney.utils;

import a.earn.network.utils.LogUtil;
import a.earn.walkmoney.WalkMoneyApplication;
import a.earn.walkmoney.provider.preferences.PreferencesProviderUtils;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.techteam.common.utils.AppUtils;

import java.util.HashMap;

public final class DeviceJsonUtils {
   public static final DeviceJsonUtils INSTANCE = new DeviceJsonUtils();

   private DeviceJsonUtils() {
   }

   public static String getGameDeviceId() {
      String storedId = PreferencesProviderUtils.getString(WalkMoneyApplication.Companion.getApplication(), "DEVICE_PROVIDER", "DEVICE_ID", "");
      String deviceId;
      // An empty or missing stored ID means first use: a UUID is generated and written back, so
      // later calls return the same value.
      if (TextUtils.isEmpty(storedId)) {
         deviceId = UUIDUtils.getUUId();
         PreferencesProviderUtils.putString(WalkMoneyApplication.Companion.getApplication(), "DEVICE_PROVIDER", "DEVICE_ID", deviceId);
      } else {
         deviceId = storedId;
      }

      return deviceId;
   }

   public static String getDeviceJson() {
      // Gson writes a HashMap in its iteration order, so the key order in the JSON is not the
      // order of the puts.
      HashMap deviceInfo = new HashMap();
      deviceInfo.put("did", getGameDeviceId());
      deviceInfo.put("lang", "zh");
      deviceInfo.put("country", "CN");
      StringBuilder phoneModel = new StringBuilder();
      phoneModel.append(Build.BRAND);
      // Brand and model are joined with no separator between them.
      phoneModel.append(Build.MODEL);
      deviceInfo.put("phone_model", phoneModel.toString());
      deviceInfo.put("app_version_number", AppUtils.getAppVersion(WalkMoneyApplication.Companion.getApplication()));
      deviceInfo.put("user_type", "0");
      WalkMoneyApplication application = WalkMoneyApplication.Companion.getApplication();
      deviceInfo.put("package_name", application.getPackageName());
      LogUtil.e("BaseModel", (new Gson()).toJson(deviceInfo));
      String json = (new Gson()).toJson(deviceInfo);
      return json;
   }
}
