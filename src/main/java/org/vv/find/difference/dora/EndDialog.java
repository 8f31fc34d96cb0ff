/*
 * A dialog with a title and home, refresh and next buttons, shown with a caller-chosen theme. Each
 * button, and the back key, dismisses the dialog and then reports the choice through the
 * ClickListener passed to the five-argument constructor. A false isSuccessful disables next, and
 * the window is centered and animated with the dialog_anim style.
 */
package org.vv.find.difference.dora;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class EndDialog extends Dialog {
    String title;
    /**
     * Defaults to true, so the one-argument constructor leaves next enabled.
     */
    boolean isSuccessful =true;
    Context context;
    ClickListener clickListener;

    public EndDialog(Context context) {
        super(context);
        this.context = context;
    }

    ImageView ivHome;
    ImageView ivRefresh;
    ImageView ivNext;
    TextView tvTitle;

    public EndDialog(Context context, int theme, String title,boolean isSuccessful, ClickListener clickListener) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;
        this.title = title;
        this.isSuccessful = isSuccessful;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end_dialog);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivHome = (ImageView) findViewById(R.id.iv_home);
        ivRefresh = (ImageView) findViewById(R.id.iv_refresh);
        ivNext = (ImageView) findViewById(R.id.iv_next);
        // A disabled button receives no clicks, so nextClick is reached only after a success.
        if (!isSuccessful) {
            ivNext.setEnabled(false);
        }
        tvTitle.setText(title);
        ivHome.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closed when the listener runs.
                dismiss();
                clickListener.homeClick();
            }
        });
        ivRefresh.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                clickListener.refreshClick();

            }
        });
        ivNext.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                clickListener.nextClick();
            }
        });

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialog_anim);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;

        // Only the first back press counts; repeat events from a held key fall through to the
        // default handling. Back acts like the home button.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            dismiss();
            clickListener.homeClick();
            consumed = true;
        }
        if (!consumed)
            consumed = super.onKeyDown(keyCode, event);

        return consumed;
    }


    /**
     * Callbacks for the three buttons; homeClick also runs on the back key.
     */
    public interface ClickListener {
        public void homeClick();

        public void nextClick();

        public void refreshClick();
    }
}
