/*
 * The constructor alone builds and shows an alert with a ModelDialog's message and two buttons.
 * One button opens the dialog's url in whatever app handles ACTION_VIEW, and the other closes it;
 * no reference needs to be kept.
 */
package ali.duran.a9069099556244378798.romance;

import ali.duran.a9069099556244378798.romance.model.ModelDialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

public class InfoDialog {
    public InfoDialog(Context context, ModelDialog modelDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(modelDialog.msg);
        builder.setPositiveButton(context.getResources().getString(R.string.open_link), (dialogInterface, i) -> {
            try {
                // With no app to handle the link, the tap only logs the exception and the dialog
                // closes.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(modelDialog.url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
        builder.setNegativeButton(context.getResources().getString(R.string.close), (dialogInterface, i) -> dialogInterface.dismiss());
        Dialog dialog = builder.create();
        try {
            // A failure to show, for example from a context whose window is gone, is logged
            // instead of crashing the caller.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
