package com.zallelia.klivet.Modal;

import java.util.List;

/**
 * One section of the scientific program: its title (a day) and its rows (time and talk).
 */
public class ModelSectionItem {

    public String title;
    public List<String> rows;

    public ModelSectionItem(String title, List<String> rows) {
        this.title = title;
        this.rows = rows;
    }
}
