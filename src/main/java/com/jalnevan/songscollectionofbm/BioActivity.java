/*
 * Shows a biography screen: onCreate inflates the layout, sets the action bar title and up button,
 * then parses a bundled XML asset with DOM and puts text from its bio elements into one TextView.
 * Each onResume builds a fresh ad request for the banner view, and the banner's container is made
 * visible only once an ad has loaded. The action bar's home button finishes the activity.
 */
package com.jalnevan.songscollectionofbm;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BioActivity extends AppCompatActivity {
    private TextView bioTextView;
    private Document bioDocument;
    private AdView adView;
    private AdRequest adRequest;
    private LinearLayout bannerLayout;



    //Return tex
    private static String getElementText(String tagElement, Element element) {
        // Returns the text of the first child node of the first descendant with the given tag; if
        // the tag or its child is absent, item(0) yields null and the chained call throws a
        // NullPointerException, which loadBio's catch absorbs.
        return element.getElementsByTagName(tagElement).item(0).getChildNodes().item(0).getNodeValue();
    }

    private void setupActionBar() {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.biography));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    //LoadXML

    public void loadBio() {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            bioDocument = dBuilder.parse(getAssets().open("biooo_txt.xml"));
            bioDocument.getDocumentElement().normalize();

            NodeList nodeList = bioDocument.getElementsByTagName("bio");
            // setText runs once per bio element, so with several of them only the last one's id
            // text stays shown; with none, the view keeps its layout text.
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element element = (Element) node;
                    bioTextView.setText(getElementText("id", element));
                }
            }
        } catch (Throwable t) {
            // Any parse, I/O or missing-tag failure is logged without the exception and the view
            // is left as it was.
            Log.e("ic_bio", "BM: ");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biography);

        setupActionBar();

        bioTextView = (TextView) findViewById(R.id.txt_about_data);

        // loadBio writes to bioTextView, so it must run after the view is looked up above.
        loadBio();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();

        adView = (AdView) findViewById(R.id.ad_view);
        bannerLayout = (LinearLayout) findViewById(R.id.lay_banner);


        adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

        // A new listener replaces the old one on each resume; the banner row turns visible only
        // after a successful load, so a failed ad leaves it as the layout set it.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerLayout.setVisibility(LinearLayout.VISIBLE);
            }
        });


        adView.loadAd(adRequest);
    }
}
