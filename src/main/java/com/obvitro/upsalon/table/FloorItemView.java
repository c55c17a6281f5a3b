/*
 * Button that carries a TabGrp set and read through its accessors, so code that handles the button
 * can get the group back from the view itself.
 */
package com.obvitro.upsalon.table;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.obvitro.upsalon.dao.TabGrp;

import org.androidannotations.annotations.EView;

@EView
public class FloorItemView extends Button {
    private TabGrp tabGrp;

    public TabGrp getTabGrp() {
        return tabGrp;
    }

    public void setTabGrp(TabGrp tabGrp) {
        this.tabGrp = tabGrp;
    }

    public FloorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloorItemView(Context context) {
        super(context);
    }
}
