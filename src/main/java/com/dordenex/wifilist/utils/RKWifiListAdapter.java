/*
 * Renders each RKWifiListPOJO as a row showing its SSID without the prefix and a signal icon
 * chosen from its level. getView reuses recycled rows through a ViewHolder stored as the view tag,
 * so the child views are looked up only when a row is first inflated.
 */
package com.dordenex.wifilist.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenex.R;

import java.util.ArrayList;

public class RKWifiListAdapter extends ArrayAdapter<RKWifiListPOJO> {
  
	Context context;
	int resource;
	ArrayList<RKWifiListPOJO> rKWifiListPOJOs;
	
	
	public RKWifiListAdapter(Context context, int resource,
			ArrayList<RKWifiListPOJO> rKWifiListPOJOs) {
		super(context, resource, rKWifiListPOJOs);
		this.context = context;
		this.resource = resource;
		this.rKWifiListPOJOs = rKWifiListPOJOs;
		
	}
	
	/**
	 * These overrides only pass the call on to ArrayAdapter.
	 */
	@Override
	public RKWifiListPOJO getItem(int position) {
		return super.getItem(position);
	}
	
	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}
	
	@Override
	public int getPosition(RKWifiListPOJO item) {
		return super.getPosition(item);
	}
	
	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {

		ViewHolder holder ;
		View new_view = convertView ;
		if(new_view ==null){
			
			LayoutInflater layoutInflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			new_view = layoutInflater.inflate(resource, null);
			
			holder= new ViewHolder();
			
			holder.ssid_valWLCR=(TextView) new_view.findViewById(R.id.ssid_valWLCR);
			
			holder.signalStrengthIVWLCR =(ImageView) new_view.findViewById(R.id.signalStrengthIVWLCR);
			
			new_view.setTag(holder);
			
		}else{
			
			holder = (ViewHolder)new_view.getTag();
			
		}
		
		// replace removes every "EAT_" in the name, not only a leading one; the full SSID stays in
		// the item for connecting.
		holder.ssid_valWLCR.setText(rKWifiListPOJOs.get(position).getSsidStr().replace("EAT_", ""));
		
		
		// Example: -45 gives wifi03, and -30 also gives wifi03 because it fails the first strict
		// test. Values of 0 or above, or -100 and below, get wifi_main.
		int level = rKWifiListPOJOs.get(position).getLevel();

		if(level < 0 && level > -30){
			holder.signalStrengthIVWLCR.setImageResource(R.drawable.wifi04);
		}else if(level <= -30 && level > -60){
			holder.signalStrengthIVWLCR.setImageResource(R.drawable.wifi03);
		}else if(level <= -60 && level > -80){
			holder.signalStrengthIVWLCR.setImageResource(R.drawable.wifi02);
		}else if(level <= -80 && level > -100){
			holder.signalStrengthIVWLCR.setImageResource(R.drawable.wifi01);
		}else{
			holder.signalStrengthIVWLCR.setImageResource(R.drawable.wifi_main);
		}
		
		return new_view;
	}
	
	class ViewHolder{
		TextView ssid_valWLCR;
		ImageView signalStrengthIVWLCR;
	}
}
