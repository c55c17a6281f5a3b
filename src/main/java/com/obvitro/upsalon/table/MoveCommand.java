/*
 * Holds the inputs of a move: the order headers being moved, plus a target tab and a target order
 * header that the caller sets before use and that stay null until set.
 */
package com.obvitro.upsalon.table;

import android.content.Context;

import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.Tab;

import java.util.ArrayList;
import java.util.List;

/**
 * 테이블이동, 오더항목이동시 이동을 도와주는 Model Class
 *
 */
public class MoveCommand {
    /**
     * Starts empty; addSourceOrderH appends to whatever list is current, including one passed to
     * setSourceOrderHs.
     */
    List<OrderH> sourceOrderHs = new ArrayList<OrderH>();
    Tab targetTab;
    OrderH targetOrderH;
    Context mContext;

    /**
     * Only way to create an instance, because the constructor is private.
     */
    public static MoveCommand newInstance(Context context) {
        return new MoveCommand(context);
    }

    private MoveCommand(Context context) {
        mContext = context;
    }

    public List<OrderH> getSourceOrderHs() {
        return sourceOrderHs;
    }

    public void setSourceOrderHs(List<OrderH> sourceOrderHs) {
        this.sourceOrderHs = sourceOrderHs;
    }

    public Tab getTargetTab() {
        return targetTab;
    }

    public void setTargetTab(Tab targetTab) {
        this.targetTab = targetTab;
    }

    public OrderH getTargetOrderH() {
        return targetOrderH;
    }

    public void setTargetOrderH(OrderH targetOrderH) {
        this.targetOrderH = targetOrderH;
    }

    public void addSourceOrderH(OrderH sourceOrderH) {
        sourceOrderHs.add(sourceOrderH);
    }
}
