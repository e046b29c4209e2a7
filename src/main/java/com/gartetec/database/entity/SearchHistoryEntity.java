/*
 * Hotel recent-search rows. The constructor snapshots an autocompletion item as its name, its full
 * JSON and the current time. save replaces any row with the same name in one batch, and toItems
 * turns loaded rows back into autocompletion items for a list.
 */
package com.gartetec.database.entity;

import android.content.Context;

import app.database.DatabaseHelper;
import app.database.DbEntity;
import app.database.SqlBatch;
import app.servicetype.JsonUtils;

import com.gartetec.lightdao.annotation.Column;
import com.gartetec.lightdao.annotation.Table;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.hotelhandler.GetAutoCompletion;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店城市页的最近搜索记录：保存选中的联想结果
 */
@Table(name = SearchHistoryEntity.TABLE_NAME)
public class SearchHistoryEntity extends DbEntity {

    public static final String TABLE_NAME = "hotel_search_history";

    @Column(name = "name")
    public String name;
    @Column(name = "content")
    public String content; // 联想结果的 json
    @Column(name = "lastModifyDt")
    public long lastModifyDt;

    public SearchHistoryEntity() {}

    public SearchHistoryEntity(GetAutoCompletion.AutoCompletionList item) {
        name = item.name;
        content = JsonUtils.toJson(item);
        // Wall-clock milliseconds at construction, not at save.
        lastModifyDt = System.currentTimeMillis();
    }

    /**
     * 保存一条记录，同名的旧记录被替换
     */
    public static boolean save(Context context, SearchHistoryEntity entity) {
        SqlBatch batch = new SqlBatch();
        // Rows are matched by name alone, so of two items with the same name but different
        // content, only the last one saved is kept.
        batch.deleteWhere(SearchHistoryEntity.class, "name=?", entity.name);
        batch.add(entity);
        return DatabaseHelper.getInstance(context).executeBatch(batch);
    }

    public static ArrayList<BaseItem> toItems(List<SearchHistoryEntity> entities) {
        ArrayList<BaseItem> items = new ArrayList<>();
        for (SearchHistoryEntity entity : entities) {
            // Each item is rebuilt from content alone, so the name and time columns are not read
            // here; the list keeps the input order.
            items.add(JsonUtils.fromJson(entity.content, GetAutoCompletion.AutoCompletionList.class));
        }
        return items;
    }

}
