package com.dordenex.sample.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordenex.R;
import com.dordenex.sample.utils.RKSampleAsyncTask;
import com.dordenex.sample.utils.RKSampleListPOJO;
import com.dordenex.utils.RKCustomProgressDialog;
import com.dordenex.utils.RKFTPConnectionAsyncTask;
import com.dordenex.utils.RKImageLoader;
import com.dordenex.utils.RTHandleException;
import com.dordenex.wifilist.ui.RKWifiListActivity;

import java.util.ArrayList;

/**
 * This class to display Database Value 
 */
public class RKSampleListView extends Activity {

	private ListView sample_list;
	private ListOfCategoryAdapter adapter;
	//Create Customizable Progress Dialog Object
	private RKCustomProgressDialog pd;
	/** Task that downloads the file before the Data Base Values are read */
	private RKFTPConnectionAsyncTask ftpConnectionAsyncTask;
	private RKSampleAsyncTask rkSampleAsyncTask;

	/**
	 * This Called when the Activity is Created
	 */
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sample_list);
		 sample_list = (ListView) findViewById(R.id.sample_list);
		 
		
		//Initialize Customizable Progress Dialog Object
		pd = new RKCustomProgressDialog(this, R.drawable.ic_custom_progress);
		//Call Method for Fetching Data Base Values
		fetchData();
	}

	/**
	 * Fetching the Values Using RKFTPConnectionAsyncTask Start Execution Of The AsyncTask
	 */
	public void fetchData() {
		int port = 20,port2=21;
		 Toast.makeText(getApplicationContext(), "Default Port"+port+"Defaut Port 2"+port2, Toast.LENGTH_LONG).show();
		//Start Show ProgressDialog
		pd.show();
		//Initialize RKFTPConnectionAsyncTask Object and Start its Execution
		ftpConnectionAsyncTask = new RKFTPConnectionAsyncTask(this,handler);
		ftpConnectionAsyncTask.execute(null, null, null);
		
	}
	
	/**
	 * <p>Here Show Progress Dialog</p>
	 * <p> Initialize RKSampleAsyncTask Object and Start RKSampleAsyncTask Execution</p>
	 * <p> Call RKSampleAsyncTask For Fetching Data Base Values</p>
	 */
	public void fetchDataBaseValue(){
		//Start Show ProgressDialog
		pd.show();
		// The progress dialog is shown again here, because the download handler already dismissed
		// it.
		rkSampleAsyncTask = new RKSampleAsyncTask(this,dataBaseHandler);
		//Start RKSampleAsyncTask Execution
		rkSampleAsyncTask.execute(null, null, null);
	}

	/**
	 * This Handler get Values Return Back From RKSampleAsyncTask	 
	 */
	private Handler dataBaseHandler = new Handler() {
		// A Handler built without a Looper binds to the thread that creates this Activity, so
		// handleMessage runs there.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
    		// Failure is read from the static RTHandleException state, not from msg.
    		// resetException clears that state so the next message is judged on its own.
    		if(RTHandleException.EXCEPTION_STATUS){
    			pd.dismiss();
    			Log.e("Exception Message","Exception Message"+RTHandleException.EXCEPTION_MESSAGE);
    			RTHandleException.showCustomErrorDialog(RKSampleListView.this, "Exception", 
    					RTHandleException.EXCEPTION_MESSAGE, true);
    			ftpConnectionAsyncTask.cancel(true);
    			RTHandleException.resetException();
    		}else{
    			//Cast Object Type of Values to the ArrayList of RKSampleListPOJO Type
				ArrayList<RKSampleListPOJO> rkSampleListPOJOs = (ArrayList<RKSampleListPOJO>) msg.obj;
				
				//Check List is Not Empty
				if (rkSampleListPOJOs != null) {
					//Initialize ListOfCategoryAdapter Object
					adapter = new ListOfCategoryAdapter(RKSampleListView.this,R.layout.custom_row_sample_list,rkSampleListPOJOs);						
					//Set Adapter Object To List view
					sample_list.setAdapter(adapter);
					//Dismiss Progress
					pd.dismiss();
				}else{
					pd.dismiss();
					//Show Toast if Data Base List is Empty
					Toast.makeText(RKSampleListView.this, "List Empty",Toast.LENGTH_SHORT).show();
				}
			}  
		}
	};
	/**
	 * Handler Get Response From RKFTPConnectionAsyncTask; on a successful download the Data Base Values are fetched
	 */
	private Handler handler = new Handler() {
		// The dialog is dismissed before branching, so it closes on success, failure and error
		// alike.
		public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		//Dismiss Progress 
    		pd.dismiss();
    		if(RTHandleException.EXCEPTION_STATUS){
    			Log.e("Exception Message","Exception Message"+RTHandleException.EXCEPTION_MESSAGE);
    			RTHandleException.showCustomErrorDialog(RKSampleListView.this, "Exception", 
    					RTHandleException.EXCEPTION_MESSAGE, true);
    			ftpConnectionAsyncTask.cancel(true);
    			RTHandleException.resetException();
    		}else{
    			// Unboxing requires the task to post a non-null Boolean. A null obj throws a
    			// NullPointerException here.
    			boolean download_file_status = (Boolean) msg.obj;
        		Log.e("Download File Status","Downalod File Status"+download_file_status);
    			// Only a true status moves on to reading the database.
    			if(download_file_status){
    				fetchDataBaseValue();
    			}else{
    				Toast.makeText(RKSampleListView.this, "Pls Try Again" ,Toast.LENGTH_LONG).show();
    			}
    		}
    	}
	};
	/**
	 * Shows an error dialog that closes this Activity when dismissed
	 * @param context
	 * @param error_message
	 * @param title
	 */
	
	public void showErrorDialog(Context context, String error_message, String title) {
		// The dialog is built on the given context, but OK always finishes this Activity.
		AlertDialog.Builder alertDialog;
		alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(title);
		alertDialog.setMessage(error_message);
		alertDialog.setNeutralButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						RKSampleListView.this.finish();
					}
				});
		alertDialog.show();
	}

	public void backButtonClick(View v) {
		finish();
	}

	public void homeButtonClick(View v) {
		Intent i = new Intent(this, RKWifiListActivity.class);
		// If RKWifiListActivity is already in the back stack, every activity above it, including
		// this one, is finished.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	/**
	 * Leaving the screen while it loads closes the progress dialog and cancels the tasks, so no
	 * result reaches the destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		pd.dismiss();
		ftpConnectionAsyncTask.cancel(true);
		if (rkSampleAsyncTask != null) rkSampleAsyncTask.cancel(true);
		super.onDestroy();
	}

	/**
	 * The Class Used the Custom List Values And Set the Values List 
	 *
	 */
	class ListOfCategoryAdapter extends ArrayAdapter<RKSampleListPOJO> {
		/**
		 * As an inner class, the adapter holds a reference to this Activity.
		 */
		Context context;
		int resource;
		ArrayList<RKSampleListPOJO> listOfCategories;
		RKImageLoader rkImageLoader;

		public ListOfCategoryAdapter(Context context, int resource, ArrayList<RKSampleListPOJO> listOfCategories) {
			super(context, resource, listOfCategories);
			this.context = context;
			this.resource = resource;
			this.listOfCategories = listOfCategories;
			rkImageLoader = new RKImageLoader(context);
		}

		@Override
		public RKSampleListPOJO getItem(int position) {
			return super.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return super.getItemId(position);
		}

		@Override
		public int getPosition(RKSampleListPOJO item) {
			return super.getPosition(item);
		}

		/*
		 * This Class used set the values To The List Items
		 */
		class ViewHolder {
			TextView name;
			ImageView category_ivCRS;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View new_view = convertView;
			ViewHolder holder = null;
			if (new_view == null) {
				LayoutInflater layoutInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				new_view = layoutInflater.inflate(resource, null);

				holder = new ViewHolder();
				holder.name = (TextView) new_view.findViewById(R.id.name);
				holder.category_ivCRS = (ImageView) new_view
						.findViewById(R.id.category_ivCRS);

				new_view.setTag(holder);
			} else {
				holder = (ViewHolder) new_view.getTag();
			}

			// getAddress is used as the image address for the row icon.
			holder.name.setText(listOfCategories.get(position).getName());
			rkImageLoader.DisplayImage(listOfCategories.get(position)
					.getAddress(), holder.category_ivCRS);

			return new_view;
		}
	}
}
