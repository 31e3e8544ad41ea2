/*
 * Screen where the user types feedback and submits it through FeedbackPrensenter. initData creates
 * the presenter, and initView then passes it the input, submit button and counter views, so the
 * presenter must exist before initView runs. The view fields are filled by
 * FeedbackActivity_ViewBinding. Clicks on the back area and on the submit button both arrive in
 * onViewClicked. Leaving with text still typed opens a confirmation dialog, and a successful
 * submit shows a toast and empties the input.
 */
package com.solvovan.suanda.ui.feedback;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.util.TextUtils;

/**
 * Description: 意见反馈界面
 */
public class FeedbackActivity extends BaseActivity<FeedbackPrensenter> implements IFeedbackView {

    TextView title;
    ImageView topLeftIV;
    EditText inputET;
    TextView surplusTV;
    Button commitBT;

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new FeedbackPrensenter(this, this);
    }


    @Override
    protected void initView() {
        TextUtils.applySssFont(title, activity);
        title.setText(getText(R.string.feedback_title));
        topLeftIV.setImageResource(R.mipmap.fanhui);

        // From the first edit on, the watcher sets the button's enabled state and the
        // remaining-count text.
        presenter.addInputWatcher(inputET, commitBT, surplusTV);

    }


    /**
     * Called by the binding's listeners for topbar_left and feedback_commit; the view id picks the
     * action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left: {
                if (hasInputContent()) {
                    showExitDialog();
                } else {
                    finish();
                }
            }
            break;

            case R.id.feedback_commit: {
                // Trimmed here as in the watcher, so leading and trailing spaces are never sent.
                String content = inputET.getText().toString().trim();

                presenter.submitFeedback(content);
            }
            break;

            default:
                break;
        }
    }


    @Override
    public void showSubmitSuccess() {
        showToast("意见反馈提交成功");
        inputET.setText("");
    }

    /**
     * Whitespace alone counts as empty, so a field holding only spaces closes the screen without
     * asking.
     */
    public boolean hasInputContent() {
        return inputET.getText().toString().trim().length() > 0;
    }

    /**
     * Reuses the dialog_ongoing_busy layout: the title carries the prompt and the content line is
     * hidden. Confirm closes the screen, while cancel only closes the dialog.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(activity, R.style.dialog_black_style);
        dialog.setContentView(R.layout.dialog_ongoing_busy);
        dialog.setCanceledOnTouchOutside(true);

        TextView titleTV = dialog.findViewById(R.id.dialog_ongoing_busy_title);
        TextView contentTV = dialog.findViewById(R.id.dialog_ongoing_busy_content);
        TextView cancelTV = dialog.findViewById(R.id.dialog_ongoing_cancel);
        TextView confirmTV = dialog.findViewById(R.id.dialog_ongoing_confrim);

        titleTV.setText(R.string.feedback_content);
        cancelTV.setText(R.string.cancel);
        confirmTV.setText(R.string.commit);
        contentTV.setVisibility(View.GONE);

        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // finish runs 500 ms after the dialog is dismissed, so the dialog is gone before
                // the activity finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            }
        });

        // This later call wins over the earlier true, so tapping outside does not close the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

}
