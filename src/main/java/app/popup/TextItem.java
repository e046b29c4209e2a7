/*
 * A list item holding one string, created by the selection windows' setItems for each entry.
 */
package app.popup;

import com.gartetec.ui.freerecyclerview.BaseItem;

public class TextItem extends BaseItem {
    public final String text;

    public TextItem(String text) {
        this.text = text;
    }
}
