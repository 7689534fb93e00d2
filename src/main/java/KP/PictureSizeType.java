package KP;

public final class PictureSizeType implements java.io.Serializable
{
  public int value()
  {
    return _value;
  }
  public static KP.PictureSizeType convert(int value)
  {
    for (int i = 0; i < _values.length; ++i)
    {
      if (_values[i].value() == value)
        return _values[i];
    }
    assert(false);
    return null;
  }
  public static KP.PictureSizeType convert(String name)
  {
    for (int i = 0; i < _values.length; ++i)
    {
      if (_values[i].toString().equals(name))
        return _values[i];
    }
    assert(false);
    return null;
  }
  public String toString()
  {
    return _name;
  }
  public static final int _PictureSize_Unknow = 0;
  public static final int _PictureSize_Iphone3_Android320 = 1;
  public static final int _PictureSize_Android480 = 2;
  public static final int _PictureSize_Iphone4 = 3;
  public static final int _PictureSize_Android1080 = 4;
  public static final int _PictureSize_Ipad2 = 5;
  public static final int _PictureSize_Ipad3 = 6;

  // must be initialized before the instances below, whose constructors register themselves here
  private static KP.PictureSizeType[] _values = new KP.PictureSizeType[7];

  public static final KP.PictureSizeType PictureSize_Unknow = new KP.PictureSizeType(0, _PictureSize_Unknow, "PictureSize_Unknow");
  public static final KP.PictureSizeType PictureSize_Iphone3_Android320 = new KP.PictureSizeType(1, _PictureSize_Iphone3_Android320, "PictureSize_Iphone3_Android320");
  public static final KP.PictureSizeType PictureSize_Android480 = new KP.PictureSizeType(2, _PictureSize_Android480, "PictureSize_Android480");
  public static final KP.PictureSizeType PictureSize_Iphone4 = new KP.PictureSizeType(3, _PictureSize_Iphone4, "PictureSize_Iphone4");
  public static final KP.PictureSizeType PictureSize_Android1080 = new KP.PictureSizeType(4, _PictureSize_Android1080, "PictureSize_Android1080");
  public static final KP.PictureSizeType PictureSize_Ipad2 = new KP.PictureSizeType(5, _PictureSize_Ipad2, "PictureSize_Ipad2");
  public static final KP.PictureSizeType PictureSize_Ipad3 = new KP.PictureSizeType(6, _PictureSize_Ipad3, "PictureSize_Ipad3");

  private PictureSizeType(int index, int value, String name)
  {
    _name = name;
    _value = value;
    _values[index] = this;
  }
  private String _name = new String();
  private int _value;
}
