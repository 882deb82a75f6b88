/*
 * LM types, each pairing an integer id with a title string resource. The two static lookups map an
 * id to its type or to its title.
 */
package com.android.yungching.data.enum_;

import androidx.annotation.StringRes;

import veldedex.housefun.R;

public enum LMType {

    DEFAULT(0, R.string.fragment_sell_lm_title_default),
    DIRECT(1, R.string.fragment_sell_lm_title_direct),
    AFFILIATE(2, R.string.fragment_sell_lm_title_affiliate);

    int id;
    int title;

    LMType(int id, @StringRes int title) {

        this.id = id;
        this.title = title;
    }

    public int getId() {

        return id;
    }

    public int getTitleRes() {

        return title;
    }

    /**
     * A linear search over values(); an unknown id such as 5 gives DEFAULT, never null.
     */
    public static LMType getTypeById(int id) {

        for (LMType type : values()) {

            if (type.getId() == id)
                return type;
        }

        return DEFAULT;
    }

    /**
     * The same search as getTypeById but returns the title resource, so an unknown id yields
     * DEFAULT's title.
     */
    public static int getTitleById(int id) {

        for (LMType type : values()) {

            if (type.getId() == id)
                return type.getTitleRes();
        }

        return DEFAULT.getTitleRes();
    }
}
