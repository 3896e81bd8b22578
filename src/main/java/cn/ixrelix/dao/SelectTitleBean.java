/*
 * Keeps the state of one titled picker: display strings in list, matching data items in dataList,
 * the chosen index and text, and the OptionDialog that shows them. getSelectData reads dataList at
 * selectPosition, so both lists are expected to share indexes.
 */
package cn.ixrelix.dao;

import cn.ixrelix.view.dialog.OptionDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectTitleBean<T> {
    private String title;
    private String select;
    /**
     * Defaults to 0, so getSelectData returns the first data item whenever dataList is not empty,
     * even before setSelectPosition is called.
     */
    private int selectPosition;
    private OptionDialog dialog;
    /**
     * Both lists start empty rather than null; setList and setDataList replace them by reference.
     */
    private List<String> list = new ArrayList<>();
    private List<T> dataList = new ArrayList<>();

    /**
     * The data entry at the selected position, or null before anything was selected.
     */
    public T getSelectData() {
        // Any index outside 0 to size minus one gives null; with three data items, -1 or 3 returns
        // null while 2 returns the third item.
        if (selectPosition < 0 || selectPosition >= dataList.size()) {
            return null;
        }
        return dataList.get(selectPosition);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public OptionDialog getDialog() {
        return dialog;
    }

    public void setDialog(OptionDialog dialog) {
        this.dialog = dialog;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }
}
