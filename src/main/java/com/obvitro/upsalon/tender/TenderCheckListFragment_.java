/*
 * Wires the check-list screen's layout to the fields and click handlers of
 * TenderCheckListFragment, using the AndroidAnnotations view-change notifier. During onCreate the
 * fragment registers itself as the listener of its own notifier and fills in the app and utility
 * objects. onCreateView keeps the root view so that findViewById can search it. onViewCreated then
 * fires the notifier, which calls onViewChanged to cast and store each widget, attach click
 * listeners that forward to the superclass handlers, and finally call init(). Instances come from
 * builder(), which supplies an empty arguments Bundle.
 */
package com.obvitro.upsalon.tender;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TenderCheckListFragment_
    extends TenderCheckListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned from onCreateView; it stays null until then, so earlier lookups get null
     * rather than an exception. Nothing in this class clears it when the view is destroyed, so it
     * keeps pointing at the last created view.
     */
    private View contentView_;
    /**
     * Per-instance notifier; it reaches only listeners registered while it is installed as the
     * current one, which onCreate arranges.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier as the static current one before init_ runs, so
        // registerOnViewChangedListener attaches this fragment to its own notifier and not to
        // whichever one was current before; the previous notifier is kept so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so the injected fields are already set if the
        // superclass reads them in its own onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back once creation is over; otherwise a component created
        // later would register on this fragment's notifier and be told about this fragment's view
        // instead of its own.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Serves the HasViews lookups made in onViewChanged, and returns null while no root has
        // been stored.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes precedence, and the check-list layout is
        // inflated only when it returns null; attachToRoot is false because the fragment manager
        // adds the returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.tender_checklist_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
        // getActivity() is read during onCreate, when the fragment is already attached, so the
        // utility object is obtained for the hosting activity.
        _commonUtil = CommonUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The superclass's onViewCreated runs before any widget field is bound, because the fields
        // are only filled when this notification reaches onViewChanged.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TenderCheckListFragment_.FragmentBuilder_ builder() {
        return new TenderCheckListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through findViewById above and so searches contentView_; an id absent
        // from the layout leaves its field null, and a widget of another type fails the cast with
        // a ClassCastException.
        check_title = ((TextView) hasViews.findViewById(R.id.check_title));
        radio_group = ((RadioGroup) hasViews.findViewById(R.id.radio_group));
        radio_searchall = ((RadioButton) hasViews.findViewById(R.id.radio_searchall));
        radio_dinein = ((RadioButton) hasViews.findViewById(R.id.radio_dinein));
        radio_quickserve = ((RadioButton) hasViews.findViewById(R.id.radio_quickserve));
        check_myorder = ((CheckBox) hasViews.findViewById(R.id.check_myorder));
        sortchcekno = ((ToggleButton) hasViews.findViewById(R.id.sortchcekno));
        sorttablecode = ((ToggleButton) hasViews.findViewById(R.id.sorttablecode));
        searchbycheckno_btn = ((Button) hasViews.findViewById(R.id.searchbycheckno_btn));
        chek_QtyTitle = ((TextView) hasViews.findViewById(R.id.chek_QtyTitle));
        check_ItemnameTitle = ((TextView) hasViews.findViewById(R.id.check_ItemnameTitle));
        check_PriceTitle = ((TextView) hasViews.findViewById(R.id.check_PriceTitle));
        check_orderitem_ListView = ((ListView) hasViews.findViewById(R.id.check_orderitem_ListView));
        checkitemMvLeft = ((Button) hasViews.findViewById(R.id.checkitemMvLeft));
        checkitemMvRight = ((Button) hasViews.findViewById(R.id.checkitemMvRight));
        checkTenderBtn = ((Button) hasViews.findViewById(R.id.checkTenderBtn));
        checkOrderBtn = ((Button) hasViews.findViewById(R.id.checkOrderBtn));
        // These three are stored as plain View, so a widget of any type with these ids is
        // accepted.
        menuGrpMvLeftBg = hasViews.findViewById(R.id.menuGrpMvLeftBg);
        menuGrpMvRightBg = hasViews.findViewById(R.id.menuGrpMvRightBg);
        check_topbar = hasViews.findViewById(R.id.check_topbar);
        {
            // Each block looks its id up again and skips it when the layout lacks it, so a missing
            // button just gets no handler; the anonymous listener passes the clicked view to the
            // matching superclass method.
            View view = hasViews.findViewById(R.id.popup_exit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCheckListFragment_.this.onClickExit(view);
                    }

                }
                );
            }
        }
        {
            // searchbycheckno_btn is stored in a field above and also gets a listener here; both
            // refer to the same view object.
            View view = hasViews.findViewById(R.id.searchbycheckno_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCheckListFragment_.this.onClickSearchByCheckNo(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.check_myorder);
            if (view!= null) {
                // For a CheckBox the checked state flips before the click listener runs, so
                // onClickCheckMyOrder sees the new state; the two ToggleButtons below behave the
                // same way.
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCheckListFragment_.this.onClickCheckMyOrder(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.sortchcekno);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCheckListFragment_.this.onClickSortCheckNo(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.sorttablecode);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCheckListFragment_.this.onClickSortTabCode(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.checkitemMvLeft);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCheckListFragment_.this.onClickMvLeft(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.checkitemMvRight);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCheckListFragment_.this.onClickMvRight(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.checkTenderBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCheckListFragment_.this.onClickTenderBtn(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.checkOrderBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCheckListFragment_.this.onClickOrderBtn(view);
                    }

                }
                );
            }
        }
        // init() is called only after every field above is bound and every listener is attached,
        // so it can use any widget, though one missing from the layout is still null.
        init();
    }

    /**
     * Builder that starts from an empty Bundle; nothing in this class adds entries to it, so built
     * fragments get empty but non-null arguments.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public TenderCheckListFragment build() {
            TenderCheckListFragment_ fragment_ = new TenderCheckListFragment_();
            // Arguments are set right after construction, before the fragment can be added, which
            // is when the framework still accepts them.
            fragment_.setArguments(args_);
            // Returned as the base type, but the object is this subclass, so all the wiring above
            // still applies.
            return fragment_;
        }

    }

}
