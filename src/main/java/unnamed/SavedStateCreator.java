package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.prilarex.ui.view.KPViewPagerTab.SavedState;

/**
 *
 * KPViewPagerTab.SavedState的Parcelable.Creator
 */
public final class SavedStateCreator implements Parcelable.Creator {
    public SavedState createSavedState(Parcel in) {
        return new SavedState(in);
    }

    public SavedState[] newSavedStateArray(int size) {
        return new SavedState[size];
    }

    public Object[] newArray(int size) {
        return this.newSavedStateArray(size);
    }

    public Object createFromParcel(Parcel in) {
        return this.createSavedState(in);
    }
}
