// Stand-in for the Android design support library's BottomNavigationMenuView, which no registry
// here serves: the row that holds one BottomNavigationItemView per menu item. Its items never
// shift; mShiftingMode is kept because callers set it by name.
package android.support.design.internal;

import android.content.Context;
import android.widget.LinearLayout;

public class BottomNavigationMenuView extends LinearLayout {
    private boolean mShiftingMode = true;

    public BottomNavigationMenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }
}
