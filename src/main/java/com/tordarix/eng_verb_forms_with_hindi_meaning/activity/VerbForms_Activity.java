/*
 * Lists verb forms with Hindi meanings for the letter passed in the ALPHABET extra. onCreate sets
 * up the toolbar, font, banner ad and RecyclerView, and then setdata reads key material from the
 * database and decrypts a JSON payload with AESEnDecryption. It parses the payload's data array
 * with Gson, keeps the entries whose first form starts with the letter, and interleaves ad
 * placeholder rows before giving the list to VerbFormsAdapter_NativeRemoved. The menu's
 * show-answer item flips the answer flag on every row of that shared list and redraws it. The
 * static database is opened in setdata and closed in onDestroy.
 */
package com.tordarix.eng_verb_forms_with_hindi_meaning.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tordarix.eng_verb_forms_with_hindi_meaning.R;
import com.tordarix.eng_verb_forms_with_hindi_meaning.Utility.AppConstants;
import com.tordarix.eng_verb_forms_with_hindi_meaning.Utility.CommonFunction;
import com.tordarix.eng_verb_forms_with_hindi_meaning.adapter.VerbFormsAdapter_NativeRemoved;
import com.tordarix.eng_verb_forms_with_hindi_meaning.cryptography.AESEnDecryption;
import com.tordarix.eng_verb_forms_with_hindi_meaning.db.SqlLiteDbHelper;
import com.tordarix.eng_verb_forms_with_hindi_meaning.model.VerbForms_DTO;
import com.tordarix.eng_verb_forms_with_hindi_meaning.model.VerbForms_DTO_New;
import com.tordarix.eng_verb_forms_with_hindi_meaning.preference.PreferenceConnector;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONObject;

public class VerbForms_Activity extends AppCompatActivity {
    private AdView Bottom_Ad;
    Activity context;
    /**
     * Static, so every instance shares it; setdata replaces it with the value returned by
     * InitializeSQLCipher, and onDestroy closes it.
     */
    public static SQLiteDatabase database;
    FrameLayout bottomAdContainer;
    public static final int ITEMS_PER_AD = 8;
    SqlLiteDbHelper dbHelper;
    Typeface typeface;
    Toolbar toolbar;
    /**
     * Static; onCreate sets it from the ACTION_FOR extra, and it selects the toolbar title.
     */
    public static String actionFor = "";
    Dialog loadingDialog = null;
    private String TAG = "VerbForms_Activity";
    /**
     * Prefix taken from the ALPHABET extra; setdata keeps only verbs whose first form starts with
     * it.
     */
    private String ALPHABET = "";
    RecyclerView.Adapter adapter;
    // List of VerbForms items
    List verbList;
    private RecyclerView recyclerView;
    private Gson gson;

