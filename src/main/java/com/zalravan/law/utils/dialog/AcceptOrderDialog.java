/*
 * Builds a dialog that cannot be cancelled and shows a name, an avatar, an animated GIF loading
 * indicator and up to three buttons. Callers chain the nested Builder's setters, each of which
 * returns the builder, and then call create(). create() inflates the layout and applies every
 * stored value at that moment, so setters called afterwards do not change a dialog that was
 * already built. Each button that has a listener dismisses the dialog before forwarding the click.
 * The positive and wait buttons are hidden when they have no listener.
 */
package com.zalravan.law.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalravan.law.R;

public class AcceptOrderDialog extends Dialog {
    public AcceptOrderDialog(Context context, int theme) {
        super(context, theme);
    }

    public AcceptOrderDialog(Context context) {
        super(context);
    }

    /**
     * Holds the values the dialog needs until create() reads them. Any value left null keeps the
     * layout's default for that part.
     */
    public static class Builder {
        private Context context;
        private View contentView;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener waitButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private String avatar;
        private String name;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButtonClickListener(
                DialogInterface.OnClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButtonClickListener(
                DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setWaitButtonClickListener(
                DialogInterface.OnClickListener listener) {
            this.waitButtonClickListener = listener;
            return this;
        }

        public Builder setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Builds a fresh dialog on every call, so one builder can produce several dialogs that
         * share the same listeners.
         */
        public AcceptOrderDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final AcceptOrderDialog dialog = new AcceptOrderDialog(context, R.style.Dialog);
            // The back key and outside touches cannot close it, so it closes only through a button
            // handler or a direct dismiss call.
            dialog.setCancelable(false);
            // Inflating with a null root drops the root's XML layout params, which is why explicit
            // width and height are passed when the layout is added.
            View layout = inflater.inflate(R.layout.accept_order_dialog, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // When name is null or empty, the layout's own text stays.
            if (!TextUtils.isEmpty(name))
                ((TextView) layout.findViewById(R.id.name)).setText(name);

            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

            // The loading GIF is always loaded, whatever the other settings. The AUTOMATIC disk
            // strategy lets Glide pick what to cache for this local resource.
            Glide.with(context)
                    .asGif()
                    .load(R.drawable.wait_loading)
                    .apply(options)
                    .into(((ImageView) layout.findViewById(R.id.image_load)));

            // The avatar is loaded only when it is non-empty, so the image view otherwise keeps
            // its layout default.
            if (!TextUtils.isEmpty(avatar))
                Glide.with(context)
                        .load(avatar)
                        .into((ImageView) layout.findViewById(R.id.avatar));

            if (positiveButtonClickListener != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setOnClickListener(v -> {
                            // Dismissing first means the dialog is already closed when the
                            // listener runs, even if the listener throws.
                            dialog.dismiss();
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        });
            } else layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);

            if (waitButtonClickListener != null) {
                ((Button) layout.findViewById(R.id.waitButton))
                        .setOnClickListener(v -> {
                            dialog.dismiss();
                            // The wait button also reports BUTTON_POSITIVE, so the which argument
                            // cannot tell it apart from the positive button. Each is identified
                            // only by its own listener.
                            waitButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        });
            } else layout.findViewById(R.id.waitButton).setVisibility(View.GONE);

            // Unlike the other two, this button is never hidden. Without a listener, no click
            // handler is set on it here.
            if (negativeButtonClickListener != null) {
                ((Button) layout.findViewById(R.id.negativeButton))
                        .setOnClickListener(v -> {
                            dialog.dismiss();
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        });
            }

            // The same layout that was added above is set again as the whole content view.
            dialog.setContentView(layout);

            return dialog;
        }
    }

}
