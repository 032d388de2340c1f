/*
 * Shows a full-screen dialog that cannot be cancelled by the user and asks for a name, then
 * reports the result through a listener. onCreate looks up the layout and view ids by name at
 * runtime, replaces the title when one is given, and wires the close icon to onCancel and the
 * confirm button to onClick. show() stretches the window to fill the screen and hides the system
 * bars.
 */
package com.torlavio.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlavio.sdk.utils.ResourceHelper;

public class UpdateNameDialog extends Dialog {
    private Activity mActivity;

    /**
     * Optional. The dialog still closes when this is null.
     */
    private OnUpdateNameDialogListener listener;

    private String title;

    public interface OnUpdateNameDialogListener {
        void onCancel();
        void onClick(String str);
    }

    /**
     * With this constructor, title stays null, so the layout's own title text is kept.
     */
    public UpdateNameDialog(Activity context, OnUpdateNameDialogListener listener) {
        super(context, ResourceHelper.getIdentifier(context,"R.style.mar_permission_dialog"));
        this.mActivity = context;
        this.listener = listener;
    }

    public UpdateNameDialog(Activity context, String title, OnUpdateNameDialogListener listener) {
        super(context, ResourceHelper.getIdentifier(context,"R.style.mar_permission_dialog"));
        this.mActivity = context;
        this.title = title;
        this.listener = listener;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and touches outside are ignored, so only the close icon or a confirmed
        // non-empty name dismisses the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // The layout and views are resolved by name in the host activity's package, so these
        // strings must match the resource names exactly.
        setContentView(mActivity.getResources().getIdentifier("mm_dialog_updata_name","layout",mActivity.getPackageName()));
        TextView dialog_updata_title = findViewById(mActivity.getResources().getIdentifier("dialog_updata_title","id",mActivity.getPackageName()));
        ImageView dialog_updata_name_close = findViewById(mActivity.getResources().getIdentifier("dialog_updata_name_close","id",mActivity.getPackageName()));
        final EditText dialog_updata_name_edit = findViewById(mActivity.getResources().getIdentifier("dialog_updata_name_edit","id",mActivity.getPackageName()));
        Button dialog_updata_name_btn = findViewById(mActivity.getResources().getIdentifier("dialog_updata_name_btn","id",mActivity.getPackageName()));

        // A null or empty title leaves the layout's default text.
        if (title!=null && !title.equals("")){
            dialog_updata_title.setText(title);
        }

        //关闭按钮
        dialog_updata_name_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onCancel();
                }

                // The listener is notified before the dialog is dismissed.
                cancel();
            }
        });

        //确定按钮
        dialog_updata_name_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = dialog_updata_name_edit.getText().toString();
                // Only empty text is rejected. Whitespace such as " " is passed to the listener
                // unchanged. Empty input keeps the dialog open and shows a toast.
                if (name!=null && !name.equals("")){
                    if (listener!=null){
                        listener.onClick(name);
                    }
                    cancel();
                }else{
                    Toast.makeText(mActivity,"输入内容不能为空",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // These attributes are set after the base show, so the window fills the whole screen,
        // centred.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);

        // Immersive sticky mode hides the status and navigation bars. A swipe shows them briefly,
        // and then they hide again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                            |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                            |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                            |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                            |View.SYSTEM_UI_FLAG_FULLSCREEN
                                                            |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
