/*
 * Dialog for naming a preset: it shows an image loaded from imgPath, a title and a text field, and
 * hands the trimmed text to the listener on confirm. init wires everything. It prefills and
 * focuses the field only in edit-name mode, blocks emoji-like input with a filter, and sizes the
 * window to 85% of the display width.
 */
package com.belvirex.lib_common_ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.belvirex.lib_common_ui.R;
import com.belvirex.lib_common_ui.util.KeyBoardUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class PresetDialog extends Dialog {

    private Context context;

    public String title;

    private OnClickListener listener;

    private String imgPath;

    private EditText et_name;

    /**
     * Defaults to empty, so the three-argument constructor never prefills the field. The
     * four-argument constructor must not receive null, or isEmpty throws.
     */
    private String presetName = "";


    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public PresetDialog(@NonNull Context context, String title, String imgPath) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.imgPath = imgPath;
        this.title = title;
        init();
    }

    public PresetDialog(@NonNull Context context, String title, String imgPath, String presetName) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.imgPath = imgPath;
        this.title = title;
        this.presetName = presetName;
        init();
    }

    public interface OnClickListener {

        void onClickOk(String value);



    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_preset, null);
        setContentView(view);

        TextView bt_cancle = findViewById(R.id.bt_cancle);
        TextView btn_comfirm = findViewById(R.id.btn_comfirm);
        RoundedImageView iv_img = findViewById(R.id.iv_img);
        TextView tx_title = findViewById(R.id.tx_title);

        et_name = findViewById(R.id.et_input);


        // title must be non-null. Prefill happens only when title equals the edit_name string and
        // a non-empty name was given.
        if(title.equals(context.getResources().getString(R.string.edit_name)) && !presetName.isEmpty()){
            et_name.setText(presetName);
            // Posted so that focus and the keyboard are requested after the field is attached to
            // the window.
            et_name.post(()->{
                et_name.requestFocus();
                KeyBoardUtils.showInputKeyboard(context,et_name);
            });

        }


        Glide.with(context)
                .load(imgPath)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .into(iv_img);
        tx_title.setText(title);

        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Confirm neither checks for an empty name nor dismisses; the listener decides. Without a
        // listener the tap does nothing.
        btn_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String name = et_name.getText().toString().trim();
                    listener.onClickOk(name);
                }
            }
        });

        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    // One surrogate or OTHER_SYMBOL char rejects the whole inserted text. Typing
                    // or pasting "ab" plus an emoji, which is a surrogate pair, inserts nothing;
                    // returning null keeps the input unchanged.
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        return "";
                    }
                }
                return null;
            }
        };
        // Replaces any filters already on the field rather than adding this one to them.
        et_name.setFilters(new InputFilter[]{filter});

        setCanceledOnTouchOutside(false);


        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = -1;
        dialogWindow.setAttributes(lp);
        // The context must be an Activity. The width becomes 85% of the display width, so 1080 px
        // gives 918.
        lp.width = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.85);
        dialogWindow.setAttributes(lp);

    }
}
