package com.privetix.android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetix.android.R;

/**
 * A dialog whose layout is built by Builder. The constructors only pass the context and theme
 * through.
 */
public class CustomDialog extends Dialog {


    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomDialog(Context context) {
        super(context);
    }
    

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        private Context context;
        private String message;
        private String title;
        private String positiveText;
        private String negativeText;
        private View contentView;

        /**
         * These fields are package-visible because the button listener classes read them at click
         * time. Changing them later on the builder affects dialogs it already created.
         */
        DialogInterface.OnClickListener positiveListener;

        DialogInterface.OnClickListener negativeListener;

        /**
         * Constructor using a context for this builder and the {@link CustomDialog} it creates.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessageRes(int message) {
            // getText returns a CharSequence, and this cast assumes the resource is plain unstyled
            // text.
            this.message = (String) context.getText(message);
            return this;
        }
        
        /**
         * Set the Dialog title from resource
         */
        public Builder setTitleRes(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set a custom content view for the Dialog.
         * If a message is set, the contentView is not
         * added to the Dialog...
         */
        public Builder setCustomView(View v) {
            // When this view is used, it replaces every default child of the content area and is
            // wrapped to its own size.
            contentView = v;
            return this;
        }
        
        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButtonRes(int positiveButtonText,
                DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         */
        public Builder setPositiveButton(String positiveButtonText,
                DialogInterface.OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }
        
        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButtonRes(int negativeButtonText,
                DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         */
        public Builder setNegativeButton(String negativeButtonText,
                DialogInterface.OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }
        
        /**
         * Create the custom dialog
         */
        public CustomDialog create() {
            // Each call builds a fresh dialog and layout, so one builder can create several
            // dialogs that share its listeners.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            // Touches outside the dialog do not dismiss it. The back key still cancels it unless
            // setCancelable(false) is called.
            dialog.setCanceledOnTouchOutside(false);
            // The layout is inflated without a parent, so the params from its XML root are dropped
            // and the ones passed to addContentView apply.
            View layout = inflater.inflate(R.layout.custom_dialog_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            // set the confirm button
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
                // With text but no listener, the button is shown but gets no click handler here.
                // Tapping it then neither calls back nor dismisses the dialog.
                if (positiveListener != null) {
                    ((Button) layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(new PositiveButtonListener(this,dialog));
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);
            }
            // set the cancel button
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
                // The same rule as the positive button applies: text makes the button visible, and
                // a listener is needed for taps to do anything.
                if (negativeListener != null) {
                    ((Button) layout.findViewById(R.id.negativeButton))
                            .setOnClickListener(new NegativeButtonListener(this,dialog));
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.negativeButton).setVisibility(
                        View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(layout);
            // The dialog is returned unshown, and the caller decides when to call show().
            return dialog;
        }
    }
}
