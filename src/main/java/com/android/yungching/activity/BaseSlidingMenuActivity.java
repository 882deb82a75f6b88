package com.android.yungching.activity;

import com.android.yungching.viewmodel.ActivityEvent;

import org.codehaus.jackson.map.ObjectMapper;

public abstract class BaseSlidingMenuActivity extends BaseActivity {
    private static ObjectMapper sMapper;

    /**
     * Title resource fixed by the subclass constructor.
     */
    protected final int mTitleRes;

    // the top fragment: it gets the options-menu clicks and the back presses
    protected ActivityEvent mActivityEvent;

    public BaseSlidingMenuActivity(int titleRes) {
        mTitleRes = titleRes;
    }

    /**
     * Created on first use and then shared by every subclass instance.
     */
    protected static ObjectMapper getMapper() {
        if (sMapper == null) {
            sMapper = new ObjectMapper();
        }
        return sMapper;
    }
}
