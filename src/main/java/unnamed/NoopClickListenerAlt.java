/*
 * The same do-nothing click listener, set on the controller's bottom bar.
 */
package unnamed;

import com.prilarex.player.KPMediaController;

public class NoopClickListenerAlt extends NoopClickListener {
	
	public NoopClickListenerAlt(KPMediaController controller) {
		super(controller);
	}
}
