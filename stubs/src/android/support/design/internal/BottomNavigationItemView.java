// Stand-in for the Android design support library's BottomNavigationItemView, which no registry
// here serves: one menu item's title, in white on blue when checked and black on grey when not.
package android.support.design.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;

public class BottomNavigationItemView extends TextView {
    private final MenuItem itemData;

    public BottomNavigationItemView(Context context, MenuItem itemData) {
        super(context);
        this.itemData = itemData;
        setText(itemData.getTitle());
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setChecked(itemData.isChecked());
    }

    public MenuItem getItemData() {
        return itemData;
    }

    /**
     * Ignored in this stub; the library's item view changes its layout in shifting mode.
     */
    public void setShiftingMode(boolean enabled) {
    }

    public void setChecked(boolean checked) {
        setBackgroundColor(checked ? Color.rgb(0, 90, 160) : Color.rgb(220, 220, 220));
        setTextColor(checked ? Color.WHITE : Color.BLACK);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setChecked(itemData.isChecked());
    }
}
