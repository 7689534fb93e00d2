package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

public class SmartBarDetector {
    private static SmartBarDetector instance = null;
    private int sdkVersion;
    private boolean smartBar;

    public static synchronized SmartBarDetector getInstance() {
        if (instance == null) {
            instance = new SmartBarDetector();
        }
        return instance;
    }

    private SmartBarDetector() {
        this.smartBar = false;
        this.sdkVersion = Build.VERSION.SDK_INT;
        this.smartBar = detectSmartBar();
        this.sdkVersion = Build.VERSION.SDK_INT;
    }

    private boolean detectSmartBar() {
        boolean result = false;
        try {
            Class<?> c = Class.forName("android.os.Build");
            Method method = c.getMethod("hasSmartBar");
            result = ((Boolean) method.invoke(null)).booleanValue();
        } catch (Exception e) {
            if (Build.DEVICE.equals("mx2") || Build.DEVICE.equals("mx3")) {
                result = true;
            } else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
                result = false;
            } else {
                result = false;
            }
        }
        return result;
    }

    public boolean hasSmartBar() {
        return this.smartBar;
    }
}
