/*
 * Shows two modal AlertDialogs. One is an alert with a single OK button. The other asks to confirm
 * exit and, on OK, finishes whatever activity CommonData reports as current. Button labels and the
 * exit message come from string resources through CommonData.GetStrRes.
 */
package kr.co.wa1004.mobilekwam.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import kr.co.wa1004.mobilekwam.R;

public class CommonDialog {

    /**
     * Any exception while building or showing the dialog is logged under CommonDefine.TAG and not
     * rethrown.
     */
    public static void DialogAlert(Activity activity,String strTitle,String strMsg)
    {
        try {
            // The empty listener is enough because AlertDialog dismisses itself after any button
            // click.
            DialogInterface.OnClickListener dlgClick = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dlg, int which) {
                    // Nothing to do; the button just closes the dialog.
                }
            };


            new AlertDialog.Builder(activity)
                    .setTitle(strTitle)
                    .setMessage(strMsg)
                    .setNeutralButton(CommonData.GetStrRes(R.string.str_ok), dlgClick)
                    .show();

        }
        catch(Exception e){
            Log.d(CommonDefine.TAG, e.getLocalizedMessage());
        }
    }


    /**
     * Unlike DialogAlert, this has no try/catch, so exceptions reach the caller.
     */
    public static void DialogExit(Activity activity)
    {
        DialogInterface.OnClickListener dlgClick = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only OK finishes. Cancel falls through and simply dismisses the dialog.
                if(which==DialogInterface.BUTTON_POSITIVE) {
                    // This finishes the activity CommonData reports at click time, not the
                    // activity argument.
                    CommonData.GetActivityCurrent().finish();
                }
            }
        };
        new AlertDialog.Builder(activity)
                .setMessage(CommonData.GetStrRes(R.string.str_msg_22))
                .setPositiveButton(CommonData.GetStrRes(R.string.str_ok), dlgClick)
                .setNegativeButton(CommonData.GetStrRes(R.string.str_cancel), dlgClick)
                .show();
    }

}
