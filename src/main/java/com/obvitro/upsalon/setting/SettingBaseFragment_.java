/*
 * Adds view binding, click wiring and a fixed setup order to SettingBaseFragment, using the
 * setting_base_fragment layout. onCreate registers the fragment on its own OnViewChangedNotifier.
 * onCreateView keeps the superclass view or inflates the layout. onViewCreated then fires that
 * notifier, so onViewChanged fills the widget fields, attaches click listeners and calls init().
 * builder().build() yields a new instance with an empty argument Bundle.
 */
package com.obvitro.upsalon.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingBaseFragment_
    extends SettingBaseFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view set in onCreateView; every lookup in onViewChanged reads from it, and it is null
     * before then.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this fragment's notifier current first lets the registration in init_ land on it.
        // The previous notifier is restored after super.onCreate, so registrations made elsewhere
        // later are not captured here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups made before onCreateView yield null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the superclass wins, and the layout is inflated only as a fallback.
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.setting_base_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first, so the superclass sees the view before the fields are bound and before
        // init() runs.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SettingBaseFragment_.FragmentBuilder_ builder() {
        return new SettingBaseFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null; an id bound to a different widget type throws
        // ClassCastException on the cast.
        setting_contents_frm = ((LinearLayout) hasViews.findViewById(R.id.setting_contents_frm));
        setting_menu_basic_btn = ((ToggleButton) hasViews.findViewById(R.id.setting_menu_basic_btn));
        setting_menu_creditcard_btn = ((ToggleButton) hasViews.findViewById(R.id.setting_menu_creditcard_btn));
        setting_menu_printer_btn = ((ToggleButton) hasViews.findViewById(R.id.setting_menu_printer_btn));
        setting_menu_datamanagement_btn = ((ToggleButton) hasViews.findViewById(R.id.setting_menu_datamanagement_btn));
        setting_menu_help_btn = ((ToggleButton) hasViews.findViewById(R.id.setting_menu_help_btn));
        {
            // All five menu toggles share onClickMenuBtn and pass the clicked view, so that method
            // must tell them apart by the view it receives. A button absent from the layout simply
            // gets no listener.
            View view = hasViews.findViewById(R.id.setting_menu_basic_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingBaseFragment_.this.onClickMenuBtn(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.setting_menu_creditcard_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingBaseFragment_.this.onClickMenuBtn(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.setting_menu_printer_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingBaseFragment_.this.onClickMenuBtn(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.setting_menu_datamanagement_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingBaseFragment_.this.onClickMenuBtn(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.setting_menu_help_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingBaseFragment_.this.onClickMenuBtn(view);
                    }

                }
                );
            }
        }
        {
            // Save and exit call handlers that take no argument, unlike the menu buttons.
            View view = hasViews.findViewById(R.id.setting_save_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingBaseFragment_.this.onClickSaveBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.setting_exit_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingBaseFragment_.this.onClickExitBtn();
                    }

                }
                );
            }
        }
        // init() runs only after every field is assigned and every listener attached, so it can
        // use them.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Typed as the base class but built as SettingBaseFragment_, so the binding above applies;
         * the Bundle carries no entries.
         */
        public SettingBaseFragment build() {
            SettingBaseFragment_ fragment_ = new SettingBaseFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
