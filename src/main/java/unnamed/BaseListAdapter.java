package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public abstract class BaseListAdapter extends BaseAdapter {
    protected Activity activity;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private ArrayList items = null;
    AdapterView.OnItemClickListener itemClickListener;// 列表项点击监听器,不为null时在getView()中为每项设置点击事件
    
    public BaseListAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public Object getItem(int position) {
        if (this.items != null && position >=0 && position < this.items.size())
            return this.items.get(position);
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewgroup) {
        if (view == null) {
        	/**position 当前列表项序号*/
            view = createView(position, viewgroup); //创建列表项布局
        }

        bindView(position, view);// 绑定数据
        
        if (itemClickListener != null)
            view.setOnClickListener(new ItemClickListener(this, view, position));
        return view;
    }

    public abstract View createView(int position, ViewGroup viewgroup);

    public abstract void bindView(int position, View view);
    
    /**按布局id填充列表项*/
    protected View inflateItem(int layoutId, ViewGroup viewgroup) {
        return LayoutInflater.from(this.activity).inflate(layoutId, viewgroup, false);
    }
}
