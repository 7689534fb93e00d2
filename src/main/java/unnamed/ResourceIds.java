package unnamed;

import com.prilarex.app.BaseApplication;

/**
 *
 * 在应用包名下按名称查找资源ID
 */
public class ResourceIds {
    private static String appPackageName;

    public static int getId(String idName) {
        return getResourceId(idName, "id");
    }


    // 通过资源名称获得 对应的资源ID
    private static int getResourceId(String name, String type) {
        int id = BaseApplication.instance.getResources().getIdentifier(name, type, getAppPackage());
        if (id != 0) {
            return id;
        }

        return 0;
    }

    private static String getAppPackage() {
        if (appPackageName == null) {
            appPackageName = BaseApplication.instance.getPackageName();
        }
        return appPackageName;
    }

    public static int getDrawableId(String idName) {
        return getResourceId(idName, "drawable");
    }

    public static int getLayoutId(String idName) {
        return getResourceId(idName, "layout");
    }

    public static int getStyleId(String idName) {
        return getResourceId(idName, "style");
    }

    public static int getDimenId(String idName) {
        return getResourceId(idName, "dimen");
    }

    public static int getAnimId(String idName) {
        return getResourceId(idName, "anim");
    }
}
