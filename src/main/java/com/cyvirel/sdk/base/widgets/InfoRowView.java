/*
 * A row view that inflates a fixed layout into itself and shows a key text, a value text and an
 * optional small icon. Child views are bound once in the constructor, before the setters run, and
 * the setters can be called again later to update the row.
 */
package com.cyvirel.sdk.base.widgets;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirel.sdk.R;

public class InfoRowView extends LinearLayout {

    private TextView keyView;
    private TextView valueView;
    private ImageView smallIconView;

    public InfoRowView(Context context, CharSequence key, CharSequence value) {
        // Icon resource 0 means no icon, so setSmallIcon hides the icon view.
        this(context, key, value, 0);
    }

    public InfoRowView(Context context, CharSequence key, CharSequence value, int smallIconRes) {
        super(context);
        bindViews();
        setKey(key);
        setValue(value);
        setSmallIcon(smallIconRes);
    }

    private void bindViews() {
        // Attaching to this makes the layout's views children of the row, so the lookups below
        // find them.
        LayoutInflater.from(getContext()).inflate(R.layout.asanpardakht_view_key_value, this, true);
        keyView = (TextView) findViewById(R.id.qa_view_key);
        valueView = (TextView) findViewById(R.id.qa_view_value);
        smallIconView = (ImageView) findViewById(R.id.img_small_value_icon);
    }

    public void setKey(CharSequence key) {
        keyView.setText(key);
    }

    public void setSmallIcon(@DrawableRes int icon) {
        // Any non-positive id hides the icon instead of loading a resource.
        if (icon > 0) {
            smallIconView.setImageResource(icon);
            smallIconView.setVisibility(VISIBLE);
        } else {
            smallIconView.setVisibility(GONE);
        }
    }

    public void setValue(CharSequence value) {
        valueView.setText(value);
    }
}
