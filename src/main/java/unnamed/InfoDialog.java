/*
 * Builds a message dialog with one OK button and lets callers chain setters before show. Clicking
 * OK, through InfoOkClickListener, dismisses the dialog and hands the tag field to the callback,
 * if any. Methods that touch views rely on the views the constructor found.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class InfoDialog {
	
	Dialog dialog;
	
	private Context context;
	
	Object tag;
	InfoDialogCallback callback;
	
	private TextView messageView;
	private TextView okButton;
	
	public InfoDialog(Context context) {
		dialog = null;
		this.context = null;
		tag = null;
		callback = null;
		this.context = context;
		if (this.dialog == null) {
			this.dialog = new Dialog(context, ResourceIds.getStyleId("dialog"));
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window window = dialog.getWindow();
			if (window != null) {
				window.setWindowAnimations(ResourceIds.getStyleId("dialog_zoom_in_zoom_out"));
			}
			dialog.setContentView(ResourceIds.getLayoutId("prilarex_dialog_info"));
			if (window != null) {
				WindowManager.LayoutParams layoutParams = window.getAttributes();
				
				int dialogWidthParam = context.getResources().getDimensionPixelSize(ResourceIds.getDimenId("dialog_width"));
				// The width is the smaller of the dialog_width dimen and the screen width less 60
				// px; for example, a 600 px dimen on a 540 px screen gives 480.
				int minWidthParam = ScreenMetrics.getInstance().getScreenWidth() - 60;
				layoutParams.width = dialogWidthParam <= minWidthParam ? dialogWidthParam : minWidthParam;
				layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
				window.setAttributes(layoutParams);
			}
			messageView = (TextView)dialog.findViewById(ResourceIds.getId("info"));
			okButton = (TextView)dialog.findViewById(ResourceIds.getId("btnOk"));
			okButton.setOnClickListener(new InfoOkClickListener(this));
		}
	}
	
	public InfoDialog show() {
		// Any exception from Dialog.show is swallowed, so show never throws and always returns
		// this for chaining.
		try {
			dialog.show();
		} catch (Exception e) {
		}
		return this;
	}
	
	public InfoDialog setCallback(InfoDialogCallback callback) {
		this.callback = callback;
		return this;
	}
	
	public InfoDialog setMessage(String message) {
		// A null message leaves the current text in place.
		if (message != null) {
			messageView.setText(message);
		}
		return this;
	}
	
	public InfoDialog setCancelable(boolean cancelable) {
		if (dialog != null) {
			dialog.setCancelable(cancelable);
		}
		return this;
	}
	
	public InfoDialog setOkText(String okText) {
		if ((okButton != null) && (okText != null)) {
			okButton.setText(okText);
		}
		return this;
	}
}
