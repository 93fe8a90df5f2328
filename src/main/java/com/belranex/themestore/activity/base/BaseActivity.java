/*
 * Gives every screen shared behaviour by subclassing. onCreate and onDestroy add and remove the
 * activity in App's list, so App.exit() can finish it. Errors go out as a toast or, while the
 * activity is not finishing, as a SweetAlert dialog, and the wallet checks wrap a package lookup
 * and the Charge library. dispatchTouchEvent sees every touch before the views do, so a rightward
 * swipe closes any screen unless a subclass turns that off.
 */
package com.belranex.themestore.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jx.chargelib.Charge;
import com.jx.chargelib.ChargeCallback;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.v2.ThemePackageListActivity;

/**
 * Base of every screen: errors as toast or dialog, the wallet checks, a right swipe that closes
 * the screen, and the gift-pack entry that opens the theme packages.
 */
public class BaseActivity extends Activity {

    /**
     * Receives the purchase check's code, with its message as the result object.
     */
    public interface OnCheckClickListener {
        void onCheckCallBack(int code, Object result);
    }

    protected Context mContext;
    private boolean mSwipeBackEnable = true;
    private float mDownX = 0;
    private float mDownY = 0;
    private TextView mLibao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        App.getApplication().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getApplication().removeActivity(this);
    }

    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showErrorDialog(String msg) {
        // Skips the dialog once the activity is finishing, since a dialog on a closing activity
        // may have no window to attach to.
        if (!isFinishing()) {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setContentText(msg).show();
        }
    }

    public boolean isInstallWallet() {
        try {
            // Only the presence of the wallet package matters; the lookup throws
            // NameNotFoundException when it is absent.
            getPackageManager().getPackageInfo("com.jx.wallet", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isFwatch() {
        return "fwatch".equals(App.getApplication().getProjectName());
    }

    /**
     * Asks the wallet's billing whether itemId is paid: code 1 with the item id when it is.
     */
    public void checkBuy(String itemId, final OnCheckClickListener listener) {
        Charge.getInstance().checkBuy(this, itemId, new ChargeCallback() {
            @Override
            public void callBack(int code, String msg) {
                // The library's text message is handed on unchanged as the result object.
                listener.onCheckCallBack(code, msg);
            }
        });
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    /**
     * Shows or hides the gift-pack entry, which opens the theme packages.
     */
    public void showlibao(boolean show) {
        // Builds and attaches the entry only on the first call; later calls only switch its
        // visibility.
        if (mLibao == null) {
            mLibao = new TextView(this);
            mLibao.setText(R.string.libao);
            mLibao.setTextColor(0xFFFFFFFF);
            mLibao.setBackgroundColor(0xFFFF9341);
            mLibao.setPadding(16, 8, 16, 8);
            mLibao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(BaseActivity.this, ThemePackageListActivity.class));
                }
            });
            // addContentView lays the entry over the screen's existing content, right-aligned and
            // centred vertically.
            addContentView(mLibao, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        }
        mLibao.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The down position is kept so the matching up event can measure the swipe.
            mDownX = ev.getX();
            mDownY = ev.getY();
        }
        // A right swipe (the same measure as the main screen's) closes the screen.
        if (mSwipeBackEnable && ev.getAction() == MotionEvent.ACTION_UP
                && Math.abs(ev.getY() - mDownY) <= 50 && ev.getX() - mDownX > 80) {
            // Example: down at (10, 100) and up at (100, 120) moves 90 right and 20 down, so the
            // screen closes and the up event is not passed to the views; a 70-pixel swipe would
            // pass through.
            finish();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
