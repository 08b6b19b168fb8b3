/*
 * Shows the user's stored messages, sends new ones to a chosen recipient, keeps them in step with
 * a server, and fits interstitial ads between screen changes. On create, and after each send, the
 * sync posts the local message count and the user's email. The server reply then replaces the
 * SQLite rows, and BuildTable redraws them. Each drawn row gets a reply button that reopens this
 * activity with the recipient in its extras, which addPost reads when sending. State shared
 * through static MainActivity fields steers where navigation goes after an ad closes, when timed
 * ads may show, and who the sender is.
 */
package com.ixnoria.openloansargentina;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMessages extends Activity{

    private TextView mTextMessage;
    private TextView mTextAdd;
    private EditText mMessageEditText;
    private AdView mAdView;

    /**
     * Shown by SendPost and hidden by both SendPost's and the sync's response handlers, so
     * whichever request answers first closes it.
     */
    ProgressDialog prgDialog;
    EditText content;
    /**
     * Rebuilt for each row in updateSQLite before it is handed to insertMessage.
     */
    HashMap<String, String> queryValues;
    DBController controller = new DBController(this);
    InterstitialAd mInterstitialAd;
    /**
     * The two timers below run on background threads and post their work to the UI thread; both
     * are cancelled in onDestroy.
     */
    Timer timer;
    Timer timerb;

    @Override
    protected void onPause() {
        super.onPause();
        // The timed ads check this flag, so none shows while the activity is paused.
        MainActivity.isActivityFound=false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume so the timers may show ads once the screen is back in front.
        MainActivity.isActivityFound=true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        MainActivity.isActivityFound=false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MainActivity.isActivityFound=true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the scheduled tasks from calling runOnUiThread and showing ads after
        // the activity is gone.
        timer.cancel();
        timerb.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_messages);
        // A counter of 500 is above both timer thresholds (2 and 3), so no timed ad shows until
        // the shared counter drops below them.
        MainActivity.ADCOUNTER=500;
        // onAdClosed routes by this value, so an ad closed without any navigation choice reopens
        // this screen.
        MainActivity.myTarget="messages";
        content = (EditText) findViewById(R.id.messageEditText);
        prgDialog = new ProgressDialog(this);

        prgDialog.setMessage(getString(R.string.PostMyMessage));
        prgDialog.setCancelable(false);


        mTextMessage = (TextView) findViewById(R.id.message);
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Marks only the fourth item (index 3) as selected; the menu needs at least five items, or
        // getItem(4) throws.
        navigation.getMenu().getItem(0).setChecked(false);
        navigation.getMenu().getItem(1).setChecked(false);
        navigation.getMenu().getItem(2).setChecked(false);
        navigation.getMenu().getItem(3).setChecked(true);
        navigation.getMenu().getItem(4).setChecked(false);
        disableShiftMode(navigation);

        // Null when the screen is opened from the navigation bar, since only the reply button and
        // other callers supply this extra.
        String mylender=getIntent().getStringExtra("mylender");
        mTextAdd = (TextView) findViewById(R.id.textViewAdd);
        mTextAdd.setText(mylender);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The sync runs asynchronously, so BuildTable right after it draws the current local rows
        // at once; the sync's callback redraws once the server answers.
        syncSQLiteMySQLDB();
        BuildTable();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        requestNewInterstitial();
        // Navigation requested while an ad is loaded is put off until the ad closes; this listener
        // then carries out the saved target and preloads the next ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                MainActivity.isActivityFound=true;
                // The "sukey" extra this activity got is passed on to whichever screen opens next.
                String su=getIntent().getStringExtra("sukey");
                // The targets exclude each other, so at most one branch runs; "share" opens the
                // SMS composer with the share text instead of an activity.
                if (MainActivity.myTarget=="mainactivity"){
                    Intent objIntent = new Intent(getApplicationContext(), MainActivity.class);
                    objIntent.putExtra("sukey",su);
                    startActivityForResult(objIntent, 0);
                }
                if (MainActivity.myTarget=="viewlenders"){
                    Intent objIntent = new Intent(getApplicationContext(), ViewLenders.class);
                    objIntent.putExtra("sukey",su);
                    startActivityForResult(objIntent, 0);
                }
                if (MainActivity.myTarget=="viewborrowers"){
                    Intent objIntent = new Intent(getApplicationContext(), ViewBorrowers.class);
                    objIntent.putExtra("sukey", su);
                    startActivityForResult(objIntent, 0);
                }
                if (MainActivity.myTarget=="messages"){
                    Intent objIntent = new Intent(getApplicationContext(), MyMessages.class);
                    objIntent.putExtra("sukey", su);
                    startActivityForResult(objIntent, 0);
                }
                if (MainActivity.myTarget=="defaulters"){
                    Intent objIntent = new Intent(getApplicationContext(), Defaulters.class);
                    objIntent.putExtra("sukey", su);
                    startActivityForResult(objIntent, 0);
                }
                if (MainActivity.myTarget=="share"){

                    final String x=getString(R.string.ShareText);
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    sendIntent.putExtra("sms_body", x);
                    startActivity(sendIntent);
                }

            }
        });
        // Requests a second ad load just after the first one made above.
        requestNewInterstitial();
        FirebaseMessaging.getInstance().subscribeToTopic("friendly_engage");

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with the counter at 0, this task raises it to 2 and may show an
                        // ad; timerb then sees 2 < 3, raises it to 3, and stops both checks from
                        // passing again.
                        if(MainActivity.ADCOUNTER<2){
                            MainActivity.ADCOUNTER=MainActivity.ADCOUNTER+2;
                            // Even when no ad is shown, the counter still goes up, so that chance
                            // is used up.
                            if (mInterstitialAd.isLoaded() && MainActivity.isActivityFound) {
                                mInterstitialAd.show();
                            }
                        }
                    }
                });
            }
        }, 30000 , 300000); //30 s delay, then every 5 minutes

        timerb = new Timer();
        timerb.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each firing while below 3 adds one, so from 2 this allows a single more
                        // ad; from 0 it allows up to three hourly chances, unless the five-minute
                        // task raises the counter first.
                        if(MainActivity.ADCOUNTER<3){
                            MainActivity.ADCOUNTER++;
                            if (mInterstitialAd.isLoaded() && MainActivity.isActivityFound) {
                                mInterstitialAd.show();
                            }
                        }
                    }
                });
            }
        }, 89000 , 3600000); //89 s delay, then every hour

    }

    /**
     * Every known tab sets myTarget first; with an ad loaded, the screen change waits for
     * onAdClosed, otherwise the target activity starts at once without the "sukey" extra.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            Intent objIntentb;
            switch (item.getItemId()) {
                case R.id.navigation_main:
                    MainActivity.myTarget="mainactivity";
                    mInterstitialAd.show();
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        requestNewInterstitial();
                    }else{
                        objIntentb = new Intent(getApplicationContext(), MainActivity.class);
                        startActivityForResult(objIntentb, 0);
                    }
                    break;

                case R.id.navigation_lenders:
                    MainActivity.myTarget="viewlenders";
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        requestNewInterstitial();
                    }else{
                        objIntentb = new Intent(getApplicationContext(), ViewLenders.class);
                        startActivityForResult(objIntentb, 0);
                    }
                    break;
                case R.id.navigation_borrowers:
                    MainActivity.myTarget="viewborrowers";
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        requestNewInterstitial();
                    }else{
                        objIntentb = new Intent(getApplicationContext(), ViewBorrowers.class);
                        startActivityForResult(objIntentb, 0);
                    }
                    break;
                case R.id.navigation_messages:
                    MainActivity.myTarget="messages";
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        requestNewInterstitial();
                    }else{
                        objIntentb = new Intent(getApplicationContext(), MyMessages.class);
                        startActivityForResult(objIntentb, 0);
                    }
                    break;
                case R.id.navigation_defaulters:
                    MainActivity.myTarget="defaulters";
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        requestNewInterstitial();
                    }else{
                        objIntentb = new Intent(getApplicationContext(), Defaulters.class);
                        startActivityForResult(objIntentb, 0);
                    }
                    break;
                default:{return false;}
            }
            // Returning true marks the tapped item as selected, and the default case's false
            // leaves the bar unchanged.
            return true;
        }

    };


    /**
     * Sends the typed text from this user to the recipient held in the intent extras, as set by a
     * reply button.
     */
    public void addPost(View v) {
        String postContent = content.getText().toString();
        // Reloads name and email from preferences so the sender fields below match the saved
        // settings.
        checkPrefs();

        String mylenderemail=getIntent().getStringExtra("mylenderemail");
        String mylender=getIntent().getStringExtra("mylender");

        String postTo,postFrom,postToName,postFromName;
        postTo=mylenderemail;
        postFrom=MainActivity.Myemail;
        postToName=mylender;
        postFromName=MainActivity.Myname;

        // Blank text sends nothing and only shows a prompt, but the ad check below runs in both
        // cases.
        if (!(content.getText().toString().isEmpty())) {
            SendPost(postContent,postTo,postFrom,postToName,postFromName);

            mMessageEditText = (EditText) findViewById(R.id.messageEditText);
            mMessageEditText.setText("");

            // Starts a sync at the same time as the send, so the refreshed list may come back
            // before the new message reaches the server.
            syncSQLiteMySQLDB();
            BuildTable();

        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.EnterMessage), Toast.LENGTH_LONG).show();
        }
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            requestNewInterstitial();
        }
    }

    /**
     * Posts the message as a one-element JSON array under the "renJSON" parameter to the
     * send-message endpoint, showing the progress dialog until a response arrives.
     */
    public void SendPost(
            String postContent,
            String postTo,
            String postFrom,
            String postToName,
            String postFromName) {

        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();

        prgDialog.show();
        params.put("renJSON", composeJSON(postContent,postTo,postFrom,postToName,postFromName));

        client.post("https://api.example/app/sendmessage.php", params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(String response) {
                        System.out.println(response);
                        prgDialog.hide();

                        Toast.makeText(getApplicationContext(), getString(R.string.SendSuccess), Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onFailure(int statusCode, Throwable error,
                                          String content) {
                        prgDialog.hide();

                        // Status 404 and 500 each get their own message, and any other failure
                        // gets the general one.
                        if (statusCode == 404) {
                            Toast.makeText(getApplicationContext(), getString(R.string.Error1),
                                    Toast.LENGTH_LONG).show();
                        } else if (statusCode == 500) {
                            Toast.makeText(getApplicationContext(), getString(R.string.Error2),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(
                                    getApplicationContext(),
                                    getString(R.string.Error3),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                });

    }

    /**
     * Builds a single-object array with keys message, tox, fromx, toname and fromname, for example
     * [{"message":"Hi",...}], with keys in HashMap order.
     */
    public String composeJSON(
            String postContent,
            String postTo,
            String postFrom,
            String postToName,
            String postFromName) {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("message", postContent);
        map.put("tox", postTo);
        map.put("fromx", postFrom);
        map.put("toname", postToName);
        map.put("fromname", postFromName);
        wordList.add(map);
        Gson gson = new GsonBuilder().create();
        return gson.toJson(wordList);

    }

    /**
     * Copies Name, Email and Phone from the default preferences into static MainActivity fields,
     * using an empty string for any unset key.
     */
    public void checkPrefs() {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);

        MainActivity.Myname=prefs.getString("Name","");
        MainActivity.Myemail=prefs.getString("Email","");
        MainActivity.Myphone=prefs.getString("Phone", "");

    }


    /**
     * Sends the number of locally stored messages with the user's email, for example 3 stored rows
     * send messagenumber "3".
     */
    public void syncSQLiteMySQLDB() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        DBController sqlcon = new DBController(this);
        ArrayList<HashMap<String, String>> messagesList;
        // A separate DBController is opened here just to count rows.
        messagesList = sqlcon.getAllMessages();
        String messageNumber=Integer.toString(messagesList.size());
        checkPrefs();
        String userEmail=MainActivity.Myemail;
        params.put("renJSON", composeJSON(messageNumber,userEmail));

        client.post("https://api.example/app/getmessages.php", params ,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                // The reply replaces the local store, and the table is then redrawn from it.
                prgDialog.hide();
                updateSQLite(response);
                BuildTable();
            }

            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                prgDialog.hide();
                if (statusCode == 404) {
                    Toast.makeText(getApplicationContext(), getString(R.string.Error1),
                            Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(), getString(R.string.Error2),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(
                            getApplicationContext(),
                            getString(R.string.Error3),
                            Toast.LENGTH_LONG)
                            .show();
                }
                // After a failure the table is still redrawn from whatever rows are stored
                // locally.
                BuildTable();
            }
        });

    }

    /**
     * Parses the response as a JSON array of message objects and writes each one to SQLite through
     * the shared controller.
     */
    public void updateSQLite(String response) {
        ArrayList<HashMap<String, String>> messagesSyncList;
        messagesSyncList = new ArrayList<HashMap<String, String>>();
        // Create GSON object
        Gson gson = new GsonBuilder().create();
        try {
            // Extract JSON array from the response
            JSONArray arr = new JSONArray(response);
            // The stored messages are replaced only once the server's answer is read.
            controller.deleteMessages();
            // Prints the array size before the rows are written.
            System.out.println(arr.length());
            System.out.println("Alala above is array length");
            if (arr.length() != 0) {
                // org.json's get throws JSONException when a key is missing, so an object lacking
                // a field stops the loop, and the store then keeps only the rows inserted before
                // it.
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    System.out.println(obj.get("date"));
                    System.out.println(obj.get("message"));
                    System.out.println(obj.get("tox"));
                    System.out.println(obj.get("fromx"));
                    System.out.println(obj.get("toname"));
                    System.out.println(obj.get("fromname"));
                    queryValues = new HashMap<String, String>();
                    // Every value is turned into a string, so numbers and other JSON values from
                    // the server are stored as their text form.
                    queryValues.put("date", obj.get("date").toString());
                    queryValues.put("message", obj.get("message").toString());
                    queryValues.put("tox", obj.get("tox").toString());
                    queryValues.put("fromx", obj.get("fromx").toString());
                    queryValues.put("toname", obj.get("toname").toString());
                    queryValues.put("fromname", obj.get("fromname").toString());
                    controller.insertMessage(queryValues);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("message", obj.get("message").toString());
                    map.put("status", "1");

                    messagesSyncList.add(map);

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the given JSON under "syncsts" and does nothing with either outcome.
     */
    public void updateMySQLSyncSts(String json) {
        System.out.println(json);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("syncsts", json);
        client.post("https://api.example/app/msgupdatesyncsts.php", params ,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {

            }
        });

    }

    /**
     * Clears linearLayout3 and adds, for each message row, one TextView per cursor column plus a
     * reply button.
     */
    private void BuildTable() {

        DBController sqlcon = new DBController(this);
        Cursor c = sqlcon.readMessage();
        int rows = c.getCount();
        int cols = c.getColumnCount();
        // Rows are read one after another; moveToNext at the end of each pass moves to the next
        // row, and an empty cursor skips the loop.
        c.moveToFirst();
        LinearLayout ll=(LinearLayout) findViewById(R.id.linearLayout3);
        ll.removeAllViews();

        for (int i = 0; i < rows; i++) {

            for (int j = 0; j < cols; j++) {

                TextView tv = new TextView(this);
                // Gravity value 8 is passed as a raw number and not as a named constant.
                tv.setGravity(8);
                // Columns 0 and 1 get the "from" and "to" labels, column 3 is drawn in a speech
                // bubble at a larger size, and columns past 3 are added as invisible views that
                // still take up space.
                switch(j){
                    case 0:
                        tv.setTextSize(10);
                        tv.setVisibility(View.VISIBLE);
                        tv.setPadding(5, 10, 5, 10);
                        tv.setText(getString(R.string.MessageFrom) +  c.getString(j));
                        break;

                    case 1:
                        tv.setTextSize(10);
                        tv.setVisibility(View.VISIBLE);
                        tv.setPadding(5, 10, 5, 10);
                        tv.setText(getString(R.string.MessageTo) +  c.getString(j));
                        tv.setBackgroundResource(android.R.color.holo_blue_bright);
                        break;

                    case 2:
                        tv.setTextSize(10);
                        tv.setVisibility(View.VISIBLE);
                        tv.setText( c.getString(j) );
                        break;

                    case 3:
                        tv.setTextSize(18);
                        tv.setVisibility(View.VISIBLE);
                        tv.setPadding(5, 5, 5, 5);
                        tv.setBackgroundResource(R.drawable.bubble);
                        tv.setText( c.getString(j) );
                        break;

                    default:
                        tv.setVisibility(View.INVISIBLE);
                        break;

                }

                tv.setFocusable(true);
                tv.setFocusableInTouchMode(true);
                // Each new view asks for focus, so the last view added ends up with it.
                tv.requestFocus();
                ll.addView(tv);
            }

            // Column 0 (shown after the "from" label) is used as the reply name, and column 5 as
            // the reply address.
            final String mylender=c.getString(0);
            final String mylenderemail=c.getString(5);

            checkPrefs();
            Button btn = new Button(this);
            // The button id is the row index, so ids run 0, 1, 2 and so on.
            btn.setId(i);
            btn.setText( "Reply to " + mylender );
            btn.setBackgroundResource(android.R.color.holo_blue_light);
            btn.setTextSize(10);
            ll.addView(btn);
            // no reply button for own messages
            if (mylenderemail.equalsIgnoreCase(MainActivity.Myemail)){
                btn.setVisibility(View.GONE);
            }


            // Opens a new instance of this screen with the row's name and email as extras, and
            // addPost uses them as the recipient there.
            btn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    Toast.makeText(view.getContext(),
                            getString(R.string.SendMessageTo) + mylender +
                                    " - " + mylenderemail,
                            Toast.LENGTH_SHORT).show();

                    Intent objIntent = new Intent(getApplicationContext(), MyMessages.class);
                    objIntent.putExtra("mylenderemail",mylenderemail);
                    objIntent.putExtra("mylender",mylender);

                    startActivityForResult(objIntent, 0);
                }
            });

            c.moveToNext();
        }
        // The cursor and this method's own DBController are both closed once every row has been
        // drawn.
        c.close();
        sqlcon.close();

    }

    /**
     * Overload used by the sync: a one-element array holding messagenumber and useremail, for
     * example [{"messagenumber":"3","useremail":"a@b"}], with keys in HashMap order.
     */
    public String composeJSON(
            String messageNumber,
            String userEmail) {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("messagenumber", messageNumber);
        map.put("useremail", userEmail);
        wordList.add(map);
        Gson gson = new GsonBuilder().create();
        return gson.toJson(wordList);

    }

    private void requestNewInterstitial() {
        // The emulator is registered as a test device, so ads loaded there are test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * With an ad loaded, sharing waits for onAdClosed through the "share" target; otherwise the
     * SMS composer opens with the share text as its body.
     */
    public void shareApp(View v) {
        if (mInterstitialAd.isLoaded()) {
            MainActivity.myTarget="share";
            mInterstitialAd.show();
        }else{
            final String x=getString(R.string.ShareText);
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setType("vnd.android-dir/mms-sms");
            sendIntent.putExtra("sms_body", x);
            startActivity(sendIntent);
        }
    }

    @SuppressLint("RestrictedApi")
    private void disableShiftMode(BottomNavigationView view) {
        // The first child of the navigation view is taken to be its menu view, and the cast
        // depends on that.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            // Reaches a private field by reflection; if the field is not there, the catch below
            // logs it and the bar keeps its default shifting look.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            // Access is turned off again once the value has been written.
            shiftingMode.setAccessible(false);
            // Each item is switched off one by one too, since the menu view's field alone does not
            // change items that already exist.
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);


                //noinspection RestrictedApi
                item.setShiftingMode(false);
                // set once again checked value, so view will be updated
                //noinspection RestrictedApi
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            Log.e("BNVHelper", "Unable to get shift mode field", e);
        } catch (IllegalAccessException e) {
            Log.e("BNVHelper", "Unable to change value of shift mode", e);
        }
    }

}
