/*
 * Registration screen. registerme combines the signed-in Firebase user's display name and email
 * with the phone number typed into etPhone. It stores all three in default shared preferences
 * under Name, Email and Phone, where Defaulters.checkPrefs reads them, then opens MainActivity and
 * forwards the "sukey" extra. showNumber toasts the stored phone.
 */
package com.ixnoria.openloansargentina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class Login extends Activity {




	EditText ed1;
	EditText ed2;
	EditText ed3;
	Button b1;
	private FirebaseAuth mFirebaseAuth;
	private FirebaseUser mFirebaseUser;

	SharedPreferences sharedpreferences;
	public static final String MyPREFERENCES = "MyPrefs" ;
	public static final String Name = "nameKey";
	public static final String Email = "emailKey";
	public static final String Phone = "phoneKey";
	public static String Myname= "";
	public static String Myemail= "";	
	public static String Myphone= ""; 


	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.register);

		
		
		ed3=(EditText)findViewById(R.id.etPhone);
		b1=(Button)findViewById(R.id.btnRegister);
		// Opens the MyPrefs file, but registerme and showNumber read and write the default
		// preferences instead.
		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		
	}



	public void registerme (View view){


			mFirebaseAuth = FirebaseAuth.getInstance();
			mFirebaseUser = mFirebaseAuth.getCurrentUser();
			// getCurrentUser returns null when nobody is signed in: nothing is stored then.
			if (mFirebaseUser == null) {
				Toast.makeText(getApplicationContext(), getString(R.string.SignInFirst), Toast.LENGTH_LONG).show();
				return;
			}
			String nom = mFirebaseUser.getDisplayName();
			String em = mFirebaseUser.getEmail();
			String ph = ed3.getText().toString();
			
			// A blank or whitespace-only phone is rejected; otherwise ph is stored exactly as
			// typed.
			if(ed3.getText().toString().trim().length()!=0){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();   
		// Each key is committed synchronously in turn.
		editor.putString("Name", nom);  editor.commit();
		editor.putString("Email", em); editor.commit();
		editor.putString("Phone", ph); editor.commit();

		Toast.makeText(this, getString(R.string.RegistrationSuccess), Toast.LENGTH_LONG).show();

		String su = getIntent().getStringExtra("sukey"); 
		Intent objIntent = new Intent(getApplicationContext(), MainActivity.class); 
		objIntent.putExtra("sukey", su);
		startActivityForResult(objIntent, 0);

		} else {
			Toast.makeText(getApplicationContext(), getString(R.string.EnterNumber), Toast.LENGTH_LONG).show();} 
		}
		

	 public void showNumber (View view){

			   SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this); 
			   
			   // Shows an empty toast when no phone has been stored yet.
			   String myphone=preferences.getString("Phone", "");
				Toast.makeText(this, myphone, Toast.LENGTH_LONG).show();
		 }




}
