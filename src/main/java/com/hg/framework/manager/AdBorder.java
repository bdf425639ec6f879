package com.hg.framework.manager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The frame an ad backend shows around its ad: a click on the frame opens clickUrl, and each of the
 * two remove buttons (the backend gives them their images) tells the game that the player wants
 * the ads of backendIdentifier removed.
 */
public class AdBorder extends FrameLayout {

    public String backendIdentifier;
    public String clickUrl;
    public final ImageView removeButton;
    public final ImageView removeButtonAlt;

    public AdBorder(Context context, String backendIdentifier, String clickUrl) {
        super(context);
        this.backendIdentifier = backendIdentifier;
        this.clickUrl = clickUrl;
        setOnClickListener(new AdBorderOpenUrlClickListener(this));
        removeButton = addButton(Gravity.TOP | Gravity.END, new AdBorderRemoveClickListener(this));
        removeButtonAlt = addButton(Gravity.TOP | Gravity.START, new AdBorderRemoveClickListenerAlt(this));
    }

    private ImageView addButton(int gravity, View.OnClickListener listener) {
        ImageView button = new ImageView(getContext());
        button.setOnClickListener(listener);
        addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }
}
