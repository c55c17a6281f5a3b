/*
 * Panel that lists a table's order items with a total due, a title area and an exit button, shown
 * and hidden with enter and exit animations. Its view fields and its app and util beans are filled
 * by the TableOrderView_ subclass, so init, initLang and the listener setters may run only after
 * its views are bound. init hides the panel and attaches an empty TableMiniOrderListAdapter. show
 * and hide then toggle visibility and swap in a touch listener that consumes touches only while
 * the panel is visible. onInterceptTouchEvent lets children receive touches only while the panel
 * is visible.
 */
package com.obvitro.upsalon.table;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.table_order_item)
public class TableOrderView extends LinearLayout {
    private static final String TAG = "TableOrderView";

    @App
    DefaultApp defaultApp;

    @Bean
    CommonUtil commonUtil;

    @ViewById
    public ListView orderListView;

    @ViewById
    public LinearLayout orderTitleArea;
    @ViewById
    public ImageView orderLeftArrow;
    @ViewById
    public TextView orderTxt;
    @ViewById
    public TextView orderTableName;
    @ViewById
    public ImageView orderRightArrow;
    @ViewById
    public TextView orderTotalDue;
    @ViewById
    public View waitLine1;
    @ViewById
    public TextView orderQtyTitle;
    @ViewById
    public TextView orderItemnameTitle;
    @ViewById
    public TextView orderUnitPriceTitle;
    @ViewById
    public TextView orderPriceTitle;
    @ViewById
    public View waitLine2;
    @ViewById
    public TextView orderTotalDueTxt;
    @ViewById
    public Button orderExitBtn;

    /**
     * Created in init; null until then.
     */
    TableMiniOrderListAdapter orderListAdapter;

    /**
     * Loaded in both constructors, before any views are bound, since they need only the context.
     */
    Animation inAnimation;
    Animation outAnimation;

    public TableOrderView(Context context) {
        super(context);
        initAnimations();
    }

    public TableOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    public void setOnClickOrderTitleAreaListener(OnClickListener l) {
        orderTitleArea.setOnClickListener(l);
    }

    public void setOnClickOrderExitBtnListener(OnClickListener l) {
        orderExitBtn.setOnClickListener(l);
    }

    /**
     * Called once after binding. It ends with the panel GONE, so the first show call animates it
     * in.
     */
    public void init() {
        initLang();
        setVisibility(View.GONE);
        orderListAdapter = new TableMiniOrderListAdapter(getContext());
        orderListView.setAdapter(orderListAdapter);
    }

    private void initAnimations() {
        inAnimation = AnimationUtils.loadAnimation(getContext(),R.anim.ani_table_reservation_in);
        outAnimation = AnimationUtils.loadAnimation(getContext(),R.anim.ani_table_reservation_out);

    }

    /**
     * When the panel is already hidden, this skips the exit animation and the touch listener swap,
     * so repeated calls do nothing.
     */
    public void hide() {
        if (isVisible()) {
            hide(true);
        }
    }

    /**
     * Runs whatever the current state is; the false-returning touch listener stops the panel from
     * consuming touches once it is hidden.
     */
    public void hide(boolean bAnimation) {

        if (bAnimation) {
            startAnimation(outAnimation);
        }

        setVisibility(View.GONE);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both report false.
     */
    public boolean isVisible() {
        return this.getVisibility() == View.VISIBLE;
    }

    public void show() {
        if (!isVisible()) {
            show(true);
        }
    }

    /**
     * The true-returning touch listener consumes touches that reach the panel itself, keeping them
     * from falling through to views behind it.
     */
    public void show(boolean bAnimation) {

        if (bAnimation) {
            startAnimation(inAnimation);
        }

        setVisibility(View.VISIBLE);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Needs both the injected app and the bound title views, so it must run after binding.
     */
    private void initLang() {
        defaultApp.initViewLang(new com.obvitro.upsalon.util.LangItem(orderTotalDue, 1711),
                new com.obvitro.upsalon.util.LangItem(orderQtyTitle, 1344),
                new com.obvitro.upsalon.util.LangItem(orderItemnameTitle, 1700),
                new com.obvitro.upsalon.util.LangItem(orderUnitPriceTitle, 1104),
                new com.obvitro.upsalon.util.LangItem(orderPriceTitle, 1218)
        );
    }

    /**
     * 테이블이 GONE 일때는 ListView 이벤트를 처리하지 말아야 뒤 테이블의 뷰와 충돌이 없다.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while hidden takes every touch away from the children, so the ListView
        // inside gets none; while visible, children handle touches normally. Each call also writes
        // a debug log line.
        if (getVisibility() == View.VISIBLE) {
            Log.d(TAG, "VISIBLE");
            return false;
        } else {
            Log.d(TAG, "GONE");
            return true;
        }
    }

    public void reset() {

    }

    /**
     * Writes to orderTotalDueTxt, not to orderTotalDue, which holds the label text set by
     * initLang.
     */
    public void setOrderTotalDue(String totalDue) {
        orderTotalDueTxt.setText(totalDue);
    }

    public void setOrderTxt(String txt) {
        orderTxt.setText(txt);
    }

    public void setOrderTableName(String txt) {
        orderTableName.setText(txt);
    }

    public String getOrderTxt() {
        return orderTxt.getText().toString();
    }

    //region === 스피너 어댑터 ===
    public class SpinnerAdapter extends ArrayAdapter<String> {

        /**
         * Set to the list given to the constructor; both overrides read their rows from it by
         * position.
         */
        List<String> items = new ArrayList<String>();
        Context context;

        public SpinnerAdapter(Context context, int selectedItem,
                              List<String> objects) {
            super(context, selectedItem, objects);
            this.items = objects;
            this.context = context;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                     ViewGroup parent) {
            // The platform dropdown row is inflated only when there is no recycled view. The
            // styling below runs on every call, so reused rows get the same look.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);

                convertView = inflater.inflate(
                        android.R.layout.simple_spinner_dropdown_item, parent, false);

            }

            TextView tc = (TextView) convertView.findViewById(android.R.id.text1);
            tc.setText(items.get(position));
            tc.setTextColor(Color.parseColor("#2c2862"));
            // setTextSize here takes scaled pixels, while setHeight takes raw pixels, so the 48
            // does not scale with screen density.
            tc.setTextSize(15);
            tc.setHeight(48);

            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);

                convertView = inflater.inflate(
                        android.R.layout.simple_spinner_item, parent, false);

            }

            TextView tc = (TextView) convertView.findViewById(android.R.id.text1);
            tc.setText(items.get(position));
            tc.setTextColor(Color.parseColor("#2c2862"));
            tc.setTextSize(15);
            tc.setHeight(48);
            // Same styling as the dropdown rows, plus right alignment with vertical centering for
            // the closed spinner.
            tc.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            return convertView;
        }
    }
    //endregion === 스피너 어댑터 ===
}
