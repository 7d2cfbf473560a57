/*
 * Loads the post list as a JSON array from AppConstants.DATABASE_URL through the application's
 * Volley queue, falling back to the cached copy of that response on a network error or a
 * JSONException, and fills three static lists that other screens read. Both parsers apply the same
 * filters, give each kept post its index as id, collect distinct category names and mark favorites
 * with media as featured. Before any download, onCreate compares the package name with a reversed
 * literal, and only a match sets isOriginalVersion and starts the download. The start button gets
 * its click listener only after a load yields at least one post; pressing it opens MainActivity
 * and may show an interstitial picked by the parity of a launch counter.
 */
package com.soldero.dance_fort;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.soldero.dance_fort.application.StarterApplication;
import com.soldero.dance_fort.config.AppConstants;
import com.soldero.dance_fort.model.Category;
import com.soldero.dance_fort.model.Post;
import com.soldero.dance_fort.util.LaunchCounter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Kept posts in load order; each post's id equals its index here, and PostActivity indexes
     * this list directly.
     */
    public static ArrayList<Post> posts = new ArrayList<>();
    /**
     * Posts flagged favorite that have a non-empty image or youtube value; these are the same
     * objects held in posts.
     */
    public static ArrayList<Post> featuredPosts = new ArrayList<>();
    /**
     * Distinct category names in order of first appearance, followed by one unclassified entry
     * when needed.
     */
    public static ArrayList<Category> categories = new ArrayList<>();
    /**
     * Set in onCreate from the package-name comparison; it decides whether the download runs,
     * whether the start button opens the main screen and whether ads are set up.
     */
    public static boolean isOriginalVersion = false;
    private static boolean adsEnabled = false;
    private LaunchCounter launchCounter;
    private TextView messageView;
    private Button reloadButton;
    private ImageButton startButton;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private InterstitialAd adMobInterstitial;
    private AdView adMobBannerView;
    private com.facebook.ads.AdView facebookBannerView;
    private RelativeLayout adContainer;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * True only when an active network exists and reports itself connected; a null active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // Download Json
    private void downloadDatabase() {
        // The lists are cleared first so a reload replaces earlier results rather than appending
        // to them; the reload button is hidden while the request is in flight.
        posts.clear();
        featuredPosts.clear();
        categories.clear();
        reloadButton.setVisibility(View.GONE);
        messageView.setText(R.string.please_wait_to_download_db);
        JsonArrayRequest jsObjRequest = new JsonArrayRequest(AppConstants.DATABASE_URL, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {

                // Counts kept posts whose category is empty; they get no Category entry of their
                // own.
                int unClassifiedCount = 0;
                try {
                    for (int i = 0; i < response.length(); i++) {
                        // getString and getBoolean throw JSONException when a key is missing,
                        // which ends the loop and moves to the cached fallback; since
                        // loadLocalDatabase clears the lists, posts parsed so far are dropped.
                        JSONObject row = (JSONObject) response.get(i);

                        Post currentPost = new Post();
                        currentPost.setCategory(row.getString("category"));
                        currentPost.setTitle(row.getString("title"));
                        currentPost.setContent(row.getString("content"));
                        currentPost.setFavorite(row.getBoolean("favorite"));
                        currentPost.setImage(row.getString("image"));
                        currentPost.setKeyword(row.getString("keyword"));
                        currentPost.setYoutube(row.getString("youtube"));

                        // A row is kept only if it has a title and at least one of image, youtube
                        // or content; skipped rows do not use up an id.
                        if (currentPost.getTitle().equals("")) {
                            // if post title is empty: ignore post
                            continue;
                        } else if (currentPost.getImage().equals("") && currentPost.getYoutube().equals("") && currentPost.getContent().equals("")) {
                            // if post has no content and no image and no youtube: ignore post
                            continue;
                        }

                        boolean categoryExists = false;
                        if (currentPost.getCategory() == null || currentPost.getCategory().equals("")) {
                            unClassifiedCount++;
                        } else {
                            // check if category exists
                            for (int j = 0; j < categories.size(); j++) {
                                // Linear search by exact, case-sensitive name, so each distinct
                                // name is added once. Example: categories "A", "", "A", "B" give
                                // entries A and B plus, after the loop, one unclassified entry
                                // with count 1.
                                if (categories.get(j).getName().equals(currentPost.getCategory())) {
                                    // category exists
                                    categoryExists = true;
                                    break;
                                }
                            }

                            if (!categoryExists) {
                                // add new category
                                Category categoryItem = new Category();
                                categoryItem.setName(currentPost.getCategory());
                                categories.add(categoryItem);
                            }
                        }

                        // Reading size before add makes the id equal to the post's index in posts,
                        // counting only kept rows.
                        currentPost.setId(posts.size());
                        posts.add(currentPost);

                        // Favorites with only text content are left out of featuredPosts.
                        if (currentPost.isFavorite()) {
                            if (!currentPost.getImage().equals("")) {
                                featuredPosts.add(currentPost);
                            } else if (!currentPost.getYoutube().equals("")) {
                                featuredPosts.add(currentPost);
                            }
                        }
                    }

                    // The unclassified entry goes last and only when both named categories and
                    // uncategorized posts exist; if every post is uncategorized, no entry is
                    // added. Only this entry gets a count set here.
                    if (categories.size() > 0 && unClassifiedCount > 0) {
                        // add category for uncategorized posts
                        Category categoryItem = new Category();
                        categoryItem.setName(getString(R.string.unclassified));
                        categoryItem.setCount(unClassifiedCount);
                        categories.add(categoryItem);
                    }

                    // Only a non-empty result enables the start button; an empty one shows an
                    // error, leaves the button inactive and keeps the reload button hidden.
                    if (posts.size() > 0) {
                        if (SplashActivity.isOriginalVersion) {
                            messageView.setText(
                                String.format(
                                    getString(R.string.copyright), (getString(R.string.app_name) + " " + getString(R.string.version) + " 1.0")
                                ) + " ( " + getString(R.string.original_version) + " )"
                            );
                        } else {
                            messageView.setText(
                                    String.format(
                                            getString(R.string.copyright), (getString(R.string.app_name) + " " + getString(R.string.version) + " 1.0")
                                    ) + " ( " + getString(R.string.fake_version) + " )"
                            );
                        }

                        Toast.makeText(SplashActivity.this, getString(R.string.list_is_correct), Toast.LENGTH_SHORT).show();

                        // Until here the start button shows start_inactif and has no listener, so
                        // taps do nothing before a successful load.
                        startButton.setImageResource(R.drawable.start);
                        startButton.setOnClickListener(SplashActivity.this);
                    } else {
                        messageView.setText(R.string.error_after_download_db);
                    }

                } catch (JSONException e) {
                    // A malformed or incomplete row sends the screen to the cached response
                    // instead of showing partial data.
                    loadLocalDatabase();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, such as no connection, a server error or a timeout, takes
                // the same cached fallback.
                loadLocalDatabase();
            }
        });


        // Add the request to the RequestQueue.
        StarterApplication.getInstance().addToRequestQueue(jsObjRequest);

    }

    // Load cached Json
    private void  loadLocalDatabase() {
        // Clears the lists again before the cached parse, then runs it on a background thread; the
        // string argument is never read.
        posts.clear();
        featuredPosts.clear();
        categories.clear();
        new SplashActivity.LoadLocalDbTask().execute("");
    }

    private  void openMainActivity() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        // Finishing the splash removes it from the back stack, so back from the main screen does
        // not return here.
        finish();
    }

    private void loadFacebookBanner() {
        facebookBannerView = new com.facebook.ads.AdView(this, "", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adContainer.addView(facebookBannerView);
        // The container is made visible only when a banner loads; on error its visibility is left
        // as it was.
        facebookBannerView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Ad loaded callback
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        });

        // loading a facebook banner ads
        facebookBannerView.loadAd();
    }

    private void loadAdMobBanner() {
        adMobBannerView = new AdView(this);
        adMobBannerView.setAdUnitId("");
        adMobBannerView.setAdSize(AdSize.BANNER);

        adContainer.addView(adMobBannerView);

        // Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobBannerView.loadAd(adRequest);
        // Container visibility follows the banner: shown when an ad loads or opens, hidden when
        // loading fails.
        adMobBannerView.setAdListener(new AdListener() {
            // Code to be executed when an ad finishes loading.
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adContainer.setVisibility(View.VISIBLE);
            }

            // Code to be executed when an ad request fails.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reload repeats the full download, which clears the lists before sending the request.
        if (v == reloadButton) {
            downloadDatabase();
        } else if (v == startButton) {
            // Only a build whose package name matched in onCreate goes on; otherwise the tap just
            // shows the fake_version toast.
            if (isOriginalVersion) {
                if (isNetworkAvailable()) {
                    // The main screen is started before the interstitial is shown, so the ad
                    // appears over it; an ad is shown only when its instance exists and has
                    // finished loading.
                    openMainActivity();
                    // Even launch counts pick the Facebook interstitial and odd counts the AdMob
                    // one, the reverse of the banner choice in onCreate. Example: count 5 is odd,
                    // so AdMob is tried here while onCreate took the Facebook banner branch.
                    if (launchCounter.getCount() % 2 == 0) {
                        // Facebook
                        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                            facebookInterstitial.show();
                        }
                    } else {
                        // AdMob
                        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                            adMobInterstitial.show();
                        }
                    }
                } else {
                    // Offline, the main screen opens without any interstitial.
                    openMainActivity();
                }
            } else {
                Toast.makeText(this, getString(R.string.fake_version), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this order
        // cannot be swapped.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        // initialize google mobile ads
        if (!"".equals("") && (!"".equals("") || !"".equals(""))) {
            // set application id
            MobileAds.initialize(getApplicationContext(), "");
        }

        adContainer = (RelativeLayout) this.findViewById(R.id.containerAds);
        startButton = (ImageButton) this.findViewById(R.id.ibStart);
        // Starts with the inactive image and no click listener; it becomes usable only after a
        // load with at least one post.
        startButton.setImageResource(R.drawable.start_inactif);

        // The count goes up once per creation of this activity, and its parity picks the banner
        // here and the interstitial in onClick.
        launchCounter = new LaunchCounter(this);
        // increment the launch count
        launchCounter.setCount(launchCounter.getCount() + 1);

        // The lists are static, so entries from an earlier run of this screen in the same process
        // are dropped before loading.
        posts.clear();
        featuredPosts.clear();
        categories.clear();

        messageView = (TextView) this.findViewById(R.id.tvMessage);
        reloadButton = (Button) this.findViewById(R.id.btnReloadDB);
        reloadButton.setVisibility(View.GONE);
        reloadButton.setOnClickListener(this);

        // The package name with its dots removed is compared, ignoring case, with the reversed
        // literal; a match marks the build as original and starts the download, otherwise the
        // fake_version label is shown and the start button stays inactive.
        if ((new StringBuilder("trof_ecnadzeppatekrammoc").reverse().toString()).equalsIgnoreCase(getApplicationContext().getPackageName().replace(".", ""))) {
            isOriginalVersion = true;
            downloadDatabase();
        } else {
            isOriginalVersion =  false;
            messageView.setText(
                String.format(
                    getString(R.string.copyright), (getString(R.string.app_name) + " " + getString(R.string.version) + " 1.0")
                ) + " ( " + getString(R.string.fake_version) + " )"
            );
            Toast.makeText(this, getString(R.string.fake_version), Toast.LENGTH_SHORT).show();
        }

        // define ads
        if (isOriginalVersion) {
            if (!"".equals("")) {
                // creating a facebook interstitial
                facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "");
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    }
                });

                // loading a facebook interstitial ads
                facebookInterstitial.loadAd();
            }

            if (!"".equals("")) {
                // define admob interstitial
                adMobInterstitial = new InterstitialAd(this);
                adMobInterstitial.setAdUnitId("");
                adMobInterstitial.loadAd(new AdRequest.Builder().build());
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // request the next interstitial
                        adMobInterstitial.loadAd(new AdRequest.Builder().build());
                    }
                });
            }

            // Even counts take the AdMob banner branch and odd counts the Facebook one.
            if (launchCounter.getCount() % 2 == 0) {
                if (!"".equals("")) {
                    // show AdMob Banner
                    loadAdMobBanner();
                }
            } else {
                if (!"".equals("")) {
                    // show Facebook Banner
                    loadFacebookBanner();
                }
            }
        }
    }

    /**
     * Each ad object is destroyed only if it was created, since creation depends on
     * isOriginalVersion and the launch-count parity.
     */
    @Override
    public void onDestroy() {
        // Destroy Ad Mob Banner
        if (adMobBannerView != null) {
            adMobBannerView.destroy();
        }

        // Destroy Facebook Ads
        if (facebookBannerView != null) {
            facebookBannerView.destroy();
        }
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }

        super.onDestroy();
    }

    /**
     * Only the AdMob banner is paused here and resumed in onResume.
     */
    @Override
    protected void onPause() {
        // Pause Ad Mob Banner
        if (adMobBannerView != null) {
            adMobBannerView.pause();
        }

        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume Ad Mob Banner
        if (adMobBannerView != null) {
            adMobBannerView.resume();
        }
    }

    /**
     * Parses the cached copy of the last download off the main thread, then reports on the main
     * thread one of four outcomes: parse error, posts found, entry found but no posts kept, or no
     * entry. hasError and cachedEntry carry the outcome from doInBackground to onPostExecute.
     */
    private class LoadLocalDbTask extends AsyncTask<String, Integer, String> {
        private boolean hasError = false;
        private Cache.Entry cachedEntry;
        private Cache cache;

        @Override
        protected void onPreExecute() {
            reloadButton.setVisibility(Button.GONE);
            messageView.setText(R.string.please_wait_to_download_local_db);
        }

        @Override
        protected String doInBackground(String... params) {
            return loadCachedPosts(params);
        }

        protected String loadCachedPosts(String... params) {
            cache = StarterApplication.getInstance().getRequestQueue().getCache();
            // Looks up the entry stored under the same URL the download request uses; null means
            // no response has been cached, which showResult reports as a connection error.
            cachedEntry = cache.get(AppConstants.DATABASE_URL);
            if (cachedEntry != null) {
                try {
                    // The cached body is decoded as UTF-8 and parsed as a JSON array; a bad format
                    // or a missing key sets hasError and leaves whatever was added before the
                    // failure.
                    String data = new String(cachedEntry.data, "UTF-8");
                    JSONArray responseObject = new JSONArray(data);

                    int unClassifiedCount = 0;
                    for (int i = 0; i < responseObject.length(); i++) {
                        JSONObject row = (JSONObject) responseObject.get(i);

                        Post tmpPost = new Post();
                        tmpPost.setCategory(row.getString("category"));
                        tmpPost.setTitle(row.getString("title"));
                        tmpPost.setContent(row.getString("content"));
                        tmpPost.setFavorite(row.getBoolean("favorite"));
                        tmpPost.setImage(row.getString("image"));
                        tmpPost.setKeyword(row.getString("keyword"));
                        tmpPost.setYoutube(row.getString("youtube"));

                        // Same filtering, category collection, id assignment and featured
                        // selection as the download parser, with the category test written the
                        // other way round.
                        if (tmpPost.getTitle().equals("")) {
                            // if post title is empty: ignore post
                            continue;
                        } else if (tmpPost.getImage().equals("") && tmpPost.getYoutube().equals("") && tmpPost.getContent().equals("")) {
                            // if post has no content and no image and no youtube: ignore post
                            continue;
                        }

                        boolean categoryExists = false;
                        if (tmpPost.getCategory() != null && !tmpPost.getCategory().equals("")) {
                            // check if category exists
                            for (int j = 0; j < categories.size(); j++) {
                                if (categories.get(j).getName().equals(tmpPost.getCategory())) {
                                    // category exists
                                    categoryExists = true;
                                    break;
                                }
                            }

                            if (!categoryExists) {
                                // add new category
                                Category categoryItem = new Category();
                                categoryItem.setName(tmpPost.getCategory());
                                categories.add(categoryItem);
                            }
                        } else {
                            unClassifiedCount++;
                        }

                        tmpPost.setId(posts.size());
                        posts.add(tmpPost);

                        if (tmpPost.isFavorite()) {
                            if (!tmpPost.getImage().equals("")) {
                                featuredPosts.add(tmpPost);
                            } else if (!tmpPost.getYoutube().equals("")) {
                                featuredPosts.add(tmpPost);
                            }
                        }
                    }

                    if (categories.size() > 0 && unClassifiedCount > 0) {
                        // add category for uncategorized posts
                        Category categoryItem = new Category();
                        categoryItem.setName(getString(R.string.unclassified));
                        categoryItem.setCount(unClassifiedCount);
                        categories.add(categoryItem);
                    }

                } catch (UnsupportedEncodingException e) {
                    hasError = true;
                } catch (JSONException e) {
                    hasError = true;
                }
            }

            // The return value is not used; the outcome travels in hasError and cachedEntry.
            return null;
        }

        protected void onProgress(Integer... values) {
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Forwards progress values to onProgress, which does nothing with them.
            onProgress(values);
        }

        protected void showResult(String result) {
            // hasError is checked first, so a parse failure is reported even though cachedEntry is
            // non-null in that case.
            if (hasError) {
                messageView.setText(R.string.error_in_use_old_db);
                reloadButton.setVisibility(View.VISIBLE);
            } else if (cachedEntry != null) {
                if (posts.size() > 0) {

                    if (SplashActivity.isOriginalVersion) {
                        messageView.setText(
                                String.format(
                                        getString(R.string.copyright), (getString(R.string.app_name) + " " + getString(R.string.version) + " 1.0")
                                ) + " ( " + getString(R.string.original_version) + " )"
                        );
                    } else {
                        messageView.setText(
                                String.format(
                                        getString(R.string.copyright), (getString(R.string.app_name) + " " + getString(R.string.version) + " 1.0")
                                ) + " ( " + getString(R.string.fake_version) + " )"
                        );
                    }

                    Toast.makeText(SplashActivity.this, getString(R.string.message_use_old_db), Toast.LENGTH_SHORT).show();
                    startButton.setImageResource(R.drawable.start);
                    startButton.setOnClickListener(SplashActivity.this);
                } else {
                    messageView.setText(R.string.error_after_get_old_db);
                    reloadButton.setVisibility(View.VISIBLE);
                }
            } else {
                // No cached entry: no earlier response was stored, so there is nothing to fall
                // back on and only a reload can help.
                messageView.setText(R.string.error_internet_in_download_db);
                reloadButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, so the view updates in showResult happen
            // there.
            showResult(result);
        }

    }
}
