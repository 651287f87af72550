package com.drateno.models.flight;

/**
 * One choice of a filter list: its label and whether it is ticked.
 */
public class FilterItemsModel {
    private final String name;
    private boolean checked;

    public FilterItemsModel(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void toggleChecked() {
        checked = !checked;
    }
}
