/*
 * Dialog that hosts an ItemSearchView and reports the user's pick to a caller-supplied callback.
 * The search view's callback stores the tapped item in selectedItem. Done passes that item, or
 * null when nothing was picked, while Cancel passes null, and both then dismiss. getInstance hands
 * out one shared instance, so the callback and package flag stay set between showings and should
 * be set before each show.
 */
package com.obvitro.upsalon.salon.packagecoupon;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.ICallback;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.item_searchview_fragment)
public class ItemSearchViewDlgFragment extends CommonDialogFragment {
    private static final String TAG = "SearchView Dlg";

    @ViewById Button cancelBtn;
    @ViewById Button doneBtn;
    @ViewById ItemSearchView searchView1;
    private ItemSimple selectedItem;
    private static volatile ItemSearchViewDlgFragment singleton;
    private ICallback<ItemSimple> callback;
    private boolean isPackageItem = false;

    @App DefaultApp defaultApp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The host activity must be a DefaultActivity or this cast fails.
        DefaultActivity activity = (DefaultActivity) getActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        getDialog().getWindow().setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        searchView1.setActivity(activity);
        // Clearing the pick on each resume keeps a choice from an earlier showing from being
        // reported by Done.
        selectedItem = null;
        // Re-running init rebuilds the search view's adapter, so it picks up the callback set in
        // this fragment's init.
        searchView1.init();
    }

    @AfterViews
    public void init(){
        selectedItem = new ItemSimple();

        initLang();

        searchView1.setCallback(new ICallback<ItemSimple>() {
            @Override
            public void call(ItemSimple result) throws Exception {
                // Null results are ignored, so they never clear an earlier pick.
                if(result != null){
                    selectedItem = result;
                }
            }
        });

        // The flag is copied only here, when views are bound, so the fragment's setter must be
        // called before that.
        searchView1.setIsPackageItem(isPackageItem);
    }

    @Click(R.id.cancelBtn)
    public void OnClickCancelBtn(){

        // Exceptions from the callback are printed, and the dialog is dismissed either way.
        try{
            if(callback != null){
                callback.call(null);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        this.dismiss();
    }

    @Click(R.id.doneBtn)
    public void OnClickDoneBtn(){
        // Done with no pick reports null, the same as Cancel.
        if(selectedItem != null){
            if(callback != null){
                try{
                    callback.call(selectedItem);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }else{
            if(callback != null){
                try{
                    callback.call(null);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        this.dismiss();
    }


    private void initLang(){
        defaultApp.initViewLang();
    }

    public static ItemSearchViewDlgFragment getInstance(){
        // Double-checked locking on the volatile field builds the instance at most once; it is
        // frameless and reused for every later call.
        if(singleton == null){
            synchronized (ItemSearchViewDlgFragment.class){
                if(singleton == null){
                    Log.d(TAG, "create new instance");

                    singleton = ItemSearchViewDlgFragment_.builder().build();
                    singleton.setStyle(STYLE_NO_FRAME, 0);
                }
            }
        }

        return singleton;
    }

    public ICallback<ItemSimple> getCallback() {
        return callback;
    }

    public void setCallback(ICallback<ItemSimple> callback) {
        this.callback = callback;
    }

    public void setIsPackageItem(boolean isPackageItem){
        this.isPackageItem = isPackageItem;
    }

}
