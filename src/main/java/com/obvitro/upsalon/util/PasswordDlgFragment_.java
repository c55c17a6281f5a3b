/*
 * Prepares the PIN dialog fragment. onCreate injects the app object and registers this instance
 * with its own notifier, onCreateView inflates the layout, and onViewCreated fires the notifier.
 * onViewChanged then binds four PIN digit fields, two titles and thirteen keypad buttons, and runs
 * init(). All thirteen buttons, including digits, clear, close and OK, feed one handler,
 * cashboardBtnOnClick, with the clicked view, so that method must tell keys apart by the view it
 * gets.
 */
package com.obvitro.upsalon.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that injects the app, inflates password_login_fragment_1, binds the PIN fields and
 * keypad buttons, then calls init(). Instances come from builder().
 */
public final class PasswordDlgFragment_
    extends PasswordDlgFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Set in onCreateView. Until then findViewById returns null, so no view lookup can succeed
     * during onCreate.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this instance's notifier current during init_ and super.onCreate ties the
        // registration in init_ to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Only defaultApp is injected here. Because this runs before super.onCreate, the base
        // class's onCreate can already use it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class returns null, so the layout is inflated here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The layout's ids are the ones looked up in onViewChanged; an absent id yields a null
            // field or a skipped listener.
            contentView_ = inflater.inflate(R.layout.password_login_fragment_1, container, false);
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
        // Fires the private notifier whose only registered listener is this fragment, so
        // onViewChanged runs with this fragment as the view source.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binding order does not matter: each lookup is independent and goes through findViewById
        // into contentView_.
        tvPassword = ((TextView) hasViews.findViewById(R.id.tvPassword));
        tvTitleLogin = ((TextView) hasViews.findViewById(R.id.tvTitleLogin));
        password_1_textview = ((TextView) hasViews.findViewById(R.id.password_1_textview));
        password_2_textview = ((TextView) hasViews.findViewById(R.id.password_2_textview));
        password_3_textview = ((TextView) hasViews.findViewById(R.id.password_3_textview));
        password_4_textview = ((TextView) hasViews.findViewById(R.id.password_4_textview));
        // The button fields are bound out of numeric order (5, 6, 7, 1, 2, 3, 0, 4, 8, 9). The
        // ids, not the order, decide which field gets which button.
        timeCard_numpad_5_btn = ((Button) hasViews.findViewById(R.id.timeCard_numpad_5_btn));
        timeCard_numpad_6_btn = ((Button) hasViews.findViewById(R.id.timeCard_numpad_6_btn));
        timeCard_numpad_7_btn = ((Button) hasViews.findViewById(R.id.timeCard_numpad_7_btn));
        timeCard_numpad_1_btn = ((Button) hasViews.findViewById(R.id.timeCard_numpad_1_btn));
        timeCard_numpad_2_btn = ((Button) hasViews.findViewById(R.id.timeCard_numpad_2_btn));
        timeCard_numpad_3_btn = ((Button) hasViews.findViewById(R.id.timeCard_numpad_3_btn));
        timeCard_numpad_0_btn = ((Button) hasViews.findViewById(R.id.timeCard_numpad_0_btn));
        timeCard_numpad_4_btn = ((Button) hasViews.findViewById(R.id.timeCard_numpad_4_btn));
        timeCard_numpad_8_btn = ((Button) hasViews.findViewById(R.id.timeCard_numpad_8_btn));
        timeCard_numpad_9_btn = ((Button) hasViews.findViewById(R.id.timeCard_numpad_9_btn));
        timeCard_numpad_ok_btn = ((Button) hasViews.findViewById(R.id.timeCard_numpad_ok_btn));
        timeCard_numpad_close_btn = ((Button) hasViews.findViewById(R.id.timeCard_numpad_close_btn));
        timeCard_numpad_clear_btn = ((Button) hasViews.findViewById(R.id.timeCard_numpad_clear_btn));
        // The view passed to the handler is the clicked button itself, which is what lets one
        // method serve every key.
        View view = hasViews.findViewById(R.id.timeCard_numpad_0_btn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PasswordDlgFragment_.this.cashboardBtnOnClick(view);
                }

            }
            );
        }
        // Keys 1 to 9 repeat the 0 key's wiring with their own ids. A key whose id is absent from
        // the layout gets no listener.
        view = hasViews.findViewById(R.id.timeCard_numpad_1_btn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PasswordDlgFragment_.this.cashboardBtnOnClick(view);
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.timeCard_numpad_2_btn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PasswordDlgFragment_.this.cashboardBtnOnClick(view);
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.timeCard_numpad_3_btn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PasswordDlgFragment_.this.cashboardBtnOnClick(view);
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.timeCard_numpad_4_btn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PasswordDlgFragment_.this.cashboardBtnOnClick(view);
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.timeCard_numpad_5_btn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PasswordDlgFragment_.this.cashboardBtnOnClick(view);
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.timeCard_numpad_6_btn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PasswordDlgFragment_.this.cashboardBtnOnClick(view);
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.timeCard_numpad_7_btn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PasswordDlgFragment_.this.cashboardBtnOnClick(view);
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.timeCard_numpad_8_btn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PasswordDlgFragment_.this.cashboardBtnOnClick(view);
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.timeCard_numpad_9_btn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PasswordDlgFragment_.this.cashboardBtnOnClick(view);
                }

            }
            );
        }
        // Clear shares the digit handler, so clearing the entered PIN is decided inside
        // cashboardBtnOnClick from the view it receives.
        view = hasViews.findViewById(R.id.timeCard_numpad_clear_btn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PasswordDlgFragment_.this.cashboardBtnOnClick(view);
                }

            }
            );
        }
        // Close has no handler of its own either; dismissing the dialog also goes through
        // cashboardBtnOnClick.
        view = hasViews.findViewById(R.id.timeCard_numpad_close_btn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PasswordDlgFragment_.this.cashboardBtnOnClick(view);
                }

            }
            );
        }
        // OK is wired through the same handler, so confirming the PIN depends on that method
        // recognising this button.
        view = hasViews.findViewById(R.id.timeCard_numpad_ok_btn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PasswordDlgFragment_.this.cashboardBtnOnClick(view);
                }

            }
            );
        }
        // init() runs only after every field and listener above is set, so it can rely on them
        // wherever the layout has the ids.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public PasswordDlgFragment build() {
            // build() is declared to return the base type, but the object is this subclass, which
            // is what makes the injection and binding above run.
            PasswordDlgFragment_ fragment_ = new PasswordDlgFragment_();
            // No builder method adds arguments, so the bundle stays empty.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
