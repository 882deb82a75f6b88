/*
 * Lists rating questions, each row showing a title and a RatingBar bound to the question's level.
 * setData stores the list and fills answers with the same Question references, so a rating written
 * through answers is also seen in objects and in getData. getView recycles rows through
 * ObjectViewHolder, stores the row position on the RatingBar tag, and filters touches so that only
 * a near-stationary tap reaches the bar. A user rating sets the question's level, shows the
 * matching description and posts a RatingEvent on the bus.
 */
package com.android.yungching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.RatingEvent;
import com.android.yungching.data.api.buy.objects.Question;
import com.google.android.gms.analytics.Tracker;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

public class RatingListAdapter extends BaseAdapter {

    private List<Question> objects = new ArrayList<>();
    /**
     * Holds the same Question objects as objects after setData; the change listener looks
     * questions up here by position.
     */
    private ArrayList<Question> answers = new ArrayList<>();
    private LayoutInflater mInflater;
    protected Tracker mTracker;
    private String mServiceNo;
    private int mColor;
    private String[] mDescArray;

    public RatingListAdapter(Context context, Tracker tracker, String serviceNo) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mTracker = tracker;
        mServiceNo = serviceNo;
        mColor = ContextCompat.getColor(context, R.color.text_gray_78);
        mDescArray = context.getResources().getStringArray(R.array.rating_desc);
    }

    @Override
    public int getCount() {
        return objects != null ? objects.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        return objects != null ? objects.get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    public ArrayList<Question> getData() {
        ArrayList<Question> list = new ArrayList<>();
        if (objects != null) {
            list .addAll(objects);
        }
        return list;
    }

    /**
     * A null list keeps the current data and answers but still notifies the view.
     */
    public void setData(List<Question> newList) {
        if (newList != null) {
            objects = newList;
            answers.clear();
            answers.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int pos, View view, ViewGroup vparent) {
        ObjectViewHolder viewHolder;
        final int position = pos;
        Question questionObj = objects.get(pos);
        if (view == null) {
            viewHolder = new ObjectViewHolder();
            view = mInflater.inflate(R.layout.list_item_rating, vparent, false);
            viewHolder.ratingBar = (RatingBar) view.findViewById(R.id.bar_rating_list);
            viewHolder.title = (TextView) view.findViewById(R.id.txt_rating_list_title);
            viewHolder.desc = (TextView) view.findViewById(R.id.txt_rating_list_desc);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ObjectViewHolder) view.getTag();
        }
        if (viewHolder != null) {
            viewHolder.title.setText(questionObj.getTitle());
            viewHolder.ratingBar.setRating(questionObj.getLevel());
            // The tag carries the row position to the change listener, because a recycled bar may
            // show a different row on each bind.
            viewHolder.ratingBar.setTag(position);
            viewHolder.ratingBar.setOnTouchListener(new View.OnTouchListener() {
                private float downXValue;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean canScroll = false;
                    // DOWN is not consumed, so the bar still sees the press start; returning true
                    // on later events hides them from the bar.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downXValue = event.getX();
                    } else {
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            canScroll = true; // to disable touchieness of ratingbar control
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            float currentX = event.getX();
                            float moved;
                            // moved is the absolute horizontal distance. For example, down at
                            // x=100 and up at x=104 gives 4, which passes to the bar as a tap,
                            // while up at x=115 gives 15 and is consumed.
                            if (currentX < downXValue) {
                                moved = downXValue - currentX;
                            } else if (currentX > downXValue) {
                                moved = currentX - downXValue;
                            } else {
                                moved = 0;
                            }
                            if (moved >= 10) {
                                canScroll = true; // to disable touchieness of ratingbar control
                            }
                        }
                    }
                    return canScroll;
                }
            });
            // The listener is attached once per bar and kept when the row is recycled; it reads
            // the position from the tag, not from this call.
            if (viewHolder.ratingBar.getOnRatingBarChangeListener() == null) {
                viewHolder.ratingBar.setOnRatingBarChangeListener((RatingBar ratingBar, float rating, boolean fromUser) -> {
                    if (fromUser) {
                        Question question = answers.get((Integer) ratingBar.getTag());
                        // The rating is truncated to an int, so 3.5 becomes 3, and that level
                        // indexes mDescArray.
                        int level = (int) rating;
                        question.setLevel(level);
                        viewHolder.desc.setText(mDescArray[level]);
                        viewHolder.desc.setTextColor(mColor);
                        BusProvider.getInstance().post(new RatingEvent());
                    }
                });
            }
        }
        return view;
    }

    public ArrayList<Question> getAnswers() {
        return answers;
    }

    public static class ObjectViewHolder {
        TextView title, desc;
        RatingBar ratingBar;
    }
}
