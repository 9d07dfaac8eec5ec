// Stands in for Material's BottomSheetBehavior: holds the sheet's state.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior
{
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;

    private int state = STATE_COLLAPSED;

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }
}
