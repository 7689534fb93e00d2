package KP;

public final class SGetStoryReq extends com.qq.taf.jce.JceStruct implements Cloneable
{
  public SGetStoryReq()
  {
  }
  public SGetStoryReq(long uID, KP.SComm sComm)
  {
    this.uID = uID;
    this.sComm = sComm;
  }
  public String fullClassName()
  {
    return "KP.SGetStoryReq";
  }
  public String className()
  {
    return "KP.SGetStoryReq";
  }
  public void display(StringBuilder _os, int _level)
  {
    com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
    _ds.display(uID, "uID");
    _ds.display(sComm, "sComm");
  }
  public void displaySimple(StringBuilder _os, int _level)
  {
    com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
    _ds.displaySimple(uID, true);
    _ds.displaySimple(sComm, false);
  }
  public boolean equals(Object _o)
  {
    if (_o == null)
      return false;
    SGetStoryReq _t = (SGetStoryReq) _o;
    return (com.qq.taf.jce.JceUtil.equals(uID, _t.uID) && com.qq.taf.jce.JceUtil.equals(sComm, _t.sComm));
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
    _os.write(uID, 0);
    _os.write(sComm, 1);
  }
  static KP.SComm cache_sComm = null;
  public void readFrom(com.qq.taf.jce.JceInputStream _is)
  {
    this.uID = _is.read(uID, 0, true);
    if (null == cache_sComm)
    {
      cache_sComm = new KP.SComm();
    }
    this.sComm = (KP.SComm) _is.read(cache_sComm, 1, true);
  }
  public long getUID()
  {
    return uID;
  }
  public void setUID(long uID)
  {
    this.uID = uID;
  }
  public KP.SComm getSComm()
  {
    return sComm;
  }
  public void setSComm(KP.SComm sComm)
  {
    this.sComm = sComm;
  }
  public long uID = 0;
  public KP.SComm sComm = null;
}
