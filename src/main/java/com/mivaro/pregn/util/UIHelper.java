/*
 * Builds and shows an alert from string resource ids. Title and positive label are always looked
 * up, so null for either throws on unboxing. A null content or negative id skips that part. The
 * neutral button needs a non-null listener, and then its label id too.
 */
package com.mivaro.pregn.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class UIHelper {
    public static void showOptionDlg(Context context, Integer title, Integer content, Integer positiveStr, Integer negativeStr,
            Integer neutralStr, DialogInterface.OnClickListener positiveLer, DialogInterface.OnClickListener negativeler, DialogInterface.OnClickListener neutralLer) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (content != null)
            builder.setMessage(context.getString(content));
        builder.setTitle(context.getString(title));
        builder.setPositiveButton(context.getString(positiveStr), positiveLer);
        if (negativeStr != null)
            builder.setNegativeButton(context.getString(negativeStr), negativeler);
        if (neutralLer != null)
            builder.setNeutralButton(context.getString(neutralStr), neutralLer);
        // Back and outside touches don't dismiss it; only a button closes it.
        builder.setCancelable(false);
        builder.create().show();
    }
}
