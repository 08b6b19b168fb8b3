package com.ixnoria.openloansargentina;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen for filing a defaulter report: reads the form, adds the reporter's name and email from
 * shared preferences, and posts one JSON record to the loans web service.
 */
public class AddReport extends Activity {

	/**
	 * Filled in by checkPrefs on every submit, so these hold the last values read from the default
	 * shared preferences, shared across all instances.
	 */
	public static String Myname = "";
	public static String Myemail = "";
	public static String Myphone = "";

	ProgressDialog prgDialog;
	EditText etname;
	EditText etemail;
	EditText ettelephone;
	EditText etamount;
	/**
	 * Built with the activity as context before onCreate runs; SQLiteOpenHelper opens no database
	 * until the first read or write.
	 */
	DBController controller = new DBController(this);

	private Button btnSubmit;
	private Spinner spinner1, spinner2, spinner3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_report);
		// Find The EditText Reference
		etname = (EditText) findViewById(R.id.etName);
		etemail = (EditText) findViewById(R.id.etEmail);
		ettelephone = (EditText) findViewById(R.id.etTelephone);
		etamount = (EditText) findViewById(R.id.etAmount);
		// Instantiate Progress Dialog object
		prgDialog = new ProgressDialog(this);
		// Set Progress Dialog Text
		prgDialog.setMessage(getString(R.string.PostMyApplication));
		// Set Cancelable as False
		prgDialog.setCancelable(false);
		// The dialog starts hidden; SendPost shows it and both response callbacks hide it again.
		prgDialog.hide();
	}

	/*
	 * Method to Submit the report to the server
	 */
	public void addNewDefaulter(View view) {
		// Populate Name from UI
		String postName = etname.getText().toString();
		// Populate email from UI
		String postEmail = etemail.getText().toString();
		// Populate Telephone from UI
		String postTelephone = ettelephone.getText().toString();
		// populate amount from UI
		String postAmount = etamount.getText().toString();
		// Check stored prefs
		checkPrefs();
		// Populate my email from prefs
		String postMyEmail = Myemail;
		// Populate my name from prefs
		String postMyName = Myname;

		// Fields should not be empty
		if (etname.getText().toString().isEmpty()
				|| etemail.getText().toString().isEmpty()
				|| ettelephone.getText().toString().isEmpty()
				|| etamount.getText().toString().isEmpty()) {
			// Reached when any of the four fields is empty; the report goes out only when all are
			// filled.
			Toast.makeText(getApplicationContext(),
					getString(R.string.Complete), Toast.LENGTH_LONG).show();
		} else {
			// Call post method
			SendPost(postName, postEmail, postTelephone, postAmount, postMyName,
					postMyEmail);
		}

	}

	/*
	 * Method to navigate to the Defaulters screen
	 */
	public void callHomeActivity(View view) {
		// Passes the incoming "sukey" extra on to the Defaulters screen; when the extra is
		// missing, null is put.
		String su = getIntent().getStringExtra("sukey");
		Intent objIntent = new Intent(getApplicationContext(),
				Defaulters.class);
		objIntent.putExtra("sukey", su);
		startActivityForResult(objIntent, 0);
	}

	/*
	 * Method to Cancel the Post
	 */
	public void cancelPost(View view) {
		// Cancelling posts nothing and takes the same route as going home.
		callHomeActivity(view);
	}

	/*
	 * Method that performs the RESTful webservice invocation with the report
	 * sent as JSON
	 */
	public void SendPost(String postName, String postEmail,
			String postTelephone, String postAmount,  String postMyName,
			String postMyEmail) {
		// Create AsycHttpClient object
		AsyncHttpClient client = new AsyncHttpClient();
		// The whole report travels as a single form field, "renJSON", holding a JSON array string.
		RequestParams params = new RequestParams();
		// Show Progress Dialog
		prgDialog.show();
	
		// Put Http parameter renJSON with value of JSONArray string
		params.put("renJSON", composeJSON(postName, postEmail, postTelephone, postAmount, postMyName, postMyEmail));

		// Make Http call with JSONArray
		client.post("https://service.example/loans/reportdefaulter.php",
				params, new AsyncHttpResponseHandler() {
					// When Http response code is '200'
					@Override
					public void onSuccess(String response) {
						// The server's reply is only printed; any response counted as a success is
						// treated as an accepted report.
						System.out.println(response);
						// Hide Progress Dialog
						prgDialog.hide();
						Toast.makeText(getApplicationContext(),
								getString(R.string.PostSuccess),
								Toast.LENGTH_LONG).show();
						// Navigate to the Defaulters screen
						Intent objIntent = new Intent(getApplicationContext(),
								Defaulters.class);
						// Unlike callHomeActivity, this navigation does not pass on the "sukey"
						// extra.
						startActivityForResult(objIntent, 0);
					}

					// When the Http call fails
					@Override
					public void onFailure(int statusCode, Throwable error,
							String content) {
						// Hide Progress Dialog
						prgDialog.hide();
						// When Http response code is '404'
						if (statusCode == 404) {
							// Every failure branch ends in goPay, so a 404, a 500 or any other
							// error all open the Payment screen after the toast; only the message
							// differs.
							Toast.makeText(getApplicationContext(),
									getString(R.string.Error1),
									Toast.LENGTH_LONG).show();
							goPay();
						}
						// When Http response code is '500'
						else if (statusCode == 500) {
							Toast.makeText(getApplicationContext(),
									getString(R.string.Error2),
									Toast.LENGTH_LONG).show();
							goPay();
						}
						// When Http response code other than 404, 500
						else {
							Toast.makeText(getApplicationContext(),
									getString(R.string.Error3),
									Toast.LENGTH_LONG).show();
							goPay();
						}
					}
				});
	}

	/*
	 * Method to Encode the report fields and the reporter's name and email to a JSON string
	 */
	public String composeJSON(String postName, String postEmail,
			String postTelephone, String postAmount,  String postMyName,
			String postMyEmail) {
		// Wraps the single record in a list so the output is a JSON array, e.g.
		// [{"name":"A","amount":"100",...}], which is the form the renJSON field carries.
		ArrayList<HashMap<String, String>> wordList;
		wordList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		// These key names make up the JSON field names the server receives; renaming one changes
		// the request.
		map.put("name", postName);
		map.put("email", postEmail);
		map.put("telephone", postTelephone);
		map.put("amount", postAmount);
		map.put("myname", postMyName);
		map.put("myemail", postMyEmail);
		wordList.add(map);
		Gson gson = new GsonBuilder().create();
		// Use GSON to serialize Array List to JSON
		return gson.toJson(wordList);
	}

	/**
	 * Reloads the reporter's details on every call; keys not yet stored come back as empty strings
	 * and are sent as "".
	 */
	public void checkPrefs() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		Myname = prefs.getString("Name", "");
		Myemail = prefs.getString("Email", "");
		Myphone = prefs.getString("Phone", "");
	}
	
	/**
	 * Opens Payment with request code 0; no result is read in this class.
	 */
	public void goPay() {
		Intent objIntent = new Intent(getApplicationContext(), Payment.class);
		startActivityForResult(objIntent, 0);
	}
}
