package unnamed;

/**
 * 广告基类<br>
 * 字段名                                      字段类型                            例子
 * </br>
 * valid                                        Boolean                            false
 */
public class AdBase {
  public boolean valid = true;
  //item id
  public String itemId = "null";
}
