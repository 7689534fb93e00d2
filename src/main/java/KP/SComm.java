package KP;

public final class SComm extends com.qq.taf.jce.JceStruct implements Cloneable
{
  public SComm()
  {
  }
  public SComm(long uLC, long uDevice, long uStamp, long uAgeplanID, long uLastID, long uCount, int ePic, long lUser, String strTicket, long uDistrict, long uBirthday, long uGender, boolean needMoney)
  {
    this.uLC = uLC;
    this.uDevice = uDevice;
    this.uStamp = uStamp;
    this.uAgeplanID = uAgeplanID;
    this.uLastID = uLastID;
    this.uCount = uCount;
    this.ePic = ePic;
    this.lUser = lUser;
    this.strTicket = strTicket;
    this.uDistrict = uDistrict;
    this.uBirthday = uBirthday;
    this.uGender = uGender;
    this.needMoney = needMoney;
  }
  public String fullClassName()
  {
    return "KP.SComm";
  }
  public String className()
  {
    return "KP.SComm";
  }
  public void display(StringBuilder _os, int _level)
  {
    com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
    _ds.display(uLC, "uLC");
    _ds.display(uDevice, "uDevice");
    _ds.display(uStamp, "uStamp");
    _ds.display(uAgeplanID, "uAgeplanID");
    _ds.display(uLastID, "uLastID");
    _ds.display(uCount, "uCount");
    _ds.display(ePic, "ePic");
    _ds.display(lUser, "lUser");
    _ds.display(strTicket, "strTicket");
    _ds.display(uDistrict, "uDistrict");
    _ds.display(uBirthday, "uBirthday");
    _ds.display(uGender, "uGender");
    _ds.display(needMoney, "needMoney");
  }
  public void displaySimple(StringBuilder _os, int _level)
  {
    com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
    _ds.displaySimple(uLC, true);
    _ds.displaySimple(uDevice, true);
    _ds.displaySimple(uStamp, true);
    _ds.displaySimple(uAgeplanID, true);
    _ds.displaySimple(uLastID, true);
    _ds.displaySimple(uCount, true);
    _ds.displaySimple(ePic, true);
    _ds.displaySimple(lUser, true);
    _ds.displaySimple(strTicket, true);
    _ds.displaySimple(uDistrict, true);
    _ds.displaySimple(uBirthday, true);
    _ds.displaySimple(uGender, true);
    _ds.displaySimple(needMoney, false);
  }
  public boolean equals(Object _o)
  {
    if (_o == null)
      return false;
    SComm _t = (SComm) _o;
    return (com.qq.taf.jce.JceUtil.equals(uLC, _t.uLC) && com.qq.taf.jce.JceUtil.equals(uDevice, _t.uDevice) && com.qq.taf.jce.JceUtil.equals(uStamp, _t.uStamp) && com.qq.taf.jce.JceUtil.equals(uAgeplanID, _t.uAgeplanID) && com.qq.taf.jce.JceUtil.equals(uLastID, _t.uLastID) && com.qq.taf.jce.JceUtil.equals(uCount, _t.uCount) && com.qq.taf.jce.JceUtil.equals(ePic, _t.ePic) && com.qq.taf.jce.JceUtil.equals(lUser, _t.lUser) && com.qq.taf.jce.JceUtil.equals(strTicket, _t.strTicket) && com.qq.taf.jce.JceUtil.equals(uDistrict, _t.uDistrict) && com.qq.taf.jce.JceUtil.equals(uBirthday, _t.uBirthday) && com.qq.taf.jce.JceUtil.equals(uGender, _t.uGender) && com.qq.taf.jce.JceUtil.equals(needMoney, _t.needMoney));
  }
  public int hashCode()
  {
    int _result = 0;
    try
    {
      throw new Exception("Need define key first!");
    } catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return _result;
  }
  public Object clone()
  {
    Object o = null;
    try
    {
      o = super.clone();
    } catch (CloneNotSupportedException ex)
    {
      assert false;   // impossible
    }
    return o;
  }
  public void writeTo(com.qq.taf.jce.JceOutputStream _os)
  {
    _os.write(uLC, 0);
    _os.write(uDevice, 1);
    _os.write(uStamp, 2);
    _os.write(uAgeplanID, 3);
    _os.write(uLastID, 4);
    _os.write(uCount, 5);
    _os.write(ePic, 6);
    _os.write(lUser, 7);
    if (strTicket != null) {
      _os.write(strTicket, 8);
    }
    _os.write(uDistrict, 9);
    _os.write(uBirthday, 10);
    _os.write(uGender, 11);
    _os.write(needMoney, 12);
  }
  static int cache_ePic = 0;
  public void readFrom(com.qq.taf.jce.JceInputStream _is)
  {
    this.uLC = _is.read(uLC, 0, true);
    this.uDevice = _is.read(uDevice, 1, true);
    this.uStamp = _is.read(uStamp, 2, false);
    this.uAgeplanID = _is.read(uAgeplanID, 3, false);
    this.uLastID = _is.read(uLastID, 4, false);
    this.uCount = _is.read(uCount, 5, false);
    this.ePic = _is.read(ePic, 6, false);
    this.lUser = _is.read(lUser, 7, false);
    this.strTicket = _is.readString(8, false);
    this.uDistrict = _is.read(uDistrict, 9, false);
    this.uBirthday = _is.read(uBirthday, 10, false);
    this.uGender = _is.read(uGender, 11, false);
    this.needMoney = _is.read(needMoney, 12, false);
  }
  public long getULC()
  {
    return uLC;
  }
  public void setULC(long uLC)
  {
    this.uLC = uLC;
  }
  public long getUDevice()
  {
    return uDevice;
  }
  public void setUDevice(long uDevice)
  {
    this.uDevice = uDevice;
  }
  public long getUStamp()
  {
    return uStamp;
  }
  public void setUStamp(long uStamp)
  {
    this.uStamp = uStamp;
  }
  public long getUAgeplanID()
  {
    return uAgeplanID;
  }
  public void setUAgeplanID(long uAgeplanID)
  {
    this.uAgeplanID = uAgeplanID;
  }
  public long getULastID()
  {
    return uLastID;
  }
  public void setULastID(long uLastID)
  {
    this.uLastID = uLastID;
  }
  public long getUCount()
  {
    return uCount;
  }
  public void setUCount(long uCount)
  {
    this.uCount = uCount;
  }
  public int getEPic()
  {
    return ePic;
  }
  public void setEPic(int ePic)
  {
    this.ePic = ePic;
  }
  public long getLUser()
  {
    return lUser;
  }
  public void setLUser(long lUser)
  {
    this.lUser = lUser;
  }
  public String getStrTicket()
  {
    return strTicket;
  }
  public void setStrTicket(String strTicket)
  {
    this.strTicket = strTicket;
  }
  public long getUDistrict()
  {
    return uDistrict;
  }
  public void setUDistrict(long uDistrict)
  {
    this.uDistrict = uDistrict;
  }
  public long getUBirthday()
  {
    return uBirthday;
  }
  public void setUBirthday(long uBirthday)
  {
    this.uBirthday = uBirthday;
  }
  public long getUGender()
  {
    return uGender;
  }
  public void setUGender(long uGender)
  {
    this.uGender = uGender;
  }
  public boolean getNeedMoney()
  {
    return needMoney;
  }
  public void setNeedMoney(boolean needMoney)
  {
    this.needMoney = needMoney;
  }
  public long uLC = 0;
  public long uDevice = 0;
  public long uStamp = 0;
  public long uAgeplanID = 99;
  public long uLastID = 0;
  public long uCount = 0;
  public int ePic = KP.PictureSizeType.PictureSize_Unknow.value();
  public long lUser = 0;
  public String strTicket = "";
  public long uDistrict = 0;
  public long uBirthday = 0;
  public long uGender = 0;
  public boolean needMoney = false;
}
