/*
 * Lists rendered photos. Each row shows its image and a label made of the 1-based position, the
 * total and the room type, for example "1 / 3 " plus the room type for the first of three. A tap
 * on the image passes the position and the item to the registered listener. The data is replaced
 * as a whole through setData or clearData, and each triggers a full refresh.
 */
package com.android.yungching.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.data.RawRenderPhoto;
import com.squareup.picasso.Picasso;

import veldedex.housefun.R;

import java.util.ArrayList;

public class AiRenderPhotoListAdapter extends RecyclerView.Adapter<AiRenderPhotoListAdapter.ViewHolder> {
    private ArrayList<RawRenderPhoto.RenderPhoto> data = new ArrayList<>();
    private Activity activity;
    //interface
    public interface OnItemClickListener{
        void onAiPhotoClick(int position,RawRenderPhoto.RenderPhoto renderPhoto);
    }
    //interface實做Listener
    private AiRenderPhotoListAdapter.OnItemClickListener itemClickListener;
    public AiRenderPhotoListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void clearData(){
        // A new list is assigned rather than clearing the old one, so a list previously passed to
        // setData or returned by getData is left unchanged.
        data = new ArrayList<>();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    public void setData(ArrayList<RawRenderPhoto.RenderPhoto> data) {
        // The caller's list is kept by reference, so later outside edits appear as rows are bound
        // again.
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ai_photo, parent, false);
        return new ViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RawRenderPhoto.RenderPhoto renderPhoto = data.get(position);
        // The placeholder is shown until Picasso delivers the photo.
        Picasso.get().load(renderPhoto.getPhotoUrl()).placeholder(R.drawable.img_defaulthouse).into(holder.img_ai_photo);
        // 顯示為 1 起算的位置
        holder.tv_ai_photo_position.setText(((position + 1) + " / " + data.size() + " " + renderPhoto.getRoomType()));
        // The handler captures this row's position and item at bind time. setData and clearData
        // both call notifyDataSetChanged, which rebinds rows with fresh values.
        holder.img_ai_photo.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onAiPhotoClick(position, renderPhoto);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_ai_photo;
        private TextView tv_ai_photo_position;
        public ViewHolder(View itemView) {
            super(itemView);
            img_ai_photo = itemView.findViewById(R.id.img_ai_photo);
            tv_ai_photo_position = itemView.findViewById(R.id.tv_ai_photo_position);
        }
        //暫時用不到
        public void bind(RawRenderPhoto.RenderPhoto item){

        }


    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<RawRenderPhoto.RenderPhoto> getData() {
        return data;
    }

    public void setOnItemClickListener(AiRenderPhotoListAdapter.OnItemClickListener listener){
        this.itemClickListener = listener;
    }

}
