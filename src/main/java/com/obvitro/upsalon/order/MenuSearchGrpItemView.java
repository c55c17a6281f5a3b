/*
 * Renders one menu group as a single text row in the group search list. `init` sets the row's
 * background from the view's selected state and applies a 40 dp height, 10 dp left padding and
 * white 20 sp text. The group's name becomes the row text. Because `init` reapplies every visual
 * property, a recycled row takes on the new group's appearance without leftovers.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.MenuGrp;
import com.obvitro.upsalon.util.CommonUtil;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EView;

@EView
public class MenuSearchGrpItemView extends TextView {
    private final String TAG = "MenuSearchGrpItemView";

    @App
    DefaultApp defaultApp;

    @Bean
    CommonUtil commonUtil;

    private MenuGrp menuGrp;

    public MenuSearchGrpItemView(Context context) {
        super(context);
    }

    public MenuSearchGrpItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuGrp getMenuGrp() {
        return menuGrp;
    }

    public void setMenuGrp(MenuGrp menuGrp) {
        this.menuGrp = menuGrp;
    }

    /**
     * Call on each bind: a selected row gets the 50% overlay background and any other row is
     * cleared to transparent.
     */
    public void init(MenuGrp menuGrp){
        this.menuGrp = menuGrp;

        if( isSelected() ){
            this.setBackgroundResource(R.color.overlay50);
        }
        else{
            this.setBackgroundResource(android.R.color.transparent);
        }

        // `AbsListView.LayoutParams` are used because these rows are handed to a list-type parent
        // by `MenuSearchGrpListAdapter`.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,  commonUtil.convertDpToPixel(40));
        this.setLayoutParams(params);
        this.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.setPadding(commonUtil.convertDpToPixel(10), 0, 0, 0);

        this.setText(this.menuGrp.getName0());
        this.setTextSize(20f);
        this.setTextColor(Color.WHITE);
    }
}
