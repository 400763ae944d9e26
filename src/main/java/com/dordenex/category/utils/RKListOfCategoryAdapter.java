/*
 * Shows category items as ListView rows. Each row is inflated once from the given layout, and its
 * two text views and image view are looked up and cached in a ViewHolder stored as the row's tag,
 * so a recycled row reuses them. Every call fills the row from the item at that position: the menu
 * name and description go into the text views, and the menu logo URL is passed to one shared image
 * loader for the image view.
 */
package com.dordenex.category.utils;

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

/**
 * This Class Used for setting the values to the custom category list 
 * Adpater used to set the Values In the List Using <ListView>
 * @see RKCategoryListPOJO
 * @see RKImageLoader
 */
public class RKListOfCategoryAdapter extends ArrayAdapter<RKCategoryListPOJO> {
	Context context;
	int resource;
	ArrayList<RKCategoryListPOJO> listOfCategories;
	RKImageLoader rkImageLoader;

	/**
	 * Constructor Used Initialize all Variables
	 * @param context
	 * @param resource
	 * @param listOfCategories
	 */
	public RKListOfCategoryAdapter(Context context, int resource,
			ArrayList<RKCategoryListPOJO> listOfCategories) {
		super(context, resource, listOfCategories);
		this.context = context;
		this.resource = resource;
		this.listOfCategories = listOfCategories;

		// A single loader is built per adapter and used for every row's image.
		rkImageLoader = new RKImageLoader(context);
	}

	@Override
	public RKCategoryListPOJO getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public int getPosition(RKCategoryListPOJO item) {
		return super.getPosition(item);
	}

	/**
	 * ViewHolder used to hold the values to the View 
	 */
	class ViewHolder {
		TextView category_valLOCCR,menuDescription_valLOCCR;
		ImageView category_imgLOCCR;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View new_view = convertView;
		ViewHolder holder = null;
		// A null convertView means there is no row to recycle, so one is inflated; otherwise the
		// holder from an earlier call is read back.
		if (new_view == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			new_view = layoutInflater.inflate(resource, null);

			holder = new ViewHolder();
			holder.category_valLOCCR = (TextView) new_view
					.findViewById(R.id.category_valLOCCR);
			holder.category_imgLOCCR = (ImageView) new_view
					.findViewById(R.id.category_imgLOCCR);
			holder.menuDescription_valLOCCR = (TextView) new_view
					.findViewById(R.id.menuDescription_valLOCCR);

			// The tag must be set here because the else branch casts getTag() to ViewHolder.
			new_view.setTag(holder);
		} else {
			holder = (ViewHolder) new_view.getTag();
		}
		// Text is set on every call, recycled rows included, so a reused row does not keep the
		// previous item's name or description.
		holder.category_valLOCCR.setText(listOfCategories.get(position).getrMenuName());
		holder.menuDescription_valLOCCR.setText(listOfCategories.get(position).getrMenuDescription());
		rkImageLoader.DisplayImage(listOfCategories.get(position).getrMenuLogo(),holder.category_imgLOCCR);

		return new_view;
	}
}
