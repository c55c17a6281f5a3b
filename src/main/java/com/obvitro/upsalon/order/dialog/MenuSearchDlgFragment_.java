/*
 * Binds the menu search dialog's layout to the widget fields and click handlers that
 * MenuSearchDlgFragment declares, and gives it its DefaultApp. While onCreate runs, this
 * fragment's own OnViewChangedNotifier is made current, so init_ registers the fragment with that
 * notifier. Once the view exists, onViewCreated fires the notifier, which calls back
 * onViewChanged. That method looks up each widget, hooks up the clicks and then calls init().
 * Instances come from builder(), which attaches an empty arguments Bundle.
 */
package com.obvitro.upsalon.order.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuSearchDlgFragment_
    extends MenuSearchDlgFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current, so it can be put back once
        // super.onCreate returns. init_ must run between the swap and the restore, because
        // registerOnViewChangedListener adds the listener to whichever notifier is current at that
        // moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView has run, or if it produced no view, there is nothing to search, so
        // every id resolves to null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass takes priority, and the layout is inflated only when
        // super returns null. attachToRoot is false because the fragment manager adds the returned
        // view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.menu_search_dlg_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated lets the superclass finish its own setup first.
        // onViewChanged receives this fragment as the HasViews, so its lookups go through
        // findViewById above and search contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the type the field expects. An id missing from the layout leaves
        // the field null, while an id on a different widget type throws ClassCastException here.
        menuSearchTitle = ((TextView) hasViews.findViewById(R.id.menuSearchTitle));
        searchByNameNBarcodeBtn = ((ToggleButton) hasViews.findViewById(R.id.searchByNameNBarcodeBtn));
        searchByCategoryBtn = ((ToggleButton) hasViews.findViewById(R.id.searchByCategoryBtn));
        menuNameTxt = ((EditText) hasViews.findViewById(R.id.menuNameTxt));
        selectMenuBtn = ((Button) hasViews.findViewById(R.id.selectMenuBtn));
        category_name_label = ((TextView) hasViews.findViewById(R.id.category_name_label));
        product_name_label = ((TextView) hasViews.findViewById(R.id.product_name_label));
        unit_price_label = ((TextView) hasViews.findViewById(R.id.unit_price_label));
        menuCategoryListView = ((ListView) hasViews.findViewById(R.id.menuCategoryListView));
        menuListView = ((ListView) hasViews.findViewById(R.id.menuListView));
        {
            View view = hasViews.findViewById(R.id.searchByNameNBarcodeBtn);
            if (view!= null) {
                // Both toggle buttons call the same onClickSearchMethod and pass the clicked view.
                // One handler serves both search modes and receives whichever toggle was tapped.
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuSearchDlgFragment_.this.onClickSearchMethod(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.searchByCategoryBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuSearchDlgFragment_.this.onClickSearchMethod(view);
                    }

                }
                );
            }
        }
        {
            // searchBtn and exitBtn get handlers but are not kept in fields. If either id is
            // absent from the layout, its block is skipped silently rather than failing.
            View view = hasViews.findViewById(R.id.searchBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuSearchDlgFragment_.this.onClickSearchBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.selectMenuBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuSearchDlgFragment_.this.onClickSelectMenuBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.exitBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuSearchDlgFragment_.this.onClickExitBtn();
                    }

                }
                );
            }
        }
        // init() runs last, after all ten fields and five handlers are set, so it can rely on them
        // being bound; a field is null only where the layout lacks that id.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        /**
         * Each call creates a new fragment and gives it the builder's Bundle. This builder never
         * puts anything into that Bundle, so the fragment's arguments are empty.
         */
        public MenuSearchDlgFragment build() {
            MenuSearchDlgFragment_ fragment_ = new MenuSearchDlgFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
