/*
 * RecyclerView adapter that shows a list of icons and marks selected ones with a check view. The
 * list is owned by the caller and flags are set on its items directly. updateData(list) marks the
 * first item, and the id-based overloads leave exactly the items with matching ids marked.
 */
package com.sysavio;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.utils.Utils;

import java.util.List;

import volley.result.data.DIcon;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
	private List<DIcon> mData;
	private Context mContext;

	private OnItemClickLitener mOnItemClickLitener;

	public static interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public GalleryAdapter(Context context) {
		this.mContext = context;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView mCheck;
		SimpleDraweeView mPic;

		public ViewHolder(View arg0) {
			super(arg0);
		}
	}

	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		if (mData != null) {
			// getItemCount returns 0 when mData is null, so binding happens only once data is
			// present.
			Utils.loadImage(holder.mPic, mData.get(position).getName());
		}
		holder.mPic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mOnItemClickLitener !=null){
					// The check view is passed to the listener, not the clicked picture.
					mOnItemClickLitener.onItemClick(holder.mCheck, position);
				}
			}
		});
		if(mData.get(position).isChecked()){
			holder.mCheck.setVisibility(View.VISIBLE);
		}else{
			holder.mCheck.setVisibility(View.GONE);
		}

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int arg1) {
		// Inflated with no parent, so the root layout params from the item XML are not applied.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag, null, false);
		ViewHolder holder = new ViewHolder(view);
		holder.mCheck = (ImageView) view.findViewById(R.id.xuanzhong);
		holder.mPic = (SimpleDraweeView) view.findViewById(R.id.touxiang);
		return holder;
	}

	public void updateData(List<DIcon> mIcon) {
		mData = mIcon;
		// Only the first item is set; other items keep whatever checked flag they already had.
		if(mData!= null && mData.size()!=0 && mData.get(0)!=null){
			mData.get(0).setChecked(true);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Marks the item whose id matches and clears all others. mData must have been set first.
	 */
	public void updateData(DIcon dIcon){
		for(DIcon data:mData){
			if(TextUtils.equals(data.getIconId(),dIcon.getIconId())){
				data.setChecked(true);
			}else{
				data.setChecked(false);
			}
		}
		notifyDataSetChanged();
	}
	public void updateData(String mCurrentIconId) {
		for(DIcon data:mData){
			if(TextUtils.equals(data.getIconId(),mCurrentIconId)){
				data.setChecked(true);
			}else{
				data.setChecked(false);
			}
		}
		notifyDataSetChanged();
	}
	
}
