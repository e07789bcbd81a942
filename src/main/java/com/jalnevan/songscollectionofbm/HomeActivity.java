/*
 * Lists the videos for one of three song sets: onCreate reads a list type from the intent extras,
 * titles the action bar by it and, if the device is online, parses a matching bundled XML asset
 * whose song elements each give a video id. Each id becomes its own Volley GET request on a shared
 * queue; each response parses the JSON items into Song objects, appends them to the shared songs
 * list and rebinds the RecyclerView. When offline, a non-cancelable dialog sends the user back to
 * the splash screen instead. Banner ads load on every resume, and the queue is stopped on destroy.
 */
package com.jalnevan.songscollectionofbm;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalnevan.songscollectionofbm.adapter.SongListAdapter;
import com.jalnevan.songscollectionofbm.model.Song;
import com.jalnevan.songscollectionofbm.support.AppSettings;
import com.jalnevan.songscollectionofbm.support.NetworkChecker;

import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HomeActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private SongListAdapter songAdapter;
    /**
     * Shared by all responses: each successful one appends to it and nothing here clears it, so it
     * grows across requests, and its order follows the order responses arrive rather than the
     * order of ids in the XML.
     */
    ArrayList<Song> songs = new ArrayList<>();

    /**
     * Set from the intent extra; "0" and "1" select two fixed sets and any other string falls to
     * the third, while a null value makes the equals calls below throw.
     */
    private String playerType;
    RequestQueue requestQueue;

    NetworkChecker networkChecker;
    /**
     * Read once in onCreate; later connection changes are not rechecked.
     */
    Boolean connected = false;

    private AdView adView;
    private LinearLayout bannerLayout;
    AdRequest adRequest;

    private Document songDocument;

    //Return Text Values

    private static String getElementText(String tagElement, Element element) {
        // Text of the first child of the first matching descendant; a missing tag or empty element
        // throws, and loadSongsFromXml's catch then ends its loop, so later ids are not requested.
        return element.getElementsByTagName(tagElement).item(0).getChildNodes().item(0).getNodeValue();
    }

    private void setActionBarTitle() {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {

            // Example: playerType "1" gives the double_player title; "2" or "" gives player_name.
            if (playerType.equals("0")) {
                getSupportActionBar().setTitle(getResources().getString(R.string.single_player));
            } else if (playerType.equals("1")) {
                getSupportActionBar().setTitle(getResources().getString(R.string.double_player));
            } else {
                getSupportActionBar().setTitle(getResources().getString(R.string.player_name));
            }
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

    }

    public void fetchVideoDetails(String videoId) {

        // BASE_URL is used as given, with "id=" appended directly to it; the part list asks for
        // the snippet, contentDetails and statistics objects read below, plus status, which is not
        // read.
        String API_URL = AppSettings.BASE_URL + "id=" + videoId + "&key=" + AppSettings.API_KEY + "&part=snippet,contentDetails,statistics,status";
        StringRequest request = new StringRequest(Request.Method.GET, API_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Response received from the server

                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // A missing key read with getString or getJSONObject throws
                            // JSONException and jumps to the catch; songs already added in this
                            // loop stay in the list, but the adapter is not rebuilt for this
                            // response.
                            JSONArray jsonArray = jsonObject.getJSONArray("items");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObjectItems = jsonArray.getJSONObject(i);

                               //Get Id
                                String id = jsonObjectItems.getString("id");

                                //Get Snippet
                                JSONObject snippetObject = jsonObjectItems.getJSONObject("snippet");
                                String publishedAt = snippetObject.getString("publishedAt");
                                String title = snippetObject.getString("title");
                                //Get HighResolution Thumbnail
                                JSONObject thumbnailsObject = snippetObject.getJSONObject("thumbnails");
                                // Only the high thumbnail is read; if that size is absent the
                                // whole response is treated as failed.
                                JSONObject thumbnailHigh = thumbnailsObject.getJSONObject("high");
                                String thumbnailUrl = thumbnailHigh.getString("url");

                                //Get Duration
                                JSONObject contentDetailsObject = jsonObjectItems.getJSONObject("contentDetails");
                                String duration = contentDetailsObject.getString("duration");

                                //Get ViewCount, LikeCount, DislikeCount
                                JSONObject statisticsObject = jsonObjectItems.getJSONObject("statistics");
                                // A count the response leaves out reads as empty, or as "0" views.
                                String viewCount = statisticsObject.optString("viewCount", "0");
                                String likeCount = statisticsObject.optString("likeCount");
                                String dislikeCount = statisticsObject.optString("dislikeCount");

                                //Adding values to Song class
                                Song song = new Song(title, thumbnailUrl, duration, viewCount, likeCount, dislikeCount, publishedAt, id);
                                songs.add(song);

                            }
                            //Dismiss load bar
                            AppSettings.dismissProgressDialog();

                            //Layout Manager
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                                    HomeActivity.this);
                            // The layout manager and adapter are recreated on every successful
                            // response, so with N ids the list is rebound up to N times, each time
                            // showing every song gathered so far; the progress dialog is dismissed
                            // by the first response to finish even while others are pending.
                            recyclerView.setLayoutManager(linearLayoutManager);

                            //Adding songs to SongAdapter
                            songAdapter = new SongListAdapter(HomeActivity.this, songs);
                            recyclerView.setAdapter(songAdapter);
                        } catch (Exception ex) {

                            // Logs only the message; the dialog is still dismissed so it does not
                            // stay up after a bad response.
                            Log.e("Error", "Error" + ex.getMessage());
                            //Failure Handler
                            AppSettings.dismissProgressDialog();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP error for one id only closes the dialog; no song is
                        // added for it and nothing is shown to the user.
                        AppSettings.dismissProgressDialog();
                    }
                }

        );


        // Each attempt waits up to 30000 ms before timing out, with Volley's default retry count
        // and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Every video id goes to the one queue made in onCreate.
        requestQueue.add(request);


    }

    public void showNoInternetDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(HomeActivity.this);
        // With cancel off, back cannot dismiss it; the positive button opens SplashScreen and
        // finishes this activity so it is not left on the back stack.
        mBuilder.setCancelable(false);
        mBuilder.setTitle(getResources().getString(R.string.app_name))
                .setMessage(getResources().getString(R.string.dialog_no_internet))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(HomeActivity.this, SplashScreen.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .setIcon(R.mipmap.logo_launcher).show();
    }

    public void loadSongsFromXml() {
        try {
            DocumentBuilderFactory dbFactory;
            DocumentBuilder dBuilder;

            // Each branch builds its own factory and builder and differs only in the asset opened.
            if (playerType.equals("0")) {
                dbFactory = DocumentBuilderFactory.newInstance();
                dBuilder = dbFactory.newDocumentBuilder();
                songDocument = dBuilder.parse(getAssets().open("alalal_songs.xml"));

            } else if (playerType.equals("1")) {
                dbFactory = DocumentBuilderFactory.newInstance();
                dBuilder = dbFactory.newDocumentBuilder();
                songDocument = dBuilder.parse(getAssets().open("pnwpnw_songs.xml"));

            } else {
                dbFactory = DocumentBuilderFactory.newInstance();
                dBuilder = dbFactory.newDocumentBuilder();
                songDocument = dBuilder.parse(getAssets().open("tnwtnw_songs.xml"));
            }

            // normalize merges adjacent text nodes, so getElementText's item(0) on the child list
            // gets the whole id text rather than a fragment.
            songDocument.getDocumentElement().normalize();

            NodeList nodeList = songDocument.getElementsByTagName("song");
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element element = (Element) node;
                    String id = getElementText("id", element);
                    // Requests are only queued here and their callbacks run later on the main
                    // thread, so this loop returns before any song is in the list.
                    fetchVideoDetails(id);
                }
            }

        } catch (Throwable t) {
            // Any failure is logged without the exception; ids queued before the failure still
            // load.
            Log.e("mainactivity", "musafir: ");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        //Getting Intent Extras
        Bundle bundle = getIntent().getExtras();
        // The caller must pass extras with EXTRA_LIST_TYPE; with no extras, getExtras() returns
        // null and this throws.
        playerType = bundle.getString(AppSettings.EXTRA_LIST_TYPE);

        //Actionbar Title
        setActionBarTitle();

        //Volley Request Queue
        requestQueue = Volley.newRequestQueue(HomeActivity.this);


        //Checking Internet Connection
        networkChecker = new NetworkChecker(HomeActivity.this);
        connected = networkChecker.isConnected();

        //Getting RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.cyclerView_main);

        // playerType, requestQueue and recyclerView are all set before loading, since the asset
        // choice, queued requests and response handlers use them. Online, the dialog is shown
        // first and the response or error callbacks dismiss it; offline, nothing is requested.
        if (connected) {
            AppSettings.showProgressDialog(HomeActivity.this, "Please wait...");
            //Load Songs
            loadSongsFromXml();
        } else {
            //Dismiss load bar
            AppSettings.dismissProgressDialog();
            showNoInternetDialog();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up button closes this screen; the super call still runs for every item.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Views, a new listener and a new ad request are set up on every resume, and the banner
        // row becomes visible only after an ad loads.
        adView = (AdView) findViewById(R.id.ad_view);
        bannerLayout = (LinearLayout) findViewById(R.id.lay_banner);


        adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerLayout.setVisibility(LinearLayout.VISIBLE);
            }
        });


        adView.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still waiting in it are not sent
        // after the activity is destroyed.
        requestQueue.stop();
    }
}
