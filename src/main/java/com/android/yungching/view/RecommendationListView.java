/*
 * Wraps a list for one recommendation tab, whose kind (OBJECT, NEWS or PAPER) is fixed at
 * construction. The constructor inflates the layout and looks up the progress bar, list and
 * empty-state views. setAdapter then attaches the list and registers the empty-state layout as the
 * list's empty view, and setCustomView fills that layout's text and button according to the kind.
 * The search buttons log a click record and then cast the context to MainActivity to switch to a
 * map fragment, so those buttons work only with a MainActivity context. The listener setters
 * forward to the list when it exists.
 */
package com.android.yungching.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.yungching.activity.MainActivity;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.fragment.MapFragment;
import com.android.yungching.fragment.MenuFragment;
import com.android.yungching.progressbar.SmoothProgressBar;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.Utils;

import veldedex.housefun.R;

public class RecommendationListView extends FrameLayout {

    /**
     * Kinds accepted by the constructor; setCustomView configures the empty state only for these
     * three values and leaves it untouched for any other value.
     */
    public static final int OBJECT = 0;
    public static final int NEWS = 1;
    public static final int PAPER = 2;

    private int type;
    private boolean active;
    private boolean refreshing;

    /**
     * Used for inflation, string lookup and click logging; search and goStore cast it to
     * MainActivity.
     */
    private Context context;

    private BaseAdapter adapter;

    SmoothProgressBar progressBar;
    @Nullable
    ListView listView;
    @Nullable
    LinearLayout noDataLayout;
    @Nullable
    TextView noDataText;
    @Nullable
    Button noDataBtn;

    /**
     * Click handler for the logged-out PAPER empty state. setCustomView reads it when it runs, so
     * it must be set beforehand to take effect.
     */
    private OnClickListener onLoginClick;
    private ViewGroup mNewsHeader;

    public RecommendationListView(Context context, int type) {
        super(context);
        this.type = type;
        this.context = context;
        active = false;
        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the returned view is this FrameLayout and the lookups below
        // search the inflated children under it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_wisdom_recommad_list, this, true);

        progressBar = view.findViewById(R.id.smprogressbar);
        listView = view.findViewById(R.id.list);
        noDataLayout = view.findViewById(R.id.lay_no_data);
        noDataText = view.findViewById(R.id.no_data_text);
        noDataBtn = view.findViewById(R.id.no_data_btn);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // A null adapter is stored but not attached, so the list keeps whatever adapter and empty
        // view it already had.
        if (adapter != null) {
            listView.setAdapter(adapter);
            // The list toggles noDataLayout itself: it is shown while the adapter reports no items
            // and hidden otherwise.
            listView.setEmptyView(noDataLayout);
        }
    }

