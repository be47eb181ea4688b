package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvirex.lib_common_ui.R;
import com.raldatro.lib_common_data.bean.v3.AddAiAnalysisClassificationResponse;

import java.util.List;

/**
 * Adds a custom AI event classification: the user names the event and commits. When the server
 * does not accept the name as entered it answers with its suggested check and track parameters
 * and related classifications; the dialog then shows the error and the suggestions, the user may
 * pick one (its label), and the next commit carries the suggested parameters. A success closes it.
 */
public class AddAIDetectEventDialog extends Dialog {

    public interface AIEventAddListener {
        void commitAIEvent(String eventName, String checkParam, String trackParam, String label);
    }

    /** The picked suggestion's background: a light tint of the theme blue. */
    private static final int PICKED = 0x330199FB;

    private final AIEventAddListener mListener;
    private final EditText mName;
    private final TextView mError;
    private final LinearLayout mSuggestions;
    private final ProgressBar mLoading;
    private final TextView mCommit;
    private String mCheckParams = "";
    private String mTrackParams = "";
    private String mLabel = "";

    public AddAIDetectEventDialog(Context context, AIEventAddListener listener) {
        super(context, R.style.DialogTheme);
        mListener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_ai_detect_event, null);
        setContentView(view);
        mName = view.findViewById(R.id.et_event_name);
        mError = view.findViewById(R.id.tv_error);
        mSuggestions = view.findViewById(R.id.ll_suggestions);
        mLoading = view.findViewById(R.id.pb_loading);
        mCommit = view.findViewById(R.id.tv_commit);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        mCommit.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.commitAIEvent(mName.getText().toString().trim(), mCheckParams, mTrackParams, mLabel);
            }
        });
        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A new name is checked afresh: the server's earlier answer no longer applies.
                showError(false);
            }
        });
    }

    /** While the request runs the commit button is disabled. */
    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
        mCommit.setEnabled(false);
    }

    public void hideLoading(boolean success) {
        mLoading.setVisibility(View.GONE);
        mCommit.setEnabled(!success);
    }

    /** Hiding the error also drops the server's suggestions and the chosen label. */
    public void showError(boolean show) {
        mError.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            mError.setText("");
            mCheckParams = "";
            mTrackParams = "";
            mLabel = "";
            mSuggestions.removeAllViews();
            mSuggestions.setVisibility(View.GONE);
        }
    }

    public void setErrorMessage(String message) {
        mError.setText(message);
    }

    public void setCheckParams(String checkParams) {
        mCheckParams = checkParams == null ? "" : checkParams;
    }

    public void setTrackParams(String trackParams) {
        mTrackParams = trackParams == null ? "" : trackParams;
    }

    /** The related classifications the server suggests; a tap picks one's label (and name). */
    public void setErrorData(List<AddAiAnalysisClassificationResponse.CustomClassificationDTO> list) {
        mSuggestions.removeAllViews();
        if (list == null || list.isEmpty()) {
            mSuggestions.setVisibility(View.GONE);
            return;
        }
        mSuggestions.setVisibility(View.VISIBLE);
        for (AddAiAnalysisClassificationResponse.CustomClassificationDTO dto : list) {
            TextView item = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_ai_event_suggestion, mSuggestions, false);
            item.setText(dto.getClassificationName());
            item.setOnClickListener(v -> {
                for (int i = 0; i < mSuggestions.getChildCount(); i++) {
                    mSuggestions.getChildAt(i).setBackgroundColor(mSuggestions.getChildAt(i) == v ? PICKED : Color.TRANSPARENT);
                }
                mLabel = dto.getClassificationLabel() == null ? "" : dto.getClassificationLabel();
            });
            mSuggestions.addView(item);
        }
    }

    /** The event was added: the dialog is cleared and closed. */
    public void addSuccess() {
        mName.setText("");
        showError(false);
        dismiss();
    }
}
