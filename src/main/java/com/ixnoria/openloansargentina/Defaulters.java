/*
 * Screen for looking up loan defaulters. A typed name is posted to the server, the returned rows
 * replace the local defaulter table, and the list is redrawn from that table. On creation it
 * copies the user's name, email and phone from default shared preferences into MainActivity's
 * static fields, then asks the server whether this user is a lender, opening PostLender when the
 * reply is an empty array. Bottom navigation stores a target name in MainActivity.myTarget and
 * either shows a loaded interstitial, whose close listener opens that target, or starts the target
 * directly. prgDialog is shown when a request starts and hidden in its callbacks.
 */
package com.ixnoria.openloansargentina;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Defaulters extends Activity {
	InterstitialAd mInterstitialAd;
	private AdView mAdView;
	/**
	 * Created with this activity as context when the instance is built; updateSQLite inserts rows
	 * through it, while syncSQLiteMySQLDB and BuildTable each open their own DBController.
	 */
	DBController controller = new DBController(this);
	EditText content;
	ProgressDialog prgDialog;
	/**
	 * Reassigned for every parsed row in updateSQLite, so after a sync it holds only the last row
	 * inserted.
	 */
	HashMap<String, String> queryValues;



	private TextView mTextMessage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.defaulters);
		// Sets the shared MainActivity.ADCOUNTER to 500 each time this screen is created.
		MainActivity.ADCOUNTER = 500;
		content = (EditText) findViewById(R.id.etContent);






		mTextMessage = (TextView) findViewById(R.id.message);
		BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
		navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

		//SELECTED ITEM
		navigation.getMenu().getItem(0).setChecked(false);
		navigation.getMenu().getItem(1).setChecked(false);
		navigation.getMenu().getItem(2).setChecked(false);
		navigation.getMenu().getItem(3).setChecked(false);
		// Only the fifth item stays checked, marking this screen in the bar; the first four are
		// cleared explicitly.
		navigation.getMenu().getItem(4).setChecked(true);
		// Called after the checked states are set, because disableShiftMode reapplies each item's
		// checked value when it redraws.
		disableShiftMode(navigation);



		prgDialog = new ProgressDialog(this);
		// Set Cancelable as False
		prgDialog.setCancelable(false);
		// The dialog starts hidden and non-cancelable; checkLenders and syncSQLiteMySQLDB show it,
		// and their callbacks hide it.
		prgDialog.hide();

		// Fills MainActivity.Myname, Myemail and Myphone before checkLenders reads the name and
		// email for its request.
		checkPrefs();						
		checkLenders();	

		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);		
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
		requestNewInterstitial();
		// Runs only after an interstitial was shown and closed. It loads the next ad, then opens
		// the screen named in MainActivity.myTarget and forwards this activity's "sukey" extra.
		// The "share" target instead opens an SMS composer prefilled with the ShareText string.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				//When the ad is closed, open the selected target
				requestNewInterstitial();
				MainActivity.isActivityFound = true;
				String su = getIntent().getStringExtra("sukey");
				if(MainActivity.myTarget == "mainactivity") { 

					Intent objIntent = new Intent(getApplicationContext(), MainActivity.class); 
					objIntent.putExtra("sukey", su);
					startActivityForResult(objIntent, 0);
				}
				if(MainActivity.myTarget == "viewlenders") { 

					Intent objIntent = new Intent(getApplicationContext(), ViewLenders.class); 
					objIntent.putExtra("sukey", su);
					startActivityForResult(objIntent, 0);
				}
				if(MainActivity.myTarget == "viewborrowers") { 

					Intent objIntent = new Intent(getApplicationContext(), ViewBorrowers.class); 
					objIntent.putExtra("sukey", su);
					startActivityForResult(objIntent, 0);
				}	
				if(MainActivity.myTarget == "messages") { 

					Intent objIntent = new Intent(getApplicationContext(), MyMessages.class); 
					objIntent.putExtra("sukey", su);
					startActivityForResult(objIntent, 0);
				}	
				if(MainActivity.myTarget == "defaulters") { 

					Intent objIntent = new Intent(getApplicationContext(), Defaulters.class); 
					objIntent.putExtra("sukey", su);
					startActivityForResult(objIntent, 0);
				}
				// Uses ACTION_VIEW with the SMS MIME type and an sms_body extra, so the message
				// app opens with the text ready and no "sukey" is passed.
				if(MainActivity.myTarget == "share") { 
					String x = getString(R.string.ShareText);
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					sendIntent.setType("vnd.android-dir/mms-sms");
					sendIntent.putExtra("sms_body", x);
					startActivity(sendIntent);
				}	

			}
		});	

		// Load ads into Interstitial Ads	
		requestNewInterstitial();

	}

	// Method to submit the textual data to the MySQL Server
	public void syncSQLiteMySQLDB(String Defaulter){
		
		// Create AsycnHttpClient object
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		prgDialog.show();  	
		DBController sqlcon = new DBController(this);  	
		// Runs before the POST is sent, so it happens whether or not the request later succeeds;
		// both callbacks then redraw from the table through BuildTable.
		sqlcon.deleteDefaulters();
		// The server receives renJSON as a one-element JSON array, e.g. typing Ana sends
		// [{"defaulter":"Ana"}].
		params.put("renJSON", composeJSON(Defaulter));		
		Toast.makeText(getApplicationContext(), Defaulter, Toast.LENGTH_LONG).show();
		// Make Http call to getdefaulters.php
		client.post("https://loans-server.example/openloansargentina/getdefaulters.php", params ,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {

				prgDialog.hide();
				// Rows must be stored before BuildTable reads them back, or the list would show
				// the table's previous contents.
				updateSQLite(response);		



				BuildTable();



			}
			// When error occured
			@Override
			public void onFailure(int statusCode, Throwable error, String content) {

				// Hide ProgressBarhide
				prgDialog.hide();
				// 404 and 500 get their own messages; every other status, including network
				// failures, shows Error3.
				if(statusCode == 404){
					Toast.makeText(getApplicationContext(), getString(R.string.Error1), Toast.LENGTH_LONG).show();
				} 
				// When Http response code is '500'
				else if(statusCode == 500){
					Toast.makeText(getApplicationContext(), getString(R.string.Error2), Toast.LENGTH_LONG).show();
				} 
				// When Http response code other than 404, 500
				else{
					Toast.makeText(getApplicationContext(), getString(R.string.Error3), Toast.LENGTH_LONG).show();
				}

				// Still redraws, so the list reflects whatever the local table holds after a
				// failed request.
				BuildTable();
			}    

		});
	}

	// updateSQLite() method is used to Store the textual details in SQLite database
	public void updateSQLite(String response){

		// Expects a JSON array of objects, each with date, name, email, telephone, amount,
		// lendername and lenderemail. Each object becomes one local insert and one status entry.
		// Example: two objects give two inserts and a status list of two {"date":…, "status":"1"}
		// entries. An empty array inserts nothing and sends no status.
		ArrayList<HashMap<String, String>> defaultersSyncList;
		defaultersSyncList = new ArrayList<HashMap<String, String>>();


		// Create GSON object
		Gson gson = new GsonBuilder().create();
		try {
			// Extract JSON array from the response
			JSONArray arr = new JSONArray(response);
			System.out.println(arr.length());
			System.out.println("Alala above is defaulters array length");
			// If no of array elements is not zero
			if(arr.length() != 0){
				// Loop through each array element, get JSON array element and store the values in SQLite
				for (int i = 0; i < arr.length(); i++) {
					// Get JSON array element
					JSONObject obj = (JSONObject) arr.get(i);
					// obj.get throws JSONException for a missing key. Rows already inserted stay,
					// the remaining rows are skipped, and no sync status is posted.
					System.out.println(obj.get("date"));
					System.out.println(obj.get("name"));
					System.out.println(obj.get("email"));				
					System.out.println(obj.get("telephone"));
					System.out.println(obj.get("amount"));
					System.out.println(obj.get("lendername"));					
					System.out.println(obj.get("lenderemail"));					
					System.out.println("Alala results above");		
					// DB QueryValues Object to insert into SQLite
					queryValues = new HashMap<String, String>();
					// Add date extracted from Object
					queryValues.put("date", obj.get("date").toString());
					// Add name extracted from Object
					queryValues.put("name", obj.get("name").toString());
					queryValues.put("email", obj.get("email").toString());
					queryValues.put("telephone", obj.get("telephone").toString());
					queryValues.put("amount", obj.get("amount").toString());
					queryValues.put("lendername", obj.get("lendername").toString());					
					queryValues.put("lenderemail", obj.get("lenderemail").toString());	
					// Insert Defaulter into SQLite DB
					controller.insertDefaulters(queryValues);
					// The server is told which rows arrived by date alone, each marked with status
					// "1".
					HashMap<String, String> map = new HashMap<String, String>();
					// Add status for each Defaulter in Hashmap
					map.put("date", obj.get("date").toString());
					map.put("status", "1");
					defaultersSyncList.add(map);
				}
				// Inform Remote MySQL DB about the completion of Sync activity by passing Sync status of Defaulters
				updateMySQLSyncSts(gson.toJson(defaultersSyncList));
				
			}
		} catch (JSONException e) {
			// A malformed response is only logged; the caller still runs BuildTable on whatever
			// was stored.
			e.printStackTrace();
		}
	}


	// Method to inform remote MySQL DB about completion of Sync activity for Defaulters
	public void updateMySQLSyncSts(String json) {
		// Posts the status list as the syncsts parameter. Success shows SyncMsg, and a failure is
		// silently ignored.
		System.out.println(json);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("syncsts", json);
		// Make Http call to updatesyncsts.php with JSON parameter which has Defaulters status
		client.post("https://sync-server.example/openloansargentina/updatesyncsts.php", params ,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				Toast.makeText(getApplicationContext(), getString(R.string.SyncMsg), Toast.LENGTH_LONG).show();
			}
			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
			}
		});
	}





	/**
	 * Redraws linearLayout3 from every stored defaulter row. Each row gets one TextView per
	 * column, a button that opens Details, a button that opens MyMessages, and a separator line.
	 * removeAllViews runs first, so repeated calls replace the list rather than append to it.
	 */
	private void BuildTable() {



		// Select All Query
		DBController sqlcon = new DBController(this);
		Cursor c = sqlcon.readDefaulters();	
		int rows = c.getCount();
		int cols = c.getColumnCount(); 
		// With zero rows the outer loop never runs, so no value is read from the empty cursor.
		c.moveToFirst();


		LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout3); 
		ll.removeAllViews(); 

		// outer for loop
		for (int i = 0; i < rows; i++) 
		{

			// inner for loop
			for (int j = 0; j < cols; j++) 
			{


				TextView tv = new TextView(this);

				tv.setGravity(8);
				// Each column index gets a fixed label: date, name, email, telephone, amount,
				// lender name and lender email. Columns 0, 3 and 5 get a blue background. Any
				// column past index 6 is shown without a label.
				switch (j) {
				case 0:
					tv.setTextSize(15);
					tv.setVisibility(View.VISIBLE);
					tv.setPadding(5, 10, 5, 10);	
					tv.setText(getString(R.string.MyDate) + c.getString(j));		
					tv.setBackgroundResource(android.R.color.holo_blue_bright);
					break;
				case 1:
					tv.setTextSize(15);
					tv.setVisibility(View.VISIBLE);
					tv.setPadding(0, 0, 0, 0);	
					tv.setText(getString(R.string.Name) + c.getString(j));

					break;
				case 2:
					tv.setTextSize(15);
					tv.setVisibility(View.VISIBLE);
					tv.setPadding(0, 0, 0, 0);	
					tv.setText(getString(R.string.Email) + c.getString(j));

					break;
				case 3:
					tv.setTextSize(15);
					tv.setVisibility(View.VISIBLE);
					tv.setPadding(0, 0, 0, 0);	
					tv.setText(getString(R.string.Telephone) + c.getString(j));
					tv.setBackgroundResource(android.R.color.holo_blue_bright);
					break;

				case 4:
					tv.setTextSize(15);
					tv.setVisibility(View.VISIBLE);
					tv.setPadding(0, 0, 0, 0);	
					tv.setText(getString(R.string.MyAmount) + c.getString(j));
					break;

				case 5:
					tv.setTextSize(15);
					tv.setVisibility(View.VISIBLE);
					tv.setPadding(0, 0, 0, 0);	
					tv.setText(getString(R.string.LenderName) + c.getString(j));
					tv.setBackgroundResource(android.R.color.holo_blue_bright);
					break;	
				case 6:
					tv.setTextSize(15);
					tv.setVisibility(View.VISIBLE);
					tv.setPadding(0, 0, 0, 0);	
					tv.setText(getString(R.string.LenderEmail) + c.getString(j));
					break;	
				default:
					tv.setTextSize(15);
					tv.setVisibility(View.VISIBLE);
					tv.setPadding(0, 0, 0, 0);	
					tv.setText(c.getString(j));

					break;
				}


				ll.addView(tv); // Finally add your TextView to the layout.





			}



			Button btnb = new Button(this); 
			// The view id is the row index, so both buttons of a row share the same id.
			btnb.setId(i);

			// Column 3 is the defaulter's telephone, passed to Details as "mybphone".
			final String mybphone = c.getString(3);
			// Copied into final locals so each listener keeps this row's values after the cursor
			// moves on.
			final String mybname = c.getString(1);

			btnb.setText(getString(R.string.ViewRefs));
			btnb.setBackgroundColor(Color.rgb(0, 0, 90));
			ll.addView(btnb);


			btnb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) { 

					Toast.makeText(view.getContext(), getString(R.string.ViewRefs), Toast.LENGTH_SHORT).show();
					Intent objIntent = new Intent(getApplicationContext(), Details.class); 

					objIntent.putExtra("mybphone", mybphone);
					objIntent.putExtra("mybname", mybname);			
					startActivityForResult(objIntent, 0);

				}
			});




			TextView tvb = new TextView(this);
			tvb.setGravity(8);
			tvb.setTextSize(18);	
			tvb.setPadding(5, 10, 5, 10);
			tvb.setText("________________________________"); 



			Button btn = new Button(this); 
			btn.setId(i);

			// The message button is labelled with column 1 and passes column 6 as the recipient
			// email, under the extras mylender and mylenderemail.
			final String mylender = c.getString(1);
			final String mylenderemail = c.getString(6);

			btn.setText(getString(R.string.SendMessageTo)+mylender);
			btn.setBackgroundColor(Color.rgb(70, 80, 90));
			ll.addView(btn);


			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) { 

					Toast.makeText(view.getContext(), getString(R.string.SendMessageTo)+mylender+" - "+mylenderemail , Toast.LENGTH_SHORT).show();
					Intent objIntent = new Intent(getApplicationContext(), MyMessages.class); 

					objIntent.putExtra("mylenderemail", mylenderemail);
					objIntent.putExtra("mylender", mylender);			
					startActivityForResult(objIntent, 0);

				}
			});


			TextView tv = new TextView(this);
			tv.setGravity(8);
			tv.setTextSize(18);	
			tv.setPadding(5, 10, 5, 10);
			tv.setText("_________________________________________"); 
			ll.addView(tv); // Finally add your TextView to the layout.



			// The row count, not moveToNext's result, ends the loop; the last call just moves past
			// the final row.
			c.moveToNext(); // move to the next row

		} 
		// The cursor is closed before its database, after every row has been turned into views.
		c.close();
		sqlcon.close();
	}



	/**
	 * Wraps the search text in a one-element list of maps and serializes it with Gson, giving a
	 * JSON array.
	 */
	public String composeJSON(String Defaulter){
		// Create array for list of users
		ArrayList<HashMap<String, String>> wordList;
		wordList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("defaulter", Defaulter);
		wordList.add(map);
		Gson gson = new GsonBuilder().create();		
		return gson.toJson(wordList);
	}


	/**
	 * Reads the Name, Email and Phone keys that Login.registerme writes to default preferences; a
	 * missing key becomes "".
	 */
	public void checkPrefs(){  
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		MainActivity.Myname=preferences.getString("Name", "");
		MainActivity.Myemail=preferences.getString("Email", "");
		MainActivity.Myphone=preferences.getString("Phone", "");		

	}


	// Method to submit the registration Data(username/email) to the MySQL Server and check if the user is a lender
	public void checkLenders(){

		// Posts the stored email and name as renJSON and passes the reply to validateMe. If
		// preferences are empty, both values are "".
		checkPrefs();

		// Create AsycnHttpClient object
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		// Show ProgressBar
		prgDialog.show();

		String postEmail = MainActivity.Myemail;
		String postName = MainActivity.Myname;
		checkPrefs();		


		// Calls the two-argument overload, which yields a one-element array holding an object with
		// email and name keys.
		params.put("renJSON", composeJSON(postEmail,postName));

		Toast.makeText(getApplicationContext(), getString(R.string.LenderCheck), Toast.LENGTH_LONG).show();


		// Make Http call to checklendersx.php
		client.post("https://loans-server.example/openloansargentina/checklendersx.php", params ,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {

				prgDialog.hide();			
				validateMe(response);		



			}
			// When error occured
			@Override
			public void onFailure(int statusCode, Throwable error, String content) {

				// Hide ProgressBarhide
				prgDialog.hide();
				if(statusCode == 404){
					Toast.makeText(getApplicationContext(), getString(R.string.Error1), Toast.LENGTH_LONG).show();
				} 
				// When Http response code is '500'
				else if(statusCode == 500){
					Toast.makeText(getApplicationContext(), getString(R.string.Error2), Toast.LENGTH_LONG).show();
				} 
				// When Http response code other than 404, 500
				else{
					Toast.makeText(getApplicationContext(), getString(R.string.Error3), Toast.LENGTH_LONG).show();
				}
			}    

		});
	}

	public String composeJSON(String postEmail,String postName){

		// Create array for list of users
		ArrayList<HashMap<String, String>> wordList;
		wordList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("email", postEmail);
		map.put("name", postName);
		wordList.add(map);
		Gson gson = new GsonBuilder().create();		
		return gson.toJson(wordList);
	}



	/**
	 * A non-empty array means the server found the user, so only a toast is shown. An empty array
	 * opens PostLender. A reply that is not a JSON array is logged, and nothing else happens.
	 */
	public void validateMe(String response){
		try {
			// Extract JSON array from the response
			JSONArray arr = new JSONArray(response);
			System.out.println(arr.length());
			System.out.println("Alala above is array length for Checklender");
			// If no of array elements is not zero
			if(arr.length() != 0){

				//YOU'RE ALREADY A LENDER! and no need to post anything.
				Toast.makeText(getApplicationContext(), getString(R.string.ValidateSuccess), Toast.LENGTH_LONG).show();

			} else {

				Intent objIntent = new Intent(getApplicationContext(), PostLender.class);
				startActivityForResult(objIntent, 0);
			}}

		catch (JSONException e) {
			e.printStackTrace();
		}


	}


	/**
	 * Each of the five known items stores its target name before showing the ad, because the ad's
	 * close listener reads MainActivity.myTarget. Without a loaded ad, the target is started
	 * directly. Unknown ids return false, so the item is not selected.
	 */
	private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
			= new BottomNavigationView.OnNavigationItemSelectedListener() {

		@Override
		public boolean onNavigationItemSelected(@NonNull MenuItem item) {
			switch (item.getItemId()) {
			case R.id.navigation_main:
				MainActivity.myTarget = "mainactivity";
				mInterstitialAd.show();	
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();	
					requestNewInterstitial();							
				} else { 
					Intent objIntentb = new Intent(getApplicationContext(), MainActivity.class);
					startActivityForResult(objIntentb, 0);
				}		
				return true;


			case R.id.navigation_lenders:
				MainActivity.myTarget = "viewlenders";
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
					requestNewInterstitial();							
				} else { 
					Intent objIntentb = new Intent(getApplicationContext(), ViewLenders.class);
					startActivityForResult(objIntentb, 0);
				}		
				return true;


			case R.id.navigation_borrowers:
				MainActivity.myTarget = "viewborrowers";
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
					requestNewInterstitial();							
				} else { 
					Intent objIntentb = new Intent(getApplicationContext(), ViewBorrowers.class);
					startActivityForResult(objIntentb, 0);
				}		
				return true;


			case R.id.navigation_messages:
				MainActivity.myTarget = "messages";
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
					requestNewInterstitial();							
				} else { 
					Intent objIntentb = new Intent(getApplicationContext(), MyMessages.class);
					startActivityForResult(objIntentb, 0);
				}		
				return true;



			case R.id.navigation_defaulters:
				MainActivity.myTarget = "defaulters";
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
					requestNewInterstitial();							
				} else { 
					Intent objIntentb = new Intent(getApplicationContext(), Defaulters.class);
					startActivityForResult(objIntentb, 0);
				}		
				return true;


			}
			return false;
		}

	};



	// Turns off the shifting mode of the bottom navigation through reflection
	private void disableShiftMode(BottomNavigationView view) {
		// Sets the private mShiftingMode field of the menu view through reflection. If that field
		// is missing or can't be written, the error is only logged and the bar keeps its default
		// shifting. Child 0 of the BottomNavigationView must be its BottomNavigationMenuView.
		BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
		try {
			Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
			shiftingMode.setAccessible(true);
			shiftingMode.setBoolean(menuView, false);
			shiftingMode.setAccessible(false);
			// Each item drops its own shifting mode; reapplying its checked value makes the view
			// refresh.
			for (int i = 0; i < menuView.getChildCount(); i++) {
				BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
				item.setShiftingMode(false);
				// set once again checked value, so view will be updated
				item.setChecked(item.getItemData().isChecked());
			}
		} catch (NoSuchFieldException e) {
			Log.e("BNVHelper", "Unable to get shift mode field", e);
		} catch (IllegalAccessException e) {
			Log.e("BNVHelper", "Unable to change value of shift mode", e);
		}
	}







	// Look up the entered defaulter on the server on Submit button click
	public void addPost(View view){

		// Text that is empty or only whitespace shows EnterDefaulter and sends nothing; otherwise
		// the untrimmed text is sent.
		String Defaulter = content.getText().toString();
		if(!Defaulter.trim().isEmpty()){
			syncSQLiteMySQLDB(Defaulter);				}
		else {
			Toast.makeText(getApplicationContext(), getString(R.string.EnterDefaulter), Toast.LENGTH_LONG).show();

		}
	}	


	/**
	 * Opens AddReport; this screen stays on the back stack beneath it.
	 */
	public void addReport(View view) {
		Intent objIntent = new Intent(getApplicationContext(), AddReport.class);
		startActivityForResult(objIntent, 0);
	}




	/**
	 * Builds an ad request that marks the emulator as a test device, then loads it into
	 * mInterstitialAd.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)

				.build();

		mInterstitialAd.loadAd(adRequest);
	}



}
