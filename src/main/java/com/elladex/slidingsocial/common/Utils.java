package com.elladex.slidingsocial.common;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.widget.TextView;

import com.elladex.slidingsocial.R;

/**
 * Shared alert used across screens, with the same look as the screens' own displayalert methods.
 */
public class Utils {

    /**
     * Shows message in a cancelable dialog with the app title and one OK button that only closes
     * it. context must be an Activity that can show a window; any failure is printed and
     * swallowed, so no alert appears then.
     */
    public static void showAlert(Context context, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Renders TM as a small superscript after the app name.
            builder.setTitle(Html.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));
            builder.setMessage(message);
            builder.setCancelable(true);
            // A null listener still closes the dialog when OK is pressed.
            builder.setPositiveButton(context.getString(R.string.ok), null);
            AlertDialog dialog = builder.create();
            // The message and title views exist only once the dialog is shown, so the centering
            // has to come after show().
            dialog.show();
            TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
            // If the message view is missing, the NullPointerException here is caught below, after
            // the dialog is already showing.
            messageText.setGravity(Gravity.CENTER);
            // alertTitle is looked up by name in the platform's resources, so it may be missing;
            // the title is left untouched then.
            int alertTitleId = context.getResources().getIdentifier("alertTitle", "id", "android");
            TextView titleView = (TextView) dialog.findViewById(alertTitleId);
            if (titleView != null) {
                // The 4 is in pixels, not dp.
                titleView.setPadding(0, 4, 0, 0);
                titleView.setGravity(Gravity.CENTER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