    /**
     * The OBJECT and NEWS cases log a click and open the map through search. The PAPER case checks
     * login only when this method runs, so a later login or logout is not reflected until it is
     * called again.
     */
    public void setCustomView() {
        switch (type) {
            case RecommendationListView.OBJECT:
                noDataText.setText(context.getText(R.string.empty_wisdom_recommend_house));
                noDataBtn.setText(context.getText(R.string.btn_search_list));
                noDataBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GA4RecordDataFormat ga4 = new GA4RecordDataFormat();
                        ga4.setEventName("click_item");
                        ga4.setScreenName("會員 | i+智慧推薦 | 買屋");
                        ga4.setScreenClass("/memberyc/iplus/house/list");
                        ga4.setEventCategory("app_memberyc_center_event");
                        ga4.setBlockName("app_myiplus_house");
                        ga4.setTerm("物件推薦");
                        FirebaseEventUtils.logClick(context, ga4);
                        search();
                    }
                });
                break;
            case RecommendationListView.NEWS:
                noDataText.setText(context.getText(R.string.empty_wisdom_recommend_news));
                noDataBtn.setText(context.getText(R.string.btn_search_list));
                noDataBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GA4RecordDataFormat ga4 = new GA4RecordDataFormat();
                        ga4.setEventName("click_item");
                        ga4.setScreenName("會員 | i+智慧推薦 | 新聞");
                        ga4.setScreenClass("/memberyc/iplus/news");
                        ga4.setEventCategory("app_memberyc_center_event");
                        ga4.setBlockName("app_myiplus_news");
                        ga4.setTerm("買屋逛逛");
                        FirebaseEventUtils.logClick(context, ga4);
                        search();
                    }
                });
                break;
            case RecommendationListView.PAPER:

                if (Utils.isLogin(context)) {
                    noDataText.setText(context.getText(R.string.empty_wisdom_recommend_paper));
                    noDataBtn.setText(context.getText(R.string.btn_search_store));
                    noDataBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GA4RecordDataFormat ga4 = new GA4RecordDataFormat();
                            ga4.setEventName("click_item");
                            ga4.setScreenName("會員 | i+智慧推薦 | 快報");
                            ga4.setScreenClass("/memberyc/iplus/express");
                            ga4.setEventCategory("app_memberyc_center_event");
                            ga4.setBlockName("app_myiplus_express");
                            ga4.setTerm("登入");
                            FirebaseEventUtils.logClick(context, ga4);
                            goStore();
                        }
                    });
                } else {
                    noDataText.setText(context.getText(R.string.login_paper));
                    noDataBtn.setText(context.getText(R.string.dialog_im_button));
                    // Passes on whatever setOnLoginClick stored; if nothing was stored, the button
                    // gets a null listener and clicks do nothing.
                    noDataBtn.setOnClickListener(onLoginClick);
                }
        }
    }

    /**
     * Replaces the main content with a new MapFragment, then asks the menu fragment to reset its
     * items and update its info. goStore follows the same steps and differs only in the numeric
     * code passed to switchContent.
     */
    private void search() {
        MainActivity mainActivity = (MainActivity) context;
        mainActivity.switchContent(MapFragment.newInstance(null), 1404, 0, 8, false);

        MenuFragment menuFragment = mainActivity.getMenuFragment();
        menuFragment.resetMenuItem();
        menuFragment.updateMenuInfo();
    }

    private void goStore() {
        MainActivity mainActivity = (MainActivity) context;
        mainActivity.switchContent(MapFragment.newInstance(null), 1408, 0, 8, false);

        MenuFragment menuFragment = mainActivity.getMenuFragment();
        menuFragment.resetMenuItem();
        menuFragment.updateMenuInfo();
    }

    /**
     * Sets the empty-state visibility directly; the list's empty-view handling can change it again
     * when the adapter data changes.
     */
    public void setNoDataLayout(int visibility) {
        if (noDataLayout != null) {
            noDataLayout.setVisibility(visibility);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (listView != null) {
            listView.setOnItemClickListener(listener);
        }
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        if (listView != null) {
            listView.setOnItemLongClickListener(listener);
        }
    }

    /**
     * Besides storing the listener, it logs the same express-login click record that the logged-in
     * PAPER button sends, at the moment the listener is set rather than on a click.
     */
    public void setOnLoginClick(View.OnClickListener onLoginClick) {
        this.onLoginClick = onLoginClick;

        GA4RecordDataFormat ga4 = new GA4RecordDataFormat();
        ga4.setEventName("click_item");
        ga4.setScreenName("會員 | i+智慧推薦 | 快報");
        ga4.setScreenClass("/memberyc/iplus/express");
        ga4.setEventCategory("app_memberyc_center_event");
        ga4.setBlockName("app_myiplus_express");
        ga4.setTerm("登入");
        FirebaseEventUtils.logClick(context, ga4);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        if (listView != null) {
            listView.setOnScrollListener(onScrollListener);
        }
    }

    /**
     * Posts the change to the progress bar's message queue, so the visibility update runs on the
     * UI thread even when this is called from another thread.
     */
    public void setRefreshing(final boolean refreshing) {
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    public int getType() {
        return type;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
