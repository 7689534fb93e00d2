package KP;

public final class SPFile extends com.qq.taf.jce.JceStruct implements Cloneable
{
  public SPFile()
  {
  }
  public SPFile(String strUrl, long uVer)
  {
    this.strUrl = strUrl;
    this.uVer = uVer;
  }
  public String fullClassName()
  {
    return "KP.SPFile";
  }
  public String className()
  {
    return "KP.SPFile";
  }
  public void display(StringBuilder _os, int _level)
  {
    com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
    _ds.display(strUrl, "strUrl");
    _ds.display(uVer, "uVer");
  }
  public void displaySimple(StringBuilder _os, int _level)
  {
    com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
    _ds.displaySimple(strUrl, true);
    _ds.displaySimple(uVer, false);
  }
  public boolean equals(Object _o)
  {
    if (_o == null)
      return false;
    SPFile _t = (SPFile) _o;
    return (com.qq.taf.jce.JceUtil.equals(strUrl, _t.strUrl) && com.qq.taf.jce.JceUtil.equals(uVer, _t.uVer));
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
    _os.write(strUrl, 0);
    _os.write(uVer, 1);
  }
  public void readFrom(com.qq.taf.jce.JceInputStream _is)
  {
    this.strUrl = _is.readString(0, true);
    this.uVer = _is.read(uVer, 1, true);
  }
  public String getStrUrl()
  {
    return strUrl;
  }
  public void setStrUrl(String strUrl)
  {
    this.strUrl = strUrl;
  }
  public long getUVer()
  {
    return uVer;
  }
  public void setUVer(long uVer)
  {
    this.uVer = uVer;
  }
  public String strUrl = "";
  public long uVer = 0;
}
