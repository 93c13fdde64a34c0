/*
 * One date group of reading history: a date string and the entries under it. HistoryActivity sums
 * the sizes of these lists to decide whether more data exists.
 */
package com.ixnemex.shihua.mine;

import java.util.List;

public class HistoryEntity {

    private String date;
    private List<HistoryItemEntity> items;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<HistoryItemEntity> getItems() {
        return items;
    }

    public void setItems(List<HistoryItemEntity> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "HistoryEntity{" +
                "date='" + date + '\'' +
                ", items=" + items +
                '}';
    }
}
