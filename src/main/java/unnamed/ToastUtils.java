package unnamed;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

import com.prilarex.app.BaseApplication;

/**Toast窗口*/
public class ToastUtils {
    /** toast*/
    private static Toast toast = null;
    /**主线程Handler*/
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    
    private static int yOffset = 0;

    static {
        //做toast坐标偏移,取系统值失败时使用64dp
        try {
            yOffset = BaseApplication.instance.getResources().getDimensionPixelSize(
                    Resources.getSystem().getIdentifier("toast_y_offset", "dimen", "android"));
        } catch (Exception e) {

        }

        if (yOffset == 0) {
            yOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, BaseApplication.instance.getResources()
                    .getDisplayMetrics());
        }
    }
     /**显示toast */
    public static void showToast(String msg) {
        ToastUtils.showToast(msg, Gravity.BOTTOM);
    }

    /**显示toast*/
    public static void showToast(String msg, int gravity) {
    	/**msg为null时不显示*/
        if (msg == null) {
            return;
        }
        /**
         * 当前线程为主线程时直接显示，否则投递到主线程
         */
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToastNow(msg, gravity);
        } else {
            mainHandler.post(new ToastRunnable(msg, gravity));
        }
    }
 
    /**在主线程显示toast*/
    static void showToastNow(String msg, int gravity) {
        synchronized (ToastUtils.class) {//线程同步
            try {
            	/**复用已有的Toast*/
                if (toast != null) {
                    toast.setText(msg);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(gravity, 0, (gravity == Gravity.CENTER) ? 0 : yOffset);
                } else {
                    toast = Toast.makeText(BaseApplication.instance, msg, Toast.LENGTH_SHORT);
                    toast.setGravity(gravity, 0, (gravity == Gravity.CENTER) ? 0 : yOffset);
                }
                toast.show();
            } catch (Exception e) {
            }
        }
    }

}
