/*
 * Carries the tab strip's savedPosition through a Parcel together with the superclass view state,
 * writing the int after the superclass data.
 */
package com.prilarex.ui.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import unnamed.SavedStateCreator;
import unnamed.TabPageChangeListener;

public class KPViewPagerTab$SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator CREATOR = new SavedStateCreator();
    int position;

    private KPViewPagerTab$SavedState(Parcel in) {
        super(in);
        // Reads the int back in the same order that writeToParcel wrote it.
        position = in.readInt();
    }

    public KPViewPagerTab$SavedState(Parcel in, TabPageChangeListener pageChangeListener) {
        this(in);
    }

    public KPViewPagerTab$SavedState(Parcelable state) {
        super(state);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(position);
    }

}
