/*
 * Shows building agents in a RecyclerView. Each row binds the agent's name, office and section, a
 * circular avatar, a vaccine badge, and message and phone buttons. The list is replaced wholesale
 * through dataChange, which redraws every row; until the first call the adapter reports zero rows.
 * Button taps go to the YCAdapterListener with the agent at the holder's current position and a
 * ClickType that names the button.
 */
package com.android.yungching.adapter.building;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.data.api.building.objects.BuildingAgent;
import com.android.yungching.data.enum_.ClickType;
import com.android.yungching.im.CircleTransform;
import com.android.yungching.listener.YCAdapterListener;
import com.android.yungching.utils.ImageUtils;
import com.squareup.picasso.Picasso;

import veldedex.housefun.R;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BuildingAgentAdapter extends RecyclerView.Adapter<BuildingAgentAdapter.ViewHolder> {
	private Context mContext;
	private YCAdapterListener mListener;
	private List<BuildingAgent> mData;

	public BuildingAgentAdapter(Context context, YCAdapterListener listener) {
		mContext = context;
		mListener = listener;
	}

	/**
	 * Keeps the caller's list reference as is, with no copy, so later edits to that list show only
	 * after another call here or another notify.
	 */
	public void dataChange(List<BuildingAgent> data) {
		mData = data;
		notifyDataSetChanged();
	}

	public BuildingAgent getItem(int position) {
		if (mData == null) {
			return null;
		}
		// Returns null before any data is set; an index outside the list throws, as List.get does.
		return mData.get(position);
	}

	@Override
	public int getItemCount() {
		if (mData == null)
			return 0;
		return mData.size();
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		// Binding assumes dataChange has already set a non-null list, because getItemCount is 0
		// until then.
		BuildingAgent obj = mData.get(position);
		holder.name.setText(obj.getName());
		holder.office.setText(obj.getOffice());
		holder.section.setText(obj.getSection());

		if (mContext != null) {
			//預設大頭照
			Bitmap defaultPhoto = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.avatar);
			// The default avatar is decoded and circle-cropped on each bind. The same drawable
			// then serves as Picasso's placeholder, as its error image and as the no-photo
			// fallback, so every row shows the same round default.
			defaultPhoto = new CircleTransform().transform(defaultPhoto);
			BitmapDrawable placeHolderDrawable = new BitmapDrawable(mContext.getResources(), defaultPhoto);

			if (StringUtils.isNotBlank(obj.getPic())) {
				int width = R.dimen.building_agent_cover_size;
				int height = R.dimen.building_agent_cover_size;
				// Picasso loads the sized photo URL, shows the round placeholder while loading or
				// on failure, and crops the result to a circle before putting it into the avatar
				// view.
				Picasso.get().load(ImageUtils.getPhotoURL(mContext, obj.getPic(), width, height))
						.placeholder(placeHolderDrawable)
						.error(placeHolderDrawable)
						.transform(new CircleTransform())
						.into(holder.cover);
			} else {
				// With a blank photo field the round default is set as the view's background and
				// Picasso is skipped.
				holder.cover.setBackground(placeHolderDrawable);
			}
		}

		// The agent is looked up at click time through getAdapterPosition instead of the bound
		// position, so a row that moved after binding still reports the agent it now shows.
		holder.message.setOnClickListener(v -> mListener.onObjectClick(mData.get(holder.getAdapterPosition()), ClickType.AGENT_MESSAGE));
		holder.phone.setOnClickListener(v -> mListener.onObjectClick(mData.get(holder.getAdapterPosition()), ClickType.AGENT_PHONE));

		// 疫苗標示
		holder.vaccineBadge.setVisibility((StringUtils.isNotBlank(mData.get(holder.getAdapterPosition()).getVaccine() ) && mData.get(holder.getAdapterPosition()).getVaccine().equals("1")) ? View.VISIBLE : View.GONE);
	}

	@NonNull
	@Override
	public BuildingAgentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_building_agent, parent, false);
		return new BuildingAgentAdapter.ViewHolder(view);
	}

	/**
	 * Looks up the row's views once when the holder is created, so later binds skip findViewById.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView name;
		TextView office;
		TextView section;
		ImageView cover;
		/**
		 * The phone and message entries are whole layouts used as tap targets; onBindViewHolder
		 * wires their listeners.
		 */
		RelativeLayout phone;
		RelativeLayout message;
		ImageView vaccineBadge;

		public ViewHolder(View view) {
			super(view);

			name = view.findViewById(R.id.txt_list_building_agent_name);
			office = view.findViewById(R.id.txt_list_building_agent_office);
			section = view.findViewById(R.id.txt_list_building_agent_section);
			cover = view.findViewById(R.id.img_building_agent_avatar);
			phone = view.findViewById(R.id.lay_list_building_agent_phone);
			message = view.findViewById(R.id.lay_list_building_agent_msg);
			vaccineBadge = view.findViewById(R.id.img_vaccine_proved);
		}
	}
}
