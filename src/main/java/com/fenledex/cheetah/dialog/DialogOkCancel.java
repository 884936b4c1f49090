/*
 * Builds a themed two-button dialog from a layout resource: callers set title, content, button
 * labels and listeners on Builder, then call create(), which inflates the layout, fills or hides
 * its views and returns the dialog. Builder fields are read only inside create(), so setters
 * called afterwards do not change a dialog already built. A button is shown only when its label is
 * non-null, and its clicks reach the supplied DialogInterface listener together with the dialog
 * and that button's constant.
 */
package com.fenledex.cheetah.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a25b.b998.R;

/**
 * Passes the theme straight to Dialog; create() always supplies R.style.ok_cancel_dialog.
 */
public class DialogOkCancel extends Dialog {
    public DialogOkCancel(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Collects settings in public mutable fields; the int overloads resolve string resources
     * through context at the moment they are called, while the String overloads store the text as
     * given.
     */
    public static class Builder {

        public Context context;
        public String positiveButtonText;
        public String negativeButtonText;
        public String content;
        public String title;
        public DialogInterface.OnClickListener positiveButtonClickListener;
        public DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * Defaults to true, so the dialog is cancelable unless setCancelAble(false) is called
         * before create().
         */
        public boolean cancelAble = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(int stringId) {
            this.content = (String) context.getText(stringId);
            return this;
        }

        public Builder setNegativeButton(int stringId, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(stringId);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setTitle(int stringId) {
            this.title = (String) context.getText(stringId);
            return this;
        }

        public Builder setPositiveButton(int stringId, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(stringId);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * This setter and the three below return void, unlike the chained setters above, so they
         * cannot sit inside a builder chain.
         */
        public void setPositiveButtonText(String text) {
            this.positiveButtonText = text;
        }

        public void setPositiveButtonClickListener(DialogInterface.OnClickListener listener) {
            this.positiveButtonClickListener = listener;
        }

        public void setNegativeButtonText(String text) {
            this.negativeButtonText = text;
        }

        public void setNegativeButtonClickListener(DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
        }

        public Builder setCancelAble(boolean cancelAble) {
            this.cancelAble = cancelAble;
            return this;
        }

        /**
         * The layout is inflated with a null parent, which is why the InflateParams lint check is
         * suppressed here.
         */
        @SuppressLint("InflateParams")
        public DialogOkCancel create() {
            // The click listeners below capture this instance, so every callback receives the same
            // dialog that create() returns.
            DialogOkCancel dialog = new DialogOkCancel(context, R.style.ok_cancel_dialog);

            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_ok_cancel, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout layoutBtn = layout.findViewById(R.id.layout_btn);

            ProgressBar progressBar = layout.findViewById(R.id.progress_down);

            TextView titleView = layout.findViewById(R.id.tv_title);
            // The title is applied unconditionally, unlike content, so a Builder that never had
            // setTitle called passes a null title to the TextView.
            titleView.setText(title);

            // With a label but no listener the button is shown but its clicks do nothing; nothing
            // here dismisses the dialog, so a listener that should close it must call dismiss
            // itself.
            if (positiveButtonText != null) {
                Button okBtn = layout.findViewById(R.id.btn_ok);
                okBtn.setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    okBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passing BUTTON_POSITIVE lets one listener shared by both buttons
                            // tell them apart through its which argument.
                            positiveButtonClickListener
                                    .onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                // A null label hides the button with GONE, so it takes no layout space.
                layout.findViewById(R.id.btn_ok).setVisibility(View.GONE);
            }

            if (negativeButtonText != null) {
                Button noBtn = layout.findViewById(R.id.btn_cancel);
                noBtn.setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    noBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeButtonClickListener
                                    .onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
            }

            // When content is null the text view keeps whatever text the layout file defines.
            if (content != null) {
                TextView tvContent = layout.findViewById(R.id.tv_content);
                tvContent.setText(content);
            }

            dialog.setContentView(layout);
            // Applied last, so the value held by the Builder at the moment create() runs is the
            // one the dialog uses.
            dialog.setCancelable(cancelAble);
            return dialog;
        }
    }
}
