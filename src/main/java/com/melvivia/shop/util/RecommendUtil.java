/*
 * Fills a container with tag text views made from a comma-separated string, styled alike and
 * capped at a maximum count.
 */
package com.melvivia.shop.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvivia.shop.R;

public class RecommendUtil {

    public static void initBuildingFeatures(final Activity activity, final ViewGroup featureContainer, final String nfeature, final int max) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // String.split drops trailing empty pieces, so "a,b," yields two tags, while an empty
        // string still yields one empty tag.
        String[] features=nfeature.split(",");
        featureContainer.removeAllViews();
        for (final String feature : features) {
            TextView featureView = (TextView) inflater.inflate(R.layout.layout_textview, featureContainer, false);
            featureView.setText(feature);
            featureView.setTextColor(featureView.getResources().getColor(R.color.purple_home));
            featureView.setBackgroundResource(R.drawable.purple_white_rectangle);
            featureView.setMinWidth(activity.getResources().getDimensionPixelSize(R.dimen.dp_50));

            featureContainer.addView(featureView);
            // The container was emptied first, so its child count equals tags added; with "a,b,c"
            // and max 2 it stops after "b", and because the check follows addView a max of 0 or
            // less still leaves one tag.
            if (featureContainer.getChildCount() >= max){
                break;
            }
        }
    }

}
