/*
 * Models one selectable location entry with an id, a display name, a click type, a check flag and
 * a drawable icon. The icon is chosen once, in the constructor, from the type and id. SEARCH_LINE
 * entries look their id up in one table, SEARCH_MRT entries look it up in another, and any other
 * type keeps icon 0. Later setName or setType calls do not recompute the icon.
 */
package com.android.yungching.data.search;

import com.android.yungching.data.enum_.ClickType;

import veldedex.housefun.R;

public class SearchLocation {
    private String id;
    private String name;
    private ClickType type;
    /**
     * Holds a drawable resource id, or 0 when no icon applies.
     */
    private int icon;
    /**
     * The selection flag is false on construction and changes only through setCheck.
     */
    private boolean isCheck;

    public SearchLocation(ClickType type, String name, String id) {
        icon = 0;
        isCheck = false;
        setup(type, name, id);
    }

    /**
     * Both switches compare id as a String, so a null id throws a NullPointerException for
     * SEARCH_LINE and SEARCH_MRT types. An unknown id sets the icon to 0, e.g. a SEARCH_LINE entry
     * with id "Z9" gets 0. Because id has no setter, the icon chosen here stays consistent with it
     * unless setIcon is called.
     */
    private void setup(ClickType type, String name, String id) {
        this.id = id;
        this.type = type;
        this.name = name;
        if (type == ClickType.SEARCH_LINE) {
            switch (id) {
                case "L0":
                    setIcon(R.drawable.ic_mrt_ks_green);
                    break;
                case "B5":
                    setIcon(R.drawable.ic_mrt_ks_orange);
                    break;
                case "B4":
                    setIcon(R.drawable.ic_mrt_ks_red);
                    break;
                case "A0":
                    setIcon(R.drawable.ic_mrt_tp_br);
                    break;
                case "B8":
                    setIcon(R.drawable.ic_mrt_tp_y);
                    break;
                case "B9":
                    setIcon(R.drawable.ic_mrt_tp_lg);
                    break;
                case "C3":
                    setIcon(R.drawable.ic_mrt_tp_r);
                    break;
                case "C4":
                    setIcon(R.drawable.ic_mrt_tp_g);
                    break;
                case "C5":
                    setIcon(R.drawable.ic_mrt_tp_o);
                    break;
                case "B0":
                    setIcon(R.drawable.ic_mrt_tp_bl);
                    break;
                case "B2":
                    setIcon(R.drawable.ic_mrt_tc_green);
                    break;
                case "C1":
                    setIcon(R.drawable.ic_mrt_ty_airport);
                    break;
                default:
                    setIcon(0);
                    break;
            }
        } else if (type == ClickType.SEARCH_MRT) {
            // Here id is matched against full-text keys rather than the two-character codes used
            // for SEARCH_LINE.
            switch (id) {
                case "高雄捷運":
                    setIcon(R.drawable.ic_mrt_ks);
                    break;
                case "台北捷運":
                    setIcon(R.drawable.ic_mrt_tp);
                    break;
                case "台中捷運":
                    setIcon(R.drawable.ic_mrt_tc);
                    break;
                case "桃園捷運":
                    setIcon(R.drawable.ic_mrt_ty);
                    break;
                default:
                    setIcon(0);
                    break;
            }
        }
    }

    public int getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ClickType getType() {
        return type;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Public, so callers may replace the icon the constructor chose.
     */
    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(ClickType type) {
        this.type = type;
    }
}
