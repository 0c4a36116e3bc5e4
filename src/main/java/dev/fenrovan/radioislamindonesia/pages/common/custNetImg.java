package dev.fenrovan.radioislamindonesia.pages.common;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A NetworkImageView for layout XML, used for the player's station logo.
 */
public class custNetImg extends NetworkImageView {
    public custNetImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
