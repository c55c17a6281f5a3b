/*
 * Search panel that looks items up by name and shows them in a list grouped by first character. A
 * search click fills itemList from ItemBL, and addIndexItemList turns it into header and item rows
 * in listItems. The adapter then gets those rows, and refreshAlready re-checks rows whose codes
 * were chosen earlier. init runs after the views are bound and resets the lists, the adapter and
 * single-choice mode, so the choice-mode and callback setters must be ordered against it.
 */
package com.obvitro.upsalon.salon.packagecoupon;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.ItemBL;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.salon.IndexableListView;
import com.obvitro.upsalon.util.ICallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_search_view)
public class ItemSearchView extends LinearLayout {
    final String TAG = "ItemSearchView";
    private static final int MSG_RECEIVED_CUSTOMER_SEARCH = 1;

    private Context context;
    private Activity activity;
    @ViewById Button btnSearch;
    @ViewById EditText etSearch;
    @ViewById IndexableListView lvSearch;
    /**
     * Rows the adapter displays, with headers interleaved among items, so list positions count
     * header rows too.
     */
    private List<ItemRow> listItems;
    private List<Item> itemList;
    private ItemContentAdapter contentAdapter;
    private ItemBL itemBL;
    @App DefaultApp defaultApp;
    ICallback<ItemSimple> callback;

    /**
     * Item codes to pre-check after each search; null leaves existing checks untouched.
     */
    ArrayList<String> alreadyChoiceItemCodeList;

    private boolean isPackageItem = false;

    public ItemSearchView(Context context) {
        super(context);
        this.context = context;
    }

    public ItemSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setActivity(Activity acti){
        activity = acti;
    }

    public void setIsPackageItem(boolean isPackageItem){
        this.isPackageItem = isPackageItem;
    }

    /**
     * Must be called after init, which always resets the list to single choice.
     */
    public void setChoiceModeMultiple(){
        lvSearch.setChoiceMode(IndexableListView.CHOICE_MODE_MULTIPLE);
    }

    @AfterViews
    public void init(){
        listItems = new ArrayList<>();
        itemList = new ArrayList<>();

        lvSearch.setChoiceMode(IndexableListView.CHOICE_MODE_SINGLE);

        // The adapter receives the callback held at this moment, so a callback set later reaches
        // it only when init runs again.
        contentAdapter = new ItemContentAdapter(context, listItems, callback);
        lvSearch.setAdapter(contentAdapter);

        etSearch.setText("");

        itemBL = ItemBL.getInstance();
    }

    @Click(R.id.btnSearch)
    public void onClickBtnSearch(){

        // If a query throws, the catch leaves itemList cleared or partly filled and the displayed
        // rows unchanged.
        try{
            itemList.clear();

            if(isPackageItem){
                itemList.addAll(itemBL.getPackageItemListByItemName(etSearch.getText().toString()));

            }else{
                itemList.addAll(itemBL.getItemListInMenuItemByItemName(etSearch.getText().toString()));
            }
            addIndexItemList();

            contentAdapter.setRows(listItems);

            // Runs after the rows are rebuilt because the checked positions index into listItems.
            refreshAlready();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void refreshAlready(){
        if(alreadyChoiceItemCodeList != null){
            //이미 선택된 항목들을 체크해준다.
            lvSearch.clearChoices();

            // Positions include header rows, matching the adapter's row order; the labeled
            // continue stops at the first matching code.
            outer : for(int i=0;i<listItems.size();i++){

                if(listItems.get(i) instanceof ItemSimple){
                    ItemSimple cs = (ItemSimple)listItems.get(i);

                    for(String itemCode : alreadyChoiceItemCodeList){
                        if(cs.itemCode.equals(itemCode)){
                            lvSearch.setItemChecked(i, true);
                            continue outer;
                        }
                    }

                }

            }
        }

        // Called even when there is no code list, so a fresh search still redraws.
        contentAdapter.notifyDataSetChanged();
    }


    public ICallback<ItemSimple> getCallback() {
        return callback;
    }

    public void setCallback(ICallback<ItemSimple> callback) {
        this.callback = callback;
    }

    public void setAlreadyChoiceItems(ArrayList<String> alreadyChoiceItemCodeList){
        this.alreadyChoiceItemCodeList = alreadyChoiceItemCodeList;
    }

    /**
     * Rebuilds listItems from itemList, dropping null-named items first because the comparator
     * cannot handle null names.
     */
    public void addIndexItemList() {
        listItems.clear();

        Iterator<Item> it = itemList.iterator();
        while (it.hasNext()) {
            if (it.next().getName0() == null) {
                it.remove();
            }
        }

        // Sorting is by UTF-16 code, so ASCII digits come before capitals and capitals before
        // lowercase, and A and a form separate sections.
        Collections.sort(itemList, new ItemNameAscCompare());

        String regExpFilter = "[0-9]";
        Pattern pattern = Pattern.compile(regExpFilter);
        String mCurrentSection = null;

        // Example: names 1st, apple, avocado and banana give the rows #, 1st, a, apple, avocado,
        // b, banana.
        for (int i = 0; i < itemList.size(); i++) {

            String itemName = itemList.get(i).getName0();

            // Empty names are skipped and do not change the current section.
            if (itemName == null || itemName.length() == 0) {
                continue;
            }

            String currentSection = itemName.substring(0, 1);

            //10진수 숫자 처리
            if (pattern.matcher(currentSection).matches()) {
                currentSection = "#";
            }

            // A header is added only when the section differs from the previous item's, which
            // relies on the sort keeping each section contiguous.
            if (!currentSection.equals(mCurrentSection)) {
                listItems.add(new ItemHeader(currentSection));
            }

            ItemSimple cs = new ItemSimple();
            cs.itemCode = itemList.get(i).getItemCode();
            cs.itemName = itemList.get(i).getName0();

            listItems.add(cs);

            mCurrentSection = currentSection;

        }
    }

}
