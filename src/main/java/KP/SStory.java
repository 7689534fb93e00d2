package KP;

public final class SStory extends com.qq.taf.jce.JceStruct implements Cloneable
{
  public SStory()
  {
  }
  public SStory(java.util.ArrayList<KP.SRFile> vecRes)
  {
    this.vecRes = vecRes;
  }
  public void display(StringBuilder _os, int _level)
  {
    com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
    _ds.display(vecRes, "vecRes");
  }
  public void displaySimple(StringBuilder _os, int _level)
  {
    com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
    _ds.displaySimple(vecRes, false);
  }
  public boolean equals(Object _o)
  {
    if (_o == null)
      return false;
    SStory _t = (SStory) _o;
    return (com.qq.taf.jce.JceUtil.equals(vecRes, _t.vecRes));
  }
  public void writeTo(com.qq.taf.jce.JceOutputStream _os)
  {
    _os.write(vecRes, 0);
  }
  static java.util.ArrayList<KP.SRFile> cache_vecRes = null;
  public void readFrom(com.qq.taf.jce.JceInputStream _is)
  {
    if (null == cache_vecRes)
    {
      cache_vecRes = new java.util.ArrayList<KP.SRFile>();
      cache_vecRes.add(new KP.SRFile());
    }
    this.vecRes = _is.read(cache_vecRes, 0, true);
  }
  public java.util.ArrayList<KP.SRFile> vecRes = null;
}
