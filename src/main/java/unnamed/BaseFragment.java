package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// 对于设置读取fragment的内容
public abstract class BaseFragment extends Fragment {
	//内容布局View,通过setContentLayout()填充内容
	protected View contentView = null;

	public BaseFragment() {
		//默认空的Bundle。
		super.setArguments(new Bundle());
	}
	
	@Override
	public void setArguments(Bundle bundle) {
		//合并到默认的Bundle。
		getArguments().putAll(bundle);
	}

	//复用contentView,先从原父布局中移除
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (contentView != null) {
			ViewGroup owner = (ViewGroup) contentView.getParent();
			if (owner != null) {
				owner.removeView(contentView);
			}
		}
		return contentView;
	}

	//显示返回按钮
	public void showBackButton() {
		getArguments().putBoolean("back_btn_visiable", true);
	}

	//在contentView中查找子View
	public View findView(int id) {
		if (contentView != null) {
			return contentView.findViewById(id);
		}
		return null;
	}
    //通过布局id填充contentView
	public void setContentLayout(int id) {
		this.contentView = LayoutInflater.from(getActivity()).inflate(id, null);
	}
}
