/*
 * Shows a full-screen keyword search dialog: it queries an autocomplete service as the user types,
 * lists the returned keywords, and reports the chosen keyword to a SearchListener. Text changes go
 * from onTextChanged to sendRequest, which either clears the list or calls fetchData. The async
 * response then replaces mData and refreshes the adapter. The needAutoComplete flag is shared by
 * the text watcher, onActivityCreated and onObjectClick, so text set by code clears the
 * suggestions instead of starting a lookup. The SearchObject supplies the region for each query
 * and receives the final keyword when OK is tapped.
 */
package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.adapter.search.SearchKeywordAdapter;
import com.android.yungching.data.api.ResGeneric;
import com.android.yungching.data.api.search.objects.Keyword;
import com.android.yungching.data.api.search.response.ResKeywordData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.SearchObject;
import com.android.yungching.data.enum_.ClickType;
import com.android.yungching.listener.SearchListener;
import com.android.yungching.listener.YCAdapterListener;
import com.android.yungching.utils.Utils;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

/**
 * Suppresses the hardware-identifier lint warning raised by reading ANDROID_ID as the fallback
 * device id in fetchData.
 */
@SuppressLint("HardwareIds")
public class SearchKeywordFragment extends DialogFragment implements YCAdapterListener {

    private SearchListener mListener;

    private SearchKeywordAdapter mAdapter;

    /**
     * Replaced wholesale by each successful response, so it can become whatever the response
     * holds, including null; clear() recreates the list in that case.
     */
    private List<Keyword> mData = new ArrayList<>();

    private RecyclerView mRecyclerView;

    private EditText mEdit;

    /**
     * Passed back unchanged to the listener and kept across recreation together with the search
     * object.
     */
    private int mPosition;

    private SearchObject mSearchObject;

    /**
     * False means the next text change came from code and must not start a lookup. Every text
     * change sets it back to true, so only the first change after a programmatic setText is
     * skipped.
     */
    private boolean needAutoComplete = false;

    /**
     * Holds only the latest autocomplete request, so fetchData can cancel it before starting
     * another.
     */
    private Call<ResGeneric<ResKeywordData>> mCall;

    public SearchKeywordFragment() {
    }

    /**
     * Empties the suggestion list and pushes it with a blank keyword to the adapter, if the
     * adapter exists yet.
     */
    private void clear() {
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        if (mAdapter != null) {
            mAdapter.dataChange(mData, "");
        }
    }

