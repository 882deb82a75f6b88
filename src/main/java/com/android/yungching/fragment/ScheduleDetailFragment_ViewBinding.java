/*
 * Looks up the schedule-detail screen's views in an inflated tree, stores them in the fragment's
 * fields and attaches click handlers that call the fragment's goMap, goCalendar and goDial. The
 * constructor does every lookup at once, so a missing or wrongly typed view fails at bind time
 * rather than later. unbind reverses both steps: it clears the fragment's fields, detaches the
 * three listeners and drops its own view references, and it may succeed only once per instance.
 */
package com.android.yungching.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yungching.progressbar.SmoothProgressBar;
import com.android.yungching.view.ExpandableListView;

import veldedex.housefun.R;

public class ScheduleDetailFragment_ViewBinding implements Unbinder {
    public ScheduleDetailFragment target;

    /**
     * Kept only so unbind can detach the click listeners; each listener holds the fragment, so
     * leaving one set would keep the fragment reachable from its view.
     */
    public View mapView;
    public View calendarView;
    public View dialView;

    public ScheduleDetailFragment_ViewBinding(ScheduleDetailFragment fragment, View source) {
        target = fragment;

        fragment.mScrollView = Utils.findRequiredViewAsType(source, R.id.view_schedule_detail, "field 'mScrollView'", ScrollView.class);
        fragment.mListView = Utils.findRequiredViewAsType(source, R.id.list_schedule, "field 'mListView'", ExpandableListView.class);
        fragment.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.lay_no_data, "field 'mNoDataLayout'", LinearLayout.class);
        fragment.mNoDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'mNoDataText'", TextView.class);
        fragment.mNoDataBtn = Utils.findRequiredViewAsType(source, R.id.no_data_btn, "field 'mNoDataBtn'", Button.class);
        fragment.mTime = Utils.findRequiredViewAsType(source, R.id.txt_schedule_title_detail_time, "field 'mTime'", TextView.class);
        fragment.mLocation = Utils.findRequiredViewAsType(source, R.id.txt_schedule_title_detail_location, "field 'mLocation'", TextView.class);
        fragment.mAgent = Utils.findRequiredViewAsType(source, R.id.txt_schedule_agent_name, "field 'mAgent'", TextView.class);
        fragment.mAgentPhoto = Utils.findRequiredViewAsType(source, R.id.img_schedule_agent_photo, "field 'mAgentPhoto'", ImageView.class);
        fragment.mSmoothProgressBar = Utils.findRequiredViewAsType(source, R.id.smprogressbar, "field 'mSmoothProgressBar'", SmoothProgressBar.class);

        // This view is both a field and a click target, so it is found untyped first and then
        // cast, and the description string names both uses for the error message.
        View view = Utils.findRequiredView(source, R.id.txt_schedule_map, "field 'mScheduleMap' and method 'goMap'");
        fragment.mScheduleMap = Utils.castView(view, R.id.txt_schedule_map, "field 'mScheduleMap'", TextView.class);
        this.mapView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a fast double tap calls goMap once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.goMap();
            }
        });

        // Only the click handler is bound here; no fragment field receives this view.
        view = Utils.findRequiredView(source, R.id.txt_schedule_calendar, "method 'goCalendar'");
        this.calendarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.goCalendar();
            }
        });

        view = Utils.findRequiredView(source, R.id.lay_schedule_agent_dial, "method 'goDial'");
        this.dialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.goDial();
            }
        });
    }

    @Override
    public void unbind() {
        ScheduleDetailFragment fragment = target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a repeated unbind hits the check above and throws.
        target = null;

        fragment.mScrollView = null;
        fragment.mListView = null;
        fragment.mNoDataLayout = null;
        fragment.mNoDataText = null;
        fragment.mNoDataBtn = null;
        fragment.mTime = null;
        fragment.mLocation = null;
        fragment.mAgent = null;
        fragment.mAgentPhoto = null;
        fragment.mSmoothProgressBar = null;
        fragment.mScheduleMap = null;

        // Removing the listener drops the view's reference to the fragment; the stored view fields
        // are nulled only afterwards, so they must still be set at this point.
        this.mapView.setOnClickListener(null);
        this.mapView = null;

        this.calendarView.setOnClickListener(null);
        this.calendarView = null;

        this.dialView.setOnClickListener(null);
        this.dialView = null;
    }
}
