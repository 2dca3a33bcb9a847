package ali.duran.a9069099556244378798.romance;

import ali.duran.a9069099556244378798.romance.model.ModelDialog;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;

/**
 * Ends in exactly one onDialog call: null on error, otherwise the parsed body.
 */
final class DialogResponseHandler implements StringRequestListener {

    final AppUtils.DialogListener listener;

    DialogResponseHandler(AppUtils.DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(ANError anError) {
        listener.onDialog(null);
    }

    @Override
    public void onResponse(String response) {
        Gson gson = new Gson();
        // A null or empty body parses to null, and an unparsable one gives null, which callers
        // treat as no dialog.
        ModelDialog dialog = null;
        try {
            dialog = gson.fromJson(response, ModelDialog.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.onDialog(dialog);
    }
}