    /**
     * Returns without a request when the fragment is detached, since the preference reads and the
     * response handler need the activity.
     */
    private void fetchData(final String keyword) {
        if (getActivity() == null) {
            return;
        }

        String token = Utils.getDataFromSharedPreference(getActivity(),
                "PREF_KEY_MEMBER_TOKEN", "");
        String uuid = Utils.getDataFromSharedPreference(getActivity(),
                "PREF_KEY_UUID", Settings.Secure.getString(
                        getActivity().getBaseContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID));

        // Search type 1 queries by county or district. When both are blank it becomes type 2, and
        // the county is built from the MRT station name instead. For example, a four-character
        // station name gives a county formatted from its first two characters. A name of two
        // characters or fewer leaves the county blank for the default below.
        String county = mSearchObject.getCounty();
        String area = mSearchObject.getDistrict();
        int searchType = 1;
        if (StringUtils.isBlank(county) && StringUtils.isBlank(area)) {
            searchType = 2;
            String stationName = mSearchObject.getMrt();
            if (StringUtils.isNotBlank(stationName)
                    && stationName.length() > 2) {
                county = getString(R.string.keyword_mrt_county,
                        stationName.substring(0, 2));
            }
        }
        // A county or district that is still blank falls back to a fixed default literal, so the
        // request always carries both values.
        if (StringUtils.isBlank(county)) {
            county = "台北市";
        }
        if (StringUtils.isBlank(area)) {
            area = "不限";
        }

        // Cancelling and dropping the previous call keeps mCall pointing at the request for the
        // newest text.
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }
        mCall = DataProvider.getInstance().getServerAPI().autoComplete(
                "Inquire", token, uuid, 1, searchType,
                county, area, keyword);
        mCall.enqueue(new ResponseHandler<ResKeywordData>(getActivity(),
                getViewLifecycleOwner(),false) {

            @Override
            public void onSuccess(ResKeywordData response) {
                // The adapter receives the keyword that produced these results, not whatever the
                // text box holds by the time the response arrives.
                mData = response.getKeywords();
                if (mAdapter != null) {
                    mAdapter.dataChange(mData, keyword);
                }
            }

            @Override
            public void onCompleted(boolean isSucceedHttpRequest, boolean isCancelled) {
            }

        });
    }

    /**
     * Fields are set directly rather than through arguments. Position and searchObject survive
     * recreation through onSaveInstanceState, but the listener does not, which is why the OK
     * handler checks it for null.
     */
    public static SearchKeywordFragment newInstance(SearchListener listener,
                                                    int position, SearchObject searchObject) {
        SearchKeywordFragment instance = new SearchKeywordFragment();
        instance.mPosition = position;
        instance.mListener = listener;
        instance.mSearchObject = searchObject;
        return instance;
    }

    /**
     * Blank or whitespace-only text clears the list instead of querying.
     */
    private void sendRequest(final String text) {
        if (StringUtils.isNotBlank(text)) {
            fetchData(text);
        } else {
            clear();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The layout manager and adapter are set up here, after onCreateView has found the
        // RecyclerView.
        if (getActivity() != null && mRecyclerView != null) {

            LinearLayoutManager layoutMgr = new LinearLayoutManager(getActivity());
            layoutMgr.setOrientation(OrientationHelper.VERTICAL);
            mRecyclerView.setLayoutManager(layoutMgr);

            mAdapter = new SearchKeywordAdapter(getActivity(), this);
            mRecyclerView.setAdapter(mAdapter);

        }

        // The flag is lowered first so that setting the stored keyword clears suggestions instead
        // of querying; the cursor is then placed after the last character.
        if (mEdit != null) {
            needAutoComplete = false;
            mEdit.setText(mSearchObject.getKeyword());
            final int length = mEdit.getText().length();
            mEdit.setSelection(length);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mPosition = savedInstanceState.getInt("position");
            mSearchObject = (SearchObject) savedInstanceState.getSerializable("searchObject");
        }
        setStyle(STYLE_NO_TITLE, R.style.Theme_Yc_yellow);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", mPosition);
        outState.putSerializable("searchObject", mSearchObject);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Window settings are applied before inflation, because requestFeature must run before any
        // content is added to the window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
            WindowCompat.setDecorFitsSystemWindows(getDialog().getWindow(), false);
        }
        View result = inflater.inflate(R.layout.view_search_keyword,
                container);
        View back = result.findViewById(R.id.img_back);
        back.setOnClickListener(v -> dismiss());
        // Hidden until there is text. Tapping it sets empty text, which, with the flag raised,
        // goes through sendRequest to clear().
        final ImageView clear = result.findViewById(R.id.img_clear);
        clear.setVisibility(View.GONE);
        clear.setOnClickListener(v -> mEdit.setText(""));
        mRecyclerView = result.findViewById(R.id.recycler_keyword);
        mEdit = result.findViewById(R.id.edit_keyword);
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Queries only for text typed after the flag was raised; text set by code clears
                // the list instead.
                if (needAutoComplete) {
                    sendRequest(s.toString());
                } else {
                    clear();
                }
                needAutoComplete = true;
                clear.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        TextView ok = result.findViewById(R.id.btn_search_ok);
        // Writes the typed text into the shared search object, notifies the listener with the
        // position and a fixed 0, then closes the dialog.
        ok.setOnClickListener(v -> {
            String keyword = mEdit.getText().toString();
            mSearchObject.setKeyword(keyword);
            if (mListener != null) {
                mListener.onSearchResult(keyword, mPosition, 0);
            }
            dismiss();
        });
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * 目前只有點選關鍵字的callback
     */
    @Override
    public void onObjectClick(Object data, ClickType type) {
        // Lowering the flag makes the following setText clear the list instead of searching again
        // for the chosen keyword. The data is cast to Keyword whatever the click type is.
        needAutoComplete = false;
        Keyword keyword = (Keyword) data;
        if (mEdit != null) {
            mEdit.setText(keyword.getKeyword());
            final int length = mEdit.getText().length();
            mEdit.setSelection(length);
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog over the whole screen and draws it behind transparent status and
        // navigation bars. It then asks for insets to be dispatched again so the views can apply
        // them.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();

            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);

            WindowCompat.setDecorFitsSystemWindows(getDialog().getWindow(), false);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            if (window.getDecorView() != null) {
                ViewCompat.requestApplyInsets(window.getDecorView());
            }

        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
