/*
 * Dialog without a title that lists strings in a ListView. Tapping a row passes its position to
 * the ItemPickListener and then dismisses the dialog. The list is built in onCreate from the items
 * given at construction.
 */
package ali.duran.a9069099556244378798.romance;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

public class ListDialog extends Dialog {
    private final Context context;
    private final List<String> items;
    private final ItemPickListener listener;

    public interface ItemPickListener {
        void onItemPicked(int i);
    }

    public ListDialog(Context context, List<String> items, ItemPickListener listener) {
        super(context);
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.list_dialog);
        ListView listView = findViewById(R.id.playlist_list);
        listView.setAdapter(new ArrayAdapter(this.context, android.R.layout.simple_list_item_1, this.items));
        listView.setOnItemClickListener((adapterView, view, i, j) -> {
            // The index is a position in items, so callers map it back to their own list.
            listener.onItemPicked(i);
            dismiss();
        });
    }
}
