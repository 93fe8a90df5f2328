package com.android.tu.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the loading-dialog library: a dialog with a spinner and a message.
 */
public class LoadingDailog extends Dialog {

    public LoadingDailog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private String mMessage;
        private boolean mCancelable;
        private boolean mCancelOutside;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            mCancelOutside = cancelOutside;
            return this;
        }

        /**
         * Builds the content in code on an unstyled Dialog, spinner then message in a horizontal
         * row, where the library inflates its own layout and dialog style.
         */
        public LoadingDailog create() {
            LoadingDailog dialog = new LoadingDailog(mContext);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setPadding(32, 32, 32, 32);
            layout.addView(new ProgressBar(mContext));
            TextView message = new TextView(mContext);
            message.setText(mMessage);
            layout.addView(message);
            dialog.setContentView(layout);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelOutside);
            return dialog;
        }
    }
}
