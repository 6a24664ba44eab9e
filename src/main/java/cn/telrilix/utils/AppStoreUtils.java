/*
 * Detects which of a fixed set of app-store packages are installed by asking PackageManager for
 * each package and treating NameNotFoundException as "not installed". APP_STORES maps package
 * names to display names, and every query method walks it, so results are keyed or listed by
 * display name rather than by package. PHONE_BRANDS is a separate lookup from a lowercase brand
 * key to a display name.
 */
package cn.telrilix.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppStoreUtils {
    /**
     * The key is the package name that getPackageInfo looks up, and the value is the display name
     * that callers receive and that isStoreInstalled matches against. Because this is a HashMap,
     * iteration order is not fixed, so the order of results below is not fixed either.
     */
    public static final Map<String, String> APP_STORES = new HashMap<String, String>() {{
        put("com.tencent.android.qqdownloader", "应用宝");
        put("com.xiaomi.market", "小米应用商店");
        put("com.huawei.appmarket", "华为应用市场");
        put("com.hihonor.appmarket", "荣耀应用市场");
        put("com.oppo.market", "OPPO软件商店");
        put("com.oppo.store", "OPPO应用商店");
        put("com.vivo.appstore", "vivo应用商店");
        put("com.lenovo.leos.appstore", "联想应用商店");
        put("com.sec.android.app.samsungapps", "三星应用商店");
        put("com.meizu.mstore", "魅族应用商店");
    }};

    public static final Map<String, String> PHONE_BRANDS = new HashMap<String, String>() {{
        put("xiaomi", "小米");
        put("redmi", "红米");
        put("huawei", "华为");
        put("honor", "荣耀");
        put("oppo", "OPPO");
        put("vivo", "vivo");
        put("realme", "realme");
        put("oneplus", "一加");
        put("meizu", "魅族");
        put("smartisan", "锤子");
        put("lenovo", "联想");
        put("zte", "中兴");
    }};

    /**
     * Only installed stores get an entry, and its value is always true. A store that is not
     * installed has no key at all rather than a false value, so callers should use containsKey or
     * a null check.
     */
    public static Map<String, Boolean> getInstalledStoreMap(Context context) {
        Map<String, Boolean> result = new HashMap<>();
        PackageManager packageManager = context.getPackageManager();
        
        for (Map.Entry<String, String> entry : APP_STORES.entrySet()) {
            String packageName = entry.getKey();
            String storeName = entry.getValue();
            
            try {
                packageManager.getPackageInfo(packageName, 0);
                result.put(storeName, true);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        
        return result;
    }

    /**
     * Uses the same probe as getInstalledStoreMap but returns a list of display names. The list is
     * empty when no store is found, and its order follows the HashMap.
     */
    public static List<String> getInstalledStoreNames(Context context) {
        List<String> result = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        
        for (Map.Entry<String, String> entry : APP_STORES.entrySet()) {
            String packageName = entry.getKey();
            String storeName = entry.getValue();
            
            try {
                packageManager.getPackageInfo(packageName, 0);
                result.add(storeName);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        
        return result;
    }

    /**
     * Matches by display name with an exact equals, so a package name or an unknown name returns
     * false. The first matching entry decides the result.
     */
    public static boolean isStoreInstalled(Context context, String storeName) {
        for (Map.Entry<String, String> entry : APP_STORES.entrySet()) {
            if (entry.getValue().equals(storeName)) {
                PackageManager packageManager = context.getPackageManager();
                try {
                    packageManager.getPackageInfo(entry.getKey(), 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }
        }
        return false;
    }
}
