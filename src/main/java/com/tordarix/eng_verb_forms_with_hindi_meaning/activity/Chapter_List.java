/*
 * Shows a scrollable list of rows, one per letter, built from an embedded JSON array, with a
 * banner ad under the list and a full-screen ad shown before some taps lead on. onCreate binds the
 * views, starts the ad loads, then calls InitView, which wires the list, reads the launching
 * intent's extras and fills the rows through prepareAlphabetList. A tap on a row is caught by
 * RecyclerTouchListener, checked for network, and passed to ShowAd. ShowAd decides whether a
 * full-screen ad comes first, then calls SingleActivity_Intent to open VerbForms_Activity for that
 * row.
 */
package com.tordarix.eng_verb_forms_with_hindi_meaning.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.tordarix.eng_verb_forms_with_hindi_meaning.R;
import com.tordarix.eng_verb_forms_with_hindi_meaning.Utility.AppConstants;
import com.tordarix.eng_verb_forms_with_hindi_meaning.Utility.CommonFunction;
import com.tordarix.eng_verb_forms_with_hindi_meaning.adapter.ChapterList_Adapter;
import com.tordarix.eng_verb_forms_with_hindi_meaning.model.Chapter_DTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Chapter_List extends AppCompatActivity {
    Bundle extras;
    RecyclerView recyclerView;
    FrameLayout bottomAdContainer;
    Toolbar toolbar;
    Typeface typeface;
    ArrayList pendingItems, selectedItems;
    private ChapterList_Adapter mAdapter;
    private List<Chapter_DTO> serviceList;
    /**
     * Holds this activity and is set in onCreate before any view or adapter code uses it as a
     * Context.
     */
    private Activity mcontext;

    private static String TAG = "Chapter_List";
    private String actionFor = "";
    /**
     * Read from the launching intent's extras in InitView.
     */
    private int NUMBER_OF_ITEM;
    Dialog dialog = null;
    private AdView Bottom_Ad;

    /**
     * Must run after serviceList exists, because the adapter is built on that same list and
     * prepareAlphabetList later appends to it in place.
     */
    private void InitView() {
        mAdapter = new ChapterList_Adapter(mcontext, serviceList);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mcontext);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(mcontext,
                recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The network check comes before the row lookup, so with no connection no ad or
                // navigation is attempted and only the alert is shown.
                if (CommonFunction.isNetworkAvailable(mcontext)) {
                    Chapter_DTO dto = serviceList.get(position);
                    if (actionFor.equalsIgnoreCase(AppConstants.VERBS_FORM_QUIZ)) {
                        // Every row built by prepareAlphabetList has this flag set true, so those
                        // rows always take the "Single" branch.
                        if (dto.isSingleAnswer()) {
                            ShowAd("Single", dto, AppConstants.VERBS_FORM_QUIZ, position);
                        } else {
                            ShowAd("Quiz", null, AppConstants.VERBS_FORM_QUIZ, position);
                        }
                    }
                } else {
                    CommonFunction.networkAlert(mcontext);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // The launching intent must carry extras with ACTION_FOR, since getExtras returns null
        // when there are none and the next line dereferences it.
        extras = getIntent().getExtras();
        actionFor = extras.getString(AppConstants.ACTION_FOR);
        NUMBER_OF_ITEM = extras.getInt(AppConstants.NUMBER_OF_ITEM);
        getSupportActionBar().setTitle(AppConstants.getTitle(actionFor, mcontext));
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(AppConstants.getTitle(actionFor, mcontext));
        toolbarTitle.setTypeface(typeface);

        prepareAlphabetList();
    }

    private void LoadAd() {
        // Configuration is set before initialize so it applies to both the banner and interstitial
        // requests made from this screen.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE)
                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA)
                .build());
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("ad initialize-", "onInitializationComplete");
            }
        });
        // Banner ads
        Bottom_Ad = new AdView(this);
        Bottom_Ad.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        bottomAdContainer.addView(Bottom_Ad);
        loadBanner();
    }

    private void QuizIntent(String actionFor, int position) {
    }

    private void SingleActivity_Intent(Chapter_DTO dto, String actionFor, int position) {
        if (this.actionFor.equals(AppConstants.VERBS_FORM_QUIZ)) {
            Intent intent = new Intent(mcontext, VerbForms_Activity.class);
            intent.putExtra(AppConstants.SINGLE_FILE_PATH, dto.getSingleFilePath());
            intent.putExtra(AppConstants.ACTION_FOR, actionFor);
            // Passes the chapter label with its first 16 characters dropped.
            intent.putExtra(AppConstants.ALPHABET, dto.getChapter_Number().substring(16));
            startActivity(intent);
        }
    }

    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The size comes from CommonFunction.getAdSize and must be set on the AdView before loadAd
        // is called.
        AdSize adSize = new CommonFunction().getAdSize(mcontext);
        // Set the ad size on the ad view.
        Bottom_Ad.setAdSize(adSize);
        // Start loading the ad in the background.
        Bottom_Ad.loadAd(adRequest);
    }

    /**
     * JSON array of 25 objects, each with one "Alphabet" key holding a capital letter, read in
     * order by prepareAlphabetList.
     */
    String alphabetJson = "[{\"Alphabet\":\"A\"},{\"Alphabet\":\"B\"},{\"Alphabet\":\"C\"},{\"Alphabet\":\"D\"},{\"Alphabet\":\"E\"},{\"Alphabet\":\"F\"},{\"Alphabet\":\"G\"},{\"Alphabet\":\"H\"},{\"Alphabet\":\"I\"},{\"Alphabet\":\"J\"},{\"Alphabet\":\"K\"},{\"Alphabet\":\"L\"},{\"Alphabet\":\"M\"},{\"Alphabet\":\"N\"},{\"Alphabet\":\"O\"},{\"Alphabet\":\"P\"},{\"Alphabet\":\"Q\"},{\"Alphabet\":\"R\"},{\"Alphabet\":\"S\"},{\"Alphabet\":\"T\"},{\"Alphabet\":\"U\"},{\"Alphabet\":\"V\"},{\"Alphabet\":\"W\"},{\"Alphabet\":\"Y\"},{\"Alphabet\":\"Z\"}]";

    /**
     * Rows are only added when actionFor matches VERBS_FORM_QUIZ; for any other value the list
     * stays empty. Each row's label is the StartFrom string, a space and the letter, and its path
     * is AppConstants.PATH followed by the 1-based counter j, so the third entry, "C", gets PATH +
     * 3. A parse error is caught and printed, leaving any rows already added in place.
     */
    private void prepareAlphabetList() {
        try {
            JSONArray jsonArray = new JSONArray(alphabetJson);
            int j = 0;
            if (actionFor.equalsIgnoreCase(AppConstants.VERBS_FORM_QUIZ)) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (i > -1) {
                        j++;
                        serviceList.add(new Chapter_DTO(getResources().getString(R.string.StartFrom) + " " + jsonArray.getJSONObject(i).getString("Alphabet"),
                                true, AppConstants.PATH + j));
                    }
                }
            }
            // The adapter shares serviceList, so it only needs to be told that the data changed.
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so the loaded ad is shared by every instance of this activity; it is null until a
     * load succeeds and is cleared again once an ad is shown.
     */
    public static InterstitialAd mInterstitialAd;

    /**
     * Loads asynchronously; mInterstitialAd stays null until onAdLoaded runs, so a tap before then
     * navigates without an ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.FullSizeBannerID), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Counts taps that reach ShowAd and decides which of them may show a full-screen ad.
     */
    int adCounter = 0;

    /**
     * An ad is tried when adCounter is a multiple of 3, so taps 1, 4, 7 (counter 0, 3, 6) qualify
     * and the others navigate at once. When an ad is ready, navigation waits for the dismiss or
     * failure callback. When none is ready, a new one is requested and navigation happens
     * immediately. The counter rises on every call, whether or not an ad was shown.
     */
    public void ShowAd(String intentFor, Chapter_DTO dto, String actionFor, int position) {
        if (adCounter % 3 == 0 || adCounter == 0) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(Chapter_List.this);
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // A fresh ad is requested on dismissal because onAdShowedFullScreenContent
                        // has already cleared the shared reference.
                        requestNewInterstitial();
                        Log.d("TAG", "The ad was dismissed.");
                        if (intentFor.equals("Single")) {
                            SingleActivity_Intent(dto, actionFor, position);
                        } else
                            QuizIntent(actionFor, position);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d("TAG", "The ad failed to show.");
                        if (intentFor.equals("Single")) {
                            SingleActivity_Intent(dto, actionFor, position);
                        } else
                            QuizIntent(actionFor, position);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the reference here stops the same ad from being shown twice if
                        // another tap arrives before dismissal.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            } else {
                requestNewInterstitial();
                if (intentFor.equals("Single")) {
                    SingleActivity_Intent(dto, actionFor, position);
                } else
                    QuizIntent(actionFor, position);
            }
        } else {
            if (intentFor.equals("Single")) {
                SingleActivity_Intent(dto, actionFor, position);
            } else
                QuizIntent(actionFor, position);
        }
        adCounter++;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is in front.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.chapter_list);
        mcontext = this;
        pendingItems = new ArrayList();
        selectedItems = new ArrayList();
        // The same typeface is applied to the whole layout here and to the toolbar title later in
        // InitView.
        typeface = Typeface.createFromAsset(this.getAssets(), "fonts/baskvl.ttf");
        CommonFunction.setFont(findViewById(R.id.chapter_root), typeface);
        recyclerView = findViewById(R.id.recycler_view);
        // Must be found before LoadAd, which adds the banner into this container.
        bottomAdContainer = findViewById(R.id.bottomAddView_lout);
        toolbar = findViewById(R.id.toolbar);
        // setSupportActionBar must run before InitView, which sets the title through
        // getSupportActionBar.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Starts the first interstitial load early so an ad may be ready by the first tap, which
        // is the one the counter gates for an ad.
        requestNewInterstitial();
        LoadAd();
        // Created after the ad setup but before InitView, which builds the adapter on this list.
        serviceList = new ArrayList<>();
        InitView();
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the toolbar's home arrow is handled; it closes the screen and the item is still
        // passed to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns raw touches on the list into row clicks and long presses reported through
     * ClickListener, with each position taken from the child view under the touch.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private Chapter_List.ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final Chapter_List.ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report the tap-up event,
                    // which is what onInterceptTouchEvent uses to fire onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press that lands between rows finds no child and is ignored.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // The gesture detector is fed every event, and onClick fires only on the event it
            // reports as a tap-up over a row.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }

            // Returning false means the list never takes over the gesture, so scrolling and child
            // views keep getting their touches.
            return false;
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }
    }
}
