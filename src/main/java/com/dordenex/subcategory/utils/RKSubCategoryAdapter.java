/*
 * Binds a list of RKSubCategoryPOJO rows to list or grid cells, each showing a name, a price and
 * an image that RKImageLoader loads from the row's logo URL. The adapter keeps its own reference
 * to the list it passes to ArrayAdapter, so getView reads the same items the base class counts.
 * Each cell is inflated once from the layout resource and then reused through a ViewHolder kept in
 * the view's tag.
 */
package com.dordenex.subcategory.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenex.R;
import com.dordenex.utils.RKImageLoader;

import java.util.ArrayList;

public class RKSubCategoryAdapter extends ArrayAdapter<RKSubCategoryPOJO>{
	Context context;
	int resource;
	ArrayList<RKSubCategoryPOJO> categoryListPOJOs;
	RKImageLoader rkImageLoader;
	/**
	 * This is user defined adapter class 
	 * @param context
	 * @param resource
	 * @param categoryListPOJOs
	 */
	public RKSubCategoryAdapter(Context context, int resource,
			ArrayList<RKSubCategoryPOJO> categoryListPOJOs) {
		super(context, resource, categoryListPOJOs);
		this.context=context;
		this.resource=resource;
		this.categoryListPOJOs=categoryListPOJOs;
		// One loader per adapter, shared by every cell this adapter binds.
		rkImageLoader = new RKImageLoader(context);
	}
	
	@Override
	public RKSubCategoryPOJO getItem(int position) {
		return super.getItem(position);
	}
	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}
	@Override
	public int getPosition(RKSubCategoryPOJO item) {
		return super.getPosition(item);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View new_view=convertView;
		// A null convertView means no cell is free for reuse, so a new one is inflated and its
		// child views are found once and cached in the holder; a reused cell already carries its
		// holder in its tag.
		if(new_view==null) {
			LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			new_view=inflater.inflate(resource, null);
			holder=new ViewHolder();
			holder.item_valCICR = (TextView)new_view.findViewById(R.id.item_valCICR);
			holder.category_imgCICR= (ImageView) new_view.findViewById(R.id.category_imgCICR);
			holder.item_price_valCICR=(TextView)new_view.findViewById(R.id.item_price_valCICR);
			new_view.setTag(holder);
		}else {
			holder=(ViewHolder)new_view.getTag();
		}
		// Every field is set again even on a reused cell, since that cell still shows the values
		// of the row it held before.
		holder.item_valCICR.setText(categoryListPOJOs.get(position).getrSubMenuName());
		rkImageLoader.DisplayImage(categoryListPOJOs.get(position).getrSubMenuLogo(), holder.category_imgCICR);
		holder.item_price_valCICR.setText(categoryListPOJOs.get(position).getrPrice());
		
		return new_view;
	}
	
	class ViewHolder {
		TextView halfPrice_valSICR;
		TextView item_valCICR;
		ImageView category_imgCICR;
		TextView item_price_valCICR;
	}
}
