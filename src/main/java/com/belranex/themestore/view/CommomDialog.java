/*
 * Builds a two-button confirmation dialog. The caller sets the title and button labels through
 * chained setters, then shows it. onCreate inflates the layout and copies the stored strings into
 * it, and both buttons route to onClick, which tells the listener which one was pressed.
 */
package com.belranex.themestore.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belranex.themestore.R;

/**
 * A question with a title and two buttons. The listener hears either button (confirm true for the
 * positive one); the negative one also closes the dialog, the positive one leaves that to the listener.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private final String mContent;
    private final OnCloseListener mListener;
    /**
     * Title and labels are read only in onCreate, so the setters must run before the dialog is
     * first shown; one left unset gives an empty TextView.
     */
    private String mTitle;
    private String mNegativeName;
    private String mPositiveName;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        mContent = content;
        mListener = listener;
    }

    public CommomDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        mNegativeName = name;
        return this;
    }

    public CommomDialog setPositiveButton(String name) {
        mPositiveName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        ((TextView) findViewById(R.id.title)).setText(mTitle);
        ((TextView) findViewById(R.id.content)).setText(mContent);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        cancel.setText(mNegativeName);
        cancel.setOnClickListener(this);
        TextView submit = (TextView) findViewById(R.id.submit);
        submit.setText(mPositiveName);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the submit button counts as the negative choice.
        boolean confirm = v.getId() == R.id.submit;
        if (mListener != null) {
            mListener.onClick(this, confirm);
        }
        // Dismissing comes after the listener call, so on cancel the listener is still handed a
        // showing dialog.
        if (!confirm) {
            dismiss();
        }
    }
}
