/*
 * Subclass of SignDialogFragment that fills its view fields and click handlers once the view
 * exists and moves the four drawing calls onto the main thread. onCreate swaps in this fragment's
 * own notifier while init_ registers it, sets mAppInstance and calls initAfterInjection, then
 * restores the previous notifier. onCreateView keeps the root view for findViewById. onViewCreated
 * fires the notifier, so onViewChanged looks up the sign views, title and buttons, attaches the OK
 * and cancel handlers and calls init(). drawSign, clearSign and finishSign post to a main-looper
 * Handler, so their callers return at once and the work runs later in posting order.
 */
package com.obvitro.upsalon.servicesign;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calvilix.svksign.SignView;
import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignDialogFragment_
    extends SignDialogFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * The sign pad thread calls the drawing methods; they always run on the main thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so the swap must happen
        // before init_ and be undone after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView has run, every lookup returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used if it returns one; otherwise the sign_fragment layout is
        // inflated without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.sign_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mAppInstance = DefaultApp_.getInstance();
        // initAfterInjection runs during onCreate, before any view exists. It can use
        // mAppInstance, but the view fields stay null until onViewChanged.
        initAfterInjection();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged only after the parent's onViewCreated, so it sees the finished view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume each id holds the named widget type; an id that is not found leaves its
        // field null.
        signViewImage = ((SignViewImage) hasViews.findViewById(R.id.signViewImage));
        signViewCalvilix = ((SignView) hasViews.findViewById(R.id.signViewCalvilix));
        signViewGroup = ((ViewGroup) hasViews.findViewById(R.id.signViewGroup));
        title = ((TextView) hasViews.findViewById(R.id.title));
        signOk = ((Button) hasViews.findViewById(R.id.signOk));
        signCancel = ((Button) hasViews.findViewById(R.id.signCancel));
        {
            View view = hasViews.findViewById(R.id.signOk);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SignDialogFragment_.this.onClickSignOk();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.signCancel);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SignDialogFragment_.this.onClickSignCancel();
                    }

                }
                );
            }
        }
        // init runs last, after every field and handler above has been set.
        init();
    }

    @Override
    public void drawSign(final int posX, final int posY) {
        // The coordinates are final copies captured by the Runnable, so the point drawn is the one
        // passed even though it runs later.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                // Calling super skips this override, so the call is not posted again.
                SignDialogFragment_.super.drawSign(posX, posY);
            }
        });
    }

    @Override
    public void drawSign(final int startX, final int startY, final int endX, final int endY) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                SignDialogFragment_.super.drawSign(startX, startY, endX, endY);
            }
        });
    }

    @Override
    public void clearSign() {
        // All four methods share one main-looper queue, so points, clears and the finish run in
        // the order they were posted.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                SignDialogFragment_.super.clearSign();
            }
        });
    }

    @Override
    public void finishSign() {
        // The finish is queued behind any drawSign posts already waiting, so all of those points
        // are drawn before super.finishSign runs.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                SignDialogFragment_.super.finishSign();
            }
        });
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public SignDialogFragment build() {
            SignDialogFragment_ fragment_ = new SignDialogFragment_();
            // The bundle carries no values, so getArguments returns an empty bundle rather than
            // null.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
