/*
 * A FilterPopupWindow whose content is a FreeRecyclerView list with dividers, filled by setItems
 * with one TextItem per string. The subclass creates the adapter in initAdapter, which the
 * constructor calls before it builds the list.
 */
package app.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;

import com.gartetec.R;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/** 下拉筛选 popupWindow */
public abstract class DropdownSelectionWindow extends FilterPopupWindow {
    protected FreeRecyclerViewAdapter adapter;

    protected DropdownSelectionWindow(Context context) {
        super(context);
        // Must run before initContentView, because setAdapter reads adapter. It runs before the
        // subclass's own fields are initialised.
        initAdapter();
        initContentView(context);
    }

    protected abstract void initAdapter();

    @SuppressLint("InflateParams")
    private void initContentView(Context context) {
        // The root of dropdown_window_selection_list must be a FreeRecyclerView, or this cast
        // throws.
        FreeRecyclerView recyclerView = (FreeRecyclerView) LayoutInflater.from(context)
                .inflate(R.layout.dropdown_window_selection_list, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration());
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
    }

    /**
     * Wraps each string in a TextItem and replaces the adapter's items. It returns this so calls
     * can be chained, and a null list throws NullPointerException.
     */
    public DropdownSelectionWindow setItems(List<String> selectionItems) {
        List<BaseItem> itemList = new ArrayList<>();
        for (String selectionItem : selectionItems) {
            itemList.add(new TextItem(selectionItem));
        }
        adapter.replaceItems(itemList);
        return this;
    }
}
