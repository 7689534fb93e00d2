package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 *
 * 获取到屏幕宽度，高度，分辨率等信息
 */
public class ScreenMetrics
{
  private float density = 1.0F;
  private int densityDpi;
  private float dpHeight;
  private float dpWidth;
  private int[] heightBreakpoints = new int[] { 320, 480, 1088 };
  private int iconSizes[] = new int[] { 55, 83, 187 };
  private int iconLimits[] = new int[] { 90, 135, 306 };
  private static ScreenMetrics instance = null;
  private boolean largeScreen = false;
  private int screenHeight;
  private int screenWidth;
  private int[] smallHeightLimits = new int[] { 290, 435, 986 };
  private int sizeBucket = 0;
  private String sizeKey;
  private int thumbSizes[] = new int[] { 151, 227, 514 };
  private int unusedBucket = 0;
  private int[] widthBreakpoints = new int[] { 320, 600, 2147483647 };
  
  public static synchronized ScreenMetrics getInstance()
  {
    if (instance == null) {
      instance = new ScreenMetrics();
    }
    return instance;
  }
  
  public int getScreenWidth() {
     return screenWidth;
  }

  //读取屏幕参数，并按宽度计算所属档位
  public void init(Context context) {
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    this.density = displayMetrics.density;
    this.screenWidth = displayMetrics.widthPixels;
    this.screenHeight = displayMetrics.heightPixels;
    this.densityDpi = displayMetrics.densityDpi;
    this.dpWidth = (this.screenWidth / this.density);
    this.dpHeight = (this.screenHeight / this.density);
    this.largeScreen = (this.screenWidth >= 640);
    this.sizeKey = (this.screenHeight + "*" + this.screenWidth);
    this.sizeBucket = 0;
    while (this.sizeBucket < 3) {
      if (this.screenWidth <= this.widthBreakpoints[this.sizeBucket]) break;
      this.sizeBucket += 1;
    }
    if (this.sizeBucket > 2) {
      this.sizeBucket = 2;
    }
  }
}
