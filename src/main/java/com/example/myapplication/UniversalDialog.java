/*
 * Shows any layout as a centred, untitled dialog with a transparent background, and forwards taps
 * on chosen child views to one callback. newInstance inflates the layout right away and stores the
 * clickable ids in the arguments bundle. onCreate reads the ids back, and onCreateView styles the
 * window and attaches this fragment as click listener to each id found in the layout. Because the
 * view exists from construction, the fluent setters can change child texts and visibility before
 * or after showing. A click first reaches the OnClickViewListener, then dismisses the dialog if
 * auto-dismiss is set.
 */
package com.example.myapplication;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class UniversalDialog extends DialogFragment implements View.OnClickListener {
    private View mView;
    private int[] mIds;
    /**
     * Unlike the ids, mView and mContext are set only by newInstance and are not stored in the
     * arguments bundle.
     */
    private OnClickViewListener mOnClickViewListener;
    private boolean isClickedDismiss = false;
    private Context mContext;

    /**
     * @param layoutId layoutId
     * @param ids      every child view id with {@link UniversalDialog.OnClickViewListener}
     */
    public static UniversalDialog newInstance(Context context, int layoutId, int[] ids) {
        UniversalDialog dialog = new UniversalDialog();
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Translucent_Origin);
        Bundle args = new Bundle();
        args.putIntArray("ids", ids);
        dialog.setArguments(args);
        // The layout is inflated here rather than in onCreateView, so setTextForID and the other
        // view helpers work before show is called.
        dialog.mView = View.inflate(context, layoutId, null);
        dialog.mContext = context;
        return dialog;
    }

    /**
     * Same as {@link #newInstance(Context, int, int[])}, also sets whether a click dismisses the dialog.
     */
    public static UniversalDialog newInstance(Context context, int layoutId, int[] ids, boolean autoDismiss) {
        UniversalDialog dialog = UniversalDialog.newInstance(context, layoutId, ids);
        dialog.setClickedDismiss(autoDismiss);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIds = bundle.getIntArray("ids");
        }
        // A copy that the system restores, as after turning the device, has no view; it closes.
        if (mView == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        init();
        // Returns the same view that newInstance inflated, on every call; shown again after a
        // dismissal, it first leaves the old dialog's window.
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }

    private void init() {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Applies the window's enter and exit animations from that style.
            lp.windowAnimations = R.style.UniversalDialong;
            window.setAttributes(lp);
            // The transparent background lets the layout's own shape show instead of the default
            // dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mIds != null && mIds.length > 0) {
            addOnClickViewListenerForIDs(mIds);
        }
    }

    private void addOnClickViewListenerForIDs(int[] ids) {
        mIds = ids;
        for (int id : ids) {
            // Ids that are not in the layout are skipped without error.
            if (mView != null && mView.findViewById(id) != null) {
                mView.findViewById(id).setOnClickListener(UniversalDialog.this);
            }
        }
    }

    public UniversalDialog setOnClickViewListener(OnClickViewListener listener) {
        this.mOnClickViewListener = listener;
        return this;
    }

    @Override
    final public void onClick(View v) {
        if (mOnClickViewListener != null) {
            int id = v.getId();
            mOnClickViewListener.onClickView(v, id, UniversalDialog.this);
        }
        if (isClickedDismiss) {
            this.dismiss();
        }
    }

    public View getViewForID(int id) {
        if (mView != null) {
            return mView.findViewById(id);
        }
        return null;
    }

    /**
     * LinkMovementMethod makes link spans in the text respond to taps. Ids that do not name a
     * TextView are ignored.
     */
    public UniversalDialog setTextForID(CharSequence text, int id) {
        if (mView != null && mView.findViewById(id) instanceof TextView) {
            ((TextView) (mView.findViewById(id))).setText(text);
            ((TextView) (mView.findViewById(id))).setMovementMethod(LinkMovementMethod.getInstance());
        }
        return this;
    }

    public UniversalDialog setClickedDismiss(boolean clickedDismiss) {
        isClickedDismiss = clickedDismiss;
        return this;
    }

    public boolean isClickedDismiss() {
        return isClickedDismiss;
    }

    public void show(FragmentManager manager) {
        // Every dialog is shown under this same fragment tag.
        show(manager, "fix_type");
    }

    public void show() {
        // mContext must be an Activity; any other context makes this cast throw
        // ClassCastException.
        show(((Activity) mContext).getFragmentManager(), "fix_type");
    }

    public UniversalDialog hideForID(int id) {
        if (mView != null) {
            View view = mView.findViewById(id);
            if (view != null) {
                // Visibility is changed only when it differs, and missing ids are ignored.
                // showForID mirrors this.
                if (view.getVisibility() != View.GONE) {
                    view.setVisibility(View.GONE);
                }
            }
        }

        return this;
    }

    public UniversalDialog showForID(int id) {
        if (mView != null) {
            View view = mView.findViewById(id);
            if (view != null) {
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }

        return this;
    }

    public interface OnClickViewListener {
        /**
         * click call
         *
         * @param dialogView the clicked view
         * @param viewID     id of the clicked view
         * @param dialog     which dialog does it belong to ?
         */
        public void onClickView(View dialogView, int viewID, UniversalDialog dialog);
    }
}
