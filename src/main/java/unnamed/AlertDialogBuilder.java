/*
 * Builds a two-button message dialog in the style of InfoDialog. Either button dismisses the
 * dialog and then calls the listener given for it, if any.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class AlertDialogBuilder {
	
	private Dialog dialog;
	private TextView messageView;
	private TextView positiveButton;
	private TextView negativeButton;
	
	public AlertDialogBuilder(Context context) {
		dialog = new Dialog(context, ResourceIds.getStyleId("dialog"));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(ResourceIds.getLayoutId("prilarex_dialog_alert"));
		messageView = (TextView)dialog.findViewById(ResourceIds.getId("message"));
		positiveButton = (TextView)dialog.findViewById(ResourceIds.getId("btnPositive"));
		negativeButton = (TextView)dialog.findViewById(ResourceIds.getId("btnNegative"));
	}
	
	public AlertDialogBuilder setMessage(String message) {
		messageView.setText(message);
		return this;
	}
	
	public AlertDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
		return setButton(positiveButton, text, listener);
	}
	
	public AlertDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
		return setButton(negativeButton, text, listener);
	}
	
	private AlertDialogBuilder setButton(TextView button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		return this;
	}
	
	public AlertDialogBuilder setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}
	
	public void show() {
		dialog.show();
	}
}