    private void LoadAd() {
        // Same setup as on the home screen: the configuration is applied before initialize, then
        // the banner is built in code, added to bottomAdContainer and loaded.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE).setMaxAdContentRating(
                RequestConfiguration.MAX_AD_CONTENT_RATING_MA
        ).build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("ad initialize-", "onInitializationComplete");
            }
        });

        Bottom_Ad = new AdView(this);
        Bottom_Ad.setAdUnitId(
                getResources().getString(
                        R.string.banner_ad_unit_id));
        bottomAdContainer.addView(Bottom_Ad);
        loadBanner();
    }
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize =  new CommonFunction().getAdSize(context);
        // Set the adaptive ad size on the ad view.
        Bottom_Ad.setAdSize(adSize);
        Bottom_Ad.loadAd(adRequest);
    }
    private void setdata() {
        try {

            // Key stored in preferences and passed to InitializeSQLCipher to open the database.
            String text_key = PreferenceConnector.readString(context, PreferenceConnector.AKBEDYbcd, "");
            dbHelper = new SqlLiteDbHelper(VerbForms_Activity.this);
            dbHelper.openDataBase();
            database = CommonFunction.InitializeSQLCipher(context,database,text_key);
            // Get_IvrKey must return at least two entries: index 0 is passed as the key and index
            // 1 as the cipher text. A shorter list throws; the outer catch logs it, and the screen
            // stays empty with no adapter.
            ArrayList<String> listofkey= dbHelper.Get_IvrKey(context);
            String cipherText = listofkey.get(1);
            String key = listofkey.get(0);
            String secretkey = dbHelper.Get_ChapterDetail(context);
            // Decrypts using the value from Get_ChapterDetail as the third argument; the plain
            // text must be JSON with a data array of verb entries.
            key = AESEnDecryption.decryptStrAndFromBase64(cipherText, key, secretkey);
            // An empty result skips everything below, so no adapter is set.
            if (!key.equals("")) {
                String str_arry = new JSONObject(key).getJSONArray("data").toString();
                List<VerbForms_DTO> verbList1 = gson.fromJson(str_arry, new TypeToken<List<VerbForms_DTO>>() {}.getType());
                for (int i = 0; i < verbList1.size(); i++) {
                    VerbForms_DTO verbForms_dto = verbList1.get(i);
                    // startsWith is case-sensitive: with ALPHABET "B", "Bring" is kept, but
                    // "bring" and "Arise" are not.
                    if (verbForms_dto.getVerb_1st_Form().startsWith(ALPHABET)) {
                        VerbForms_DTO_New verbForms_dto_new = new VerbForms_DTO_New();
                        verbForms_dto_new.setVerb_1st_Form(verbForms_dto.getVerb_1st_Form());
                        verbForms_dto_new.setVerb_2nd_Form(verbForms_dto.getVerb_2nd_Form());
                        verbForms_dto_new.setVerb_3rd_Form(verbForms_dto.getVerb_3rd_Form());
                        verbForms_dto_new.setHindi_Meaning(verbForms_dto.getHindi_Meaning());
                        verbForms_dto_new.setAnswerVisible(verbForms_dto.isAnswerVisible());
                        verbForms_dto_new.setLabel("");
                        // View type 1 marks a verb row and 2 marks an ad placeholder; the adapter
                        // tells rows apart by this value.
                        verbForms_dto_new.setViewType(1);
                        verbList.add(verbForms_dto_new);
                    }
                }
                // Insert the content into the list, with an ad slot before every sixth item.
                List<VerbForms_DTO_New> cloneList = new ArrayList<>();
                for (int i = 0; i < verbList.size(); i++) {
                    // Placeholders go before indexes 0, 6, 12 and so on. For example, 8 matching
                    // verbs give ad, 1 to 6, ad, 7, 8, which is ten rows in all.
                    if (i%6==0 || i == 0) {
                        VerbForms_DTO_New adPlaceholder = new VerbForms_DTO_New();
                        adPlaceholder.setViewType(2);
                        cloneList.add(adPlaceholder);
                    }
                    VerbForms_DTO_New verbForms_dto_new = new VerbForms_DTO_New();
                    VerbForms_DTO_New verbForms_dto_new1 = (VerbForms_DTO_New) verbList.get(i);
                    verbForms_dto_new.setAnswerVisible(verbForms_dto_new1.isAnswerVisible());
                    verbForms_dto_new.setVerb_1st_Form(verbForms_dto_new1.getVerb_1st_Form());
                    verbForms_dto_new.setVerb_2nd_Form(verbForms_dto_new1.getVerb_2nd_Form());
                    verbForms_dto_new.setVerb_3rd_Form(verbForms_dto_new1.getVerb_3rd_Form());
                    verbForms_dto_new.setHindi_Meaning(verbForms_dto_new1.getHindi_Meaning());
                    // Labels count verbs only, so the numbering runs on across placeholders: the
                    // seventh verb is labelled "7. " although it is the ninth row.
                    verbForms_dto_new.setLabel((i+1)+". ");
                    verbForms_dto_new.setViewType(1);
                    cloneList.add(verbForms_dto_new);

                }
                // verbList is emptied and refilled rather than replaced, so this same object
                // becomes the adapter's data and the answer toggle later edits what the adapter
                // shows.
                verbList.clear();
                verbList.addAll(cloneList);
                cloneList.clear();
                adapter = new VerbFormsAdapter_NativeRemoved(context, verbList);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void writeToFile(String data) {
        File folder = new File("/mnt/sdcard/TestNotificationFiles/");
        folder.mkdirs();
        File file = new File(folder, "VerbFormNotification.txt");
        try {
            FileOutputStream stream = new FileOutputStream(file);
            stream.write(data.getBytes());
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep the screen on while this screen is shown
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.activity_singlequestion);
        context = VerbForms_Activity.this;
        dbHelper = new SqlLiteDbHelper(VerbForms_Activity.this);
        dbHelper.openDataBase();

        gson = new Gson();
        loadingDialog= AppConstants.GetDialog("Loading please wait...",context);
        bottomAdContainer = findViewById(R.id.bottomAddView_lout);
        //For Toolbar Code
        toolbar = findViewById(R.id.toolbar);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/baskvl.ttf");
        ViewGroup mRoot = findViewById(R.id.singleroot);
        CommonFunction.setFont(mRoot, typeface);
        // These two calls show the up arrow, whose id android.R.id.home makes
        // onOptionsItemSelected finish the activity.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        LoadAd();
        // Calling the RecyclerView
        recyclerView = findViewById(R.id.recycler_view);

        // Initializing the verb list
        verbList= new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        Bundle extras = getIntent().getExtras();
        // The screen must be launched with extras holding ALPHABET and ACTION_FOR; the toolbar
        // title is derived from ACTION_FOR through AppConstants.getTitle.
        ALPHABET = extras.getString(AppConstants.ALPHABET);
        actionFor = extras.getString(AppConstants.ACTION_FOR);
        String txt = AppConstants.getTitle(actionFor, context);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(txt);
        toolbar_title.setTypeface(typeface);

        try {
            actionFor = extras.getString(AppConstants.ACTION_FOR);
            if (actionFor.equals(AppConstants.VERBS_FORM_QUIZ))
            {
            } else if (actionFor.equals(AppConstants.VILOM_QUIZ))
            {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs last because it needs gson, verbList, recyclerView and ALPHABET, all of which are
        // set above.
        setdata();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_show_answer, menu);
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the database that setdata opened.
        if (database != null) {
            database.close();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            finish();
        } else if (id == R.id.action_select_answer)
        {
            // The check state records whether answers are shown. A checked item becomes unchecked
            // and every row hides its answer; an unchecked item becomes checked and every row
            // shows it. Placeholder rows are also VerbForms_DTO_New, so their flag changes too.
            if ( item.isChecked() )
            {
                item.setChecked(false);
                for (int i=0;i<verbList.size();i++)
                {
                    if(verbList.get(i) instanceof VerbForms_DTO_New ){
                        VerbForms_DTO_New verbForms_dto_new = (VerbForms_DTO_New) verbList.get(i);
                        verbForms_dto_new.setAnswerVisible(false);
                    }
                }
            }
            else
            {
                item.setChecked(true);
                for (int i=0;i<verbList.size();i++)
                {
                    if(verbList.get(i) instanceof VerbForms_DTO_New ){
                        VerbForms_DTO_New verbForms_dto_new = (VerbForms_DTO_New) verbList.get(i);
                        verbForms_dto_new.setAnswerVisible(true);
                    }
                }
            }
            // The adapter holds this same verbList, so the changed flags show once the rows are
            // redrawn. It is null when setdata failed, and then there are no rows to redraw.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // The result of super is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }
}
