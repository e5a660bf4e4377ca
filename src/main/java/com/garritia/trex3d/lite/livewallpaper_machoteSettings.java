/*
 * Runs the live wallpaper's settings screen. It binds the preference XML to a named
 * SharedPreferences file, gates some preferences on whether the free build has been shared and
 * others on the full build, and wires rate, share and link actions from preferences, menu items
 * and two custom dialogs. onCreate reads the stored flags app_rated, app_shared and first_time
 * once into fields. The set* methods later write those flags back to the file but leave the fields
 * as read, so a change takes effect on the next launch. Starting a share through the Facebook,
 * Twitter or WhatsApp buttons marks the app shared, which on the next start unlocks the gated
 * preferences and stops the interstitial ads.
 */
package com.garritia.trex3d.lite;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.babqjiszy.othbtwqdp152816.AdConfig;
import com.babqjiszy.othbtwqdp152816.AdListener;
import com.babqjiszy.othbtwqdp152816.AdView;
import com.babqjiszy.othbtwqdp152816.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as a preference change listener, but the onSharedPreferenceChanged
 * body is empty.
 */
public class livewallpaper_machoteSettings extends PreferenceActivity implements OnSharedPreferenceChangeListener{
    /**
     * Name of the preferences file shared by the PreferenceManager, where the XML preferences
     * save, and by pPrefs, which holds the app_rated, app_shared and first_time flags.
     */
    public static final String SHARED_PREFS_NAME = "livewallpaper_machoteLWSettings";
    private Main main;
	private AdView adView;
    /**
     * UI strings are loaded from resources early in onCreate. The dialog titles, labels and
     * preference titles set later in onCreate read these fields, so the loading must stay ahead of
     * that code.
     */
    String text_AppName,  text_Rate, text_RateLike, text_RateLike_free, text_RateLike_first, text_RateLike_first_free, text_Later, text_Share,text_Share_free, text_NeverShow, text_check_this_app,text_shareremove,text_no_more_popups,text_popups_removed,unlocked_share,only_full ;
    
    /**
     * my_app_full is the "yes"/"no" string that every gating check compares against, and it starts
     * as "no". The pref_unlocked* values are keys of preferences that sharing unlocks in the free
     * build. Each market URI is tried first, and the matching web page is the fallback when no
     * activity handles it. urlmyweb is the prefix that keeps links inside the WebView. The vteam
     * fields receive the last game parsed by json_get_data.
     */
    String
    my_app_full="no", value_app_rated,value_app_shared,value_first_time,
    package_name_this="com.garritia.trex3d.lite",
    package_name_full="com.garritia.trex3d",
    pref_unlocked="accelerometer",
    pref_unlocked1="water",
    pref_unlocked2="datetext",
    pref_unlocked3="batterytext",
    pref_unlocked7="screen",
    pref_unlocked9="lightcolor",
    pref_unlocked10="clouds",
    pref_unlocked11="filter",
    
	developer_name="Sample-Dev",
    
    package_market_this="market://details?id="+package_name_this,
    package_web_this="https://play.google.com/store/apps/details?id="+package_name_this,
    
    package_market_full="market://details?id="+package_name_full,
    package_web_full="https://play.google.com/store/apps/details?id="+package_name_full,
    
    developer_market="market://developer?id="+developer_name,
    developer_web="http://play.google.com/store/apps/developer?id="+developer_name,
    
    urlmywebview="http://www.wallpaper-dev.example/single.php",
    urlmywebview2="http://www.wallpaper-dev.example/index.php",
    urlmyweb="http://www.wallpaper-dev.example",
    fbprofileid="000000000000000",
    fbusername="sample.wallpaper.page",
    twitterusername="sample_wallpapers",
    youtubeuser="samplechannel",
    
	vteam1_flag,vteam1,vteam1_score,vteam2_score,vteam2,vteam2_flag;
    
    /**
     * Handle on the same named file. It is used to read the flags in onCreate and to write them in
     * setrated, setshared and setfirsttime.
     */
    public SharedPreferences pPrefs ;
    
    Button btnrate,btnshare, btnmas_apps,btnrecommended,btnfacebook,btntwitter,btnyoutube,btnpagina;   
    boolean clickrecommended=true; 
   
    TextView lblcustom_alertdialog_ratelike,lblshareremove;
    /**
     * mycustom_alertdialog is the rate prompt with rate, share, never-show and later buttons, and
     * mycustom_alertdialog_share lists share targets. Both are built once in onCreate and reused
     * by every later show().
     */
    Dialog mycustom_alertdialog,mycustom_alertdialog_share;
    Button btnalertdialog_rate,btnalertdialog_share,btnalertdialog_nevershow,btnalertdialog_later;
    Button btnsharefacebook,btnsharetwitter,btnsharewhatsapp,btnshareother,btnsharegoogleplus;
    
    /**
     * Keys read from each object of the game array in json_get_data, and reused as the keys of
     * each per-game map.
     */
    private static final String TAG_GAME = "game";
    private static final String TAG_ID = "id";
    private static final String TAG_TEAM1_FLAG = "team1_flag";
    private static final String TAG_TEAM2_FLAG = "team2_flag";
    private static final String TAG_TEAM1= "team1";
    private static final String TAG_TEAM1_SCORE = "team1_score";
    private static final String TAG_TEAM2_SCORE = "team2_score";
    private static final String TAG_TEAM2 = "team2";
    
        
   private static String url = "http://www.wallpaper-dev.example/webservice/webservice/service-game.php";
    
    /**
     * Bounds of the draw r.nextInt(max - min + 1) + min, which gives a whole number from 1 to 5
     * inclusive with equal odds.
     */
    int min = 1;
    int max = 5;
    Random r = new Random();
    
/**
 * Holds the game array from the latest json_get_data call and stays null until then.
 */
JSONArray game = null;

/**
 * Set by the first back press that reaches the double-press branch of onBackPressed, and cleared
 * 3000 ms later by a posted Runnable.
 */
boolean doubleBackToExitPressedOnce;

    
    /**
     * One listener is handed both to AdConfig and to the banner adView. Only onAdShowing acts,
     * showing text_no_more_popups as a long toast whenever either source reports an ad shown.
     */
    AdListener adListener = new AdListener() {

        @Override
        public void onAdLoadingListener() {
            // called when ad is loading
        }

        @Override
        public void onAdLoadedListener() {
            // called when ad loaded
        }

        @Override
        public void onAdShowing() {
            // called when ad shown
            Toast.makeText(livewallpaper_machoteSettings.this, text_no_more_popups, Toast.LENGTH_LONG).show();
            
            
            
        }

        @Override
        public void onAdClosed() {
            // called when ad closed
        }

        @Override
        public void onCloseListener() {
            // called when close button clicked
        }

        @Override
        public void onAdExpandedListner() {
            // called when ad expanded
        }

        @Override
        public void onAdClickedListener() {
            // called when ad clicked
        }

        @Override
        public void noAdListener() {
            // called when there is no ad available
        }

        @Override
        public void onAdError(String message) {
            // called when exception occurred from SDK
        }

        @Override
        public void onIntegrationError(String message) {
            // called when integration error occurred from SDK
        }

        @Override
        public void onAdCached(AdConfig.AdType type) {
            // called when ad is cached
       }
	
	
		private void showToast(String message) {
		}

    };
/**
 * Builds the screen in a fixed order: ad setup, layout and banner, strings, the two dialogs,
 * preference binding, flag reads, gating, the first-run dialog, the WebView, button listeners and
 * finally the interstitial. Later steps depend on earlier ones. The gating needs the flags and
 * strings, and the listeners need the dialog buttons found.
 */
@SuppressWarnings("deprecation")
protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


        // Global ad SDK settings are applied first, ahead of every ad call further down.
        AdConfig.setAppId(0);
        AdConfig.setApiKey("YOUR_API_KEY");
        AdConfig.setAdListener(adListener);
        AdConfig.setCachingEnabled(true);
        AdConfig.setPlacementId(0);
        


		
		// The layout must contain myAdView and webView1, both looked up by id below, so
		// setContentView has to come before those lookups.
		setContentView(R.layout.activity_custompreference);
		adView = (AdView) findViewById(R.id.myAdView);
		adView.setBannerType("inappad");
		adView.setBannerAnimation("fade");
		adView.showMRinInApp(false);

        // To be notified about the ad status, you can pass an AdListener to setNewAdListener method.
        // Please make sure to set this before you call the loadAd() method.
         adView.setNewAdListener(adListener);
         adView.loadAd();
		
		 text_AppName=getResources().getString(R.string.app_name);
	     text_Rate=getResources().getString(R.string.rate);
	     text_RateLike=getResources().getString(R.string.text_ratelike);
	     text_RateLike_free=getResources().getString(R.string.text_ratelike_free);
	     text_RateLike_first=getResources().getString(R.string.text_ratelike_first);
	     text_RateLike_first_free=getResources().getString(R.string.text_ratelike_first_free);
	     text_Later=getResources().getString(R.string.text_later);
		 text_Share=getResources().getString(R.string.share);
		 text_Share_free=getResources().getString(R.string.share_free);
		 text_NeverShow=getResources().getString(R.string.text_nevershow);
		 text_check_this_app=getResources().getString(R.string.text_check_this_app);
		 text_shareremove=getResources().getString(R.string.text_shareremove);
		 text_no_more_popups=getResources().getString(R.string.text_no_more_popups);
		 text_popups_removed=getResources().getString(R.string.text_popups_removed);
		 unlocked_share=getResources().getString(R.string.unlocked_share);
		 only_full=getResources().getString(R.string.only_full);
		 
		 
		 // The rate prompt is built here but shown only later, by the first-launch checks or by
		 // onBackPressed. Its title needs text_AppName, which is loaded above.
		 mycustom_alertdialog = new Dialog(this);
		 mycustom_alertdialog.setContentView(R.layout.custom_alertdialog);
		 mycustom_alertdialog.setTitle(text_AppName);
			
		 btnalertdialog_rate=(Button) mycustom_alertdialog.findViewById(R.id.alertdialog_rate);
		 btnalertdialog_share=(Button) mycustom_alertdialog.findViewById(R.id.alertdialog_share);
		 btnalertdialog_nevershow=(Button) mycustom_alertdialog.findViewById(R.id.alertdialog_nevershow);
		 btnalertdialog_later=(Button) mycustom_alertdialog.findViewById(R.id.alertdialog_later);
		 
		
		 // Share picker dialog, opened from the rate dialog's share button, the share preference
		 // and the share menu item.
		 mycustom_alertdialog_share = new Dialog(this);
		 mycustom_alertdialog_share.setContentView(R.layout.custom_share_intent);
		 mycustom_alertdialog_share.setTitle(text_Share);
			

		 btnsharefacebook=(Button) mycustom_alertdialog_share.findViewById(R.id.btnsharefacebook);
		 btnsharetwitter=(Button) mycustom_alertdialog_share.findViewById(R.id.btnsharetwitter);
		 btnsharewhatsapp=(Button) mycustom_alertdialog_share.findViewById(R.id.btnsharewhatsapp);
		 btnshareother=(Button) mycustom_alertdialog_share.findViewById(R.id.btnshareother);
		


	      
		 // The file name has to be set before addPreferencesFromResource, so that the XML
		 // preferences read and save in SHARED_PREFS_NAME rather than the default file.
		 getPreferenceManager().setSharedPreferencesName(SHARED_PREFS_NAME);
		 addPreferencesFromResource(R.xml.wallpaper_settings);		
	     getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	     pPrefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		 pPrefs.registerOnSharedPreferenceChangeListener(this);	     
	     // Flags are stored as "yes"/"no" strings, and the defaults make a fresh install count as
	     // not rated, not shared and first time. These fields are not refreshed when the set*
	     // methods write new values.
	     value_app_rated = pPrefs.getString( "app_rated", "no");
		 value_app_shared = pPrefs.getString( "app_shared", "no");
		 value_first_time = pPrefs.getString( "first_time", "yes");


	     // The three flag entries are taken off the visible screen. The values read above come
	     // from the file, not from these Preference objects.
	     PreferenceScreen screen = this.getPreferenceScreen();
	     Preference rate = getPreferenceManager().findPreference("app_rated");
	     screen.removePreference(rate);
	     Preference share = getPreferenceManager().findPreference("app_shared");
	     screen.removePreference(share);
	     Preference firsttime = getPreferenceManager().findPreference("first_time");
	     screen.removePreference(firsttime);

		 
		 // Free build that has been shared: the eight share-gated preferences are enabled. The
		 // next block covers the unshared case, and when my_app_full is "yes" neither block runs,
		 // so the XML state stands.
		 if(my_app_full.equals("no") && value_app_shared.equals("yes") ) {
	            
			 getPreferenceScreen().findPreference(pref_unlocked).setEnabled(true);
			 getPreferenceScreen().findPreference(pref_unlocked1).setEnabled(true);
			 getPreferenceScreen().findPreference(pref_unlocked2).setEnabled(true);
			 getPreferenceScreen().findPreference(pref_unlocked3).setEnabled(true);
			 getPreferenceScreen().findPreference(pref_unlocked7).setEnabled(true);
			 getPreferenceScreen().findPreference(pref_unlocked9).setEnabled(true);
			 getPreferenceScreen().findPreference(pref_unlocked10).setEnabled(true);
			 getPreferenceScreen().findPreference(pref_unlocked11).setEnabled(true);
	            
	         }
		 
		 // Free build not yet shared: each share-gated preference is disabled and its title
		 // replaced with the unlocked_share string.
		 if(my_app_full.equals("no") && value_app_shared.equals("no") ) {
			 getPreferenceScreen().findPreference(pref_unlocked).setEnabled(false);
			 getPreferenceScreen().findPreference(pref_unlocked).setTitle(unlocked_share);
			 getPreferenceScreen().findPreference(pref_unlocked1).setEnabled(false);
			 getPreferenceScreen().findPreference(pref_unlocked1).setTitle(unlocked_share);
			 getPreferenceScreen().findPreference(pref_unlocked2).setEnabled(false);
			 getPreferenceScreen().findPreference(pref_unlocked2).setTitle(unlocked_share);
			 getPreferenceScreen().findPreference(pref_unlocked3).setEnabled(false);
			 getPreferenceScreen().findPreference(pref_unlocked3).setTitle(unlocked_share);
			 getPreferenceScreen().findPreference(pref_unlocked7).setEnabled(false);
			 getPreferenceScreen().findPreference(pref_unlocked7).setTitle(unlocked_share);
			 getPreferenceScreen().findPreference(pref_unlocked9).setEnabled(false);
			 getPreferenceScreen().findPreference(pref_unlocked9).setTitle(unlocked_share);
			 getPreferenceScreen().findPreference(pref_unlocked10).setEnabled(false);
			 getPreferenceScreen().findPreference(pref_unlocked10).setTitle(unlocked_share);
			 getPreferenceScreen().findPreference(pref_unlocked11).setEnabled(false);
			 getPreferenceScreen().findPreference(pref_unlocked11).setTitle(unlocked_share);
		 }
		 
		 // Full-only preferences are disabled in every free build, shared or not, and their titles
		 // become only_full, so sharing does not unlock these. Each key must exist in the XML,
		 // because findPreference returns null for an unknown key and the chained call needs an
		 // object.
		 if(my_app_full.equals("no")) {
			 getPreferenceScreen().findPreference("animation").setEnabled(false);
			 getPreferenceScreen().findPreference("animation").setTitle(only_full);
			 getPreferenceScreen().findPreference("bloom").setEnabled(false);
			 getPreferenceScreen().findPreference("bloom").setTitle(only_full);
			 getPreferenceScreen().findPreference("scene").setEnabled(false);
			 getPreferenceScreen().findPreference("scene").setTitle(only_full);
			 getPreferenceScreen().findPreference("skydome").setEnabled(false);
			 getPreferenceScreen().findPreference("skydome").setTitle(only_full);
			 getPreferenceScreen().findPreference("background").setEnabled(false);
			 getPreferenceScreen().findPreference("background").setTitle(only_full);
			 getPreferenceScreen().findPreference("textureobject").setEnabled(false);
			 getPreferenceScreen().findPreference("textureobject").setTitle(only_full);
			 getPreferenceScreen().findPreference("vignette").setEnabled(false);
			 getPreferenceScreen().findPreference("vignette").setTitle(only_full);
			 getPreferenceScreen().findPreference("rain").setEnabled(false);
			 getPreferenceScreen().findPreference("rain").setTitle(only_full);
		 }
		 
		 // The share preference title and the share dialog's label depend on whether sharing still
		 // has anything to unlock. Once the build is full or shared, the plain share title and the
		 // rate text are used.
		 lblshareremove=(TextView) mycustom_alertdialog_share.findViewById(R.id.lblshareremove);
		 Preference pShare = findPreference("share");
		 if(my_app_full.equals("yes") || value_app_shared.equals("yes") ) {
			 pShare.setTitle(text_Share);
			 lblshareremove.setText(text_RateLike);
		 } else
		 {
			 pShare.setTitle(text_Share_free);
			 lblshareremove.setText(text_shareremove);
		 }
		 
		  // With no connected network the promo WebView is hidden. The full branch further down
		  // hides the same view as well.
		  if ( !verificaConexion(this) ) {
	              WebView myWebView = (WebView)findViewById(R.id.webView1);
	              myWebView.setVisibility(View.GONE);
	              
	              
	          }
		
		  // Default label for the rate dialog. The first-launch blocks below overwrite it before
		  // showing the dialog.
		  lblcustom_alertdialog_ratelike=(TextView) mycustom_alertdialog.findViewById(R.id.lblratelike);
		  if(my_app_full.equals("yes")){
			  lblcustom_alertdialog_ratelike.setText(text_RateLike);
		 		
		 }else
		 {
			 
			 lblcustom_alertdialog_ratelike.setText(text_RateLike_free);
			 
			 
		 }
		  
		  // First launch of a full build: the dialog shows with first-launch text and first_time
		  // is written as "no". value_first_time keeps "yes" for this session, so the Later button
		  // dismisses the dialog instead of finishing the activity.
		  if(	my_app_full.equals("yes") &&  value_first_time.equals("yes") )   {
			  lblcustom_alertdialog_ratelike.setText(text_RateLike_first);
		      mycustom_alertdialog.show();
		      setfirsttime();
		      
		  }
		  
		  // Same as the block above, but with the free build's first-launch text. At most one of
		  // the two blocks matches, since my_app_full cannot equal both "yes" and "no".
		  if(	my_app_full.equals("no") &&  value_first_time.equals("yes") )   {
			  lblcustom_alertdialog_ratelike.setText(text_RateLike_first_free);		      
		      mycustom_alertdialog.show();
		      setfirsttime();
		     
		      
		  }
		  
		  
		  // Full build: the full-version link is removed, the promo page is hidden and the app is
		  // recorded as shared, so the share checks on later launches treat it as unlocked. Free
		  // build: the WebView loads the promo page with a client that keeps in-site links inside
		  // it.
		  WebView myWebView = (WebView)findViewById(R.id.webView1);
		  if(my_app_full.equals("yes"))
		        {
			  	Preference pFull = findPreference("fullversion");
			  	screen.removePreference(pFull);
			  	myWebView.setVisibility(View.GONE);	
			  	setshared();
			  	
		        }else{
		        	
		          myWebView.setWebViewClient(new WebViewClient() {
		          @Override
		          public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        	  
		              // Pages whose URL starts with urlmyweb stay in the WebView (false). Any
		              // other link goes to an external viewer, or is dropped when no app opens
		              // it, and true stops the WebView loading it.
		              if (url != null && url.startsWith(urlmyweb)) {
		       	   
		            	  return false;
		              } else {
		            	 try {
		                 view.getContext().startActivity(
		                 new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		            	 } catch (android.content.ActivityNotFoundException anfe) {
		            	 }
		                 return true;
		                  }
		              }
		              });
		          myWebView.loadUrl(urlmywebview);
		        	
		        }
		  	  
	               
	              // Rate opens the store listing, then records app_rated, so onBackPressed stops
	              // prompting from the next launch on.
	              btnalertdialog_rate.setOnClickListener(new OnClickListener() {			
	            	  

	      			
	      			@Override
	      			public void onClick(View arg0) {
	      				rate();							
	      				setrated();
	      				mycustom_alertdialog.dismiss();
	      				
	      				
	      			}
	      		});
	      		
	      		btnalertdialog_share.setOnClickListener(new OnClickListener() {			
	      			
	      			
	      			@Override
	      			public void onClick(View arg0) {
	      			mycustom_alertdialog_share.show();
	      			}							
	      		});
	      		
	      		// Never show records app_rated without opening the store. From the next launch on,
	      		// back presses behave as they do after rating.
	      		btnalertdialog_nevershow.setOnClickListener(new OnClickListener() {			
	      			
	      			
	      			@Override
	      			public void onClick(View arg0) {
	      				
	      				setrated();
	      				mycustom_alertdialog.dismiss();
	      				
	      				
	      			}
	      		});
	      		
	      		// On the first launch, Later only dismisses the dialog and writes first_time
	      		// again. On any other launch the dialog can only have come from onBackPressed, so
	      		// Later closes the whole activity.
	      		btnalertdialog_later.setOnClickListener(new OnClickListener() {			
	      			
	      			
	      			@Override
	      			public void onClick(View arg0) {
	      				if(value_first_time.equals("yes"))			      			
	      			      			{
	      			      			mycustom_alertdialog.dismiss();
	      			      			setfirsttime();
	      			      			}
	      			      			
	      			      			else
	      			      			{
	      			      				finish();
	      			      			}
	      			}
	      		});
				    		
	          	
	      		// Each share button hands off to its own method. Only the Facebook, Twitter and
	      		// WhatsApp paths record app_shared, while share() opens a plain chooser without
	      		// recording it.
	      		btnsharefacebook.setOnClickListener(new OnClickListener() {			
	      			
	      			
	      			@Override
	      			public void onClick(View arg0) {
	      				ShareIntentFacebook();
	  	    		  
	      				
	      			}
	      		});
	      		btnsharetwitter.setOnClickListener(new OnClickListener() {			
	      			
	      			
	      			@Override
	      			public void onClick(View arg0) {
	      				// The argument is matched as a lowercase substring of handler package or
	      				// activity names.
	      				ShareIntentTwitter("twitter");
	  	    		  
	      				
	      			}
	      		});		
	      		btnsharewhatsapp.setOnClickListener(new OnClickListener() {			
	      			
	      			
	      			@Override
	      			public void onClick(View arg0) {
	      				ShareIntentWhatsApp();
	  	    		  
	      				
	      			}
	      		});
	      		
	      		btnshareother.setOnClickListener(new OnClickListener() {			
	      			
	      			
	      			@Override
	      			public void onClick(View arg0) {
	      				share();
	  	    		  
	      				
	      			}
	      		});
	      		    		  
	      		
	      		// Interstitials run only while the stored share flag is not "yes". main is created
	      		// only here, and My_Show_Ads relies on it being set.
	      		if(!value_app_shared.equals("yes"))
	         	   {
	      		main = new Main(this);	
	  			main.startInterstitialAd(AdConfig.AdType.smartwall);
	  			My_Show_Ads();
	         	   
	         	   }

		
	      
	    
	}

/**
 * Draws a number from 1 to 5 and shows the cached smartwall for 2, 3 or 4, three chances in five,
 * while the app is unshared. It needs main from onCreate, and any exception from the SDK is
 * printed and otherwise ignored.
 */
public void My_Show_Ads() {
	

	    int random = r.nextInt(max - min + 1 ) + min;
		    
		     
		     
		     
		     if((random==2 || random==3 || random==4 ) && (value_app_shared.equals("no"))) 
		    			{
		    			 try {
								main.showCachedAd(AdConfig.AdType.smartwall);
		    			     			    			 
		    					} catch (Exception e) {
		    					e.printStackTrace();
		    					}
		    
		    			} 

}
/**
 * A draw of 1 (one chance in five) on an unrated app takes the prompt path, and every other case
 * finishes at once. On the prompt path the rate dialog shows unless this is the first launch, the
 * first press only arms doubleBackToExitPressedOnce, and a second press within 3000 ms exits.
 * Example: draws of 1 then 1 within 3 s exit on the second press, while a draw of 1 then 3
 * finishes through the else branch.
 */
@Override
public void onBackPressed() {

	int random = r.nextInt(max - min + 1 ) + min;
	if(random==1)
	{
	    
		
		if(value_app_rated.equals("no")) {
			if(value_first_time.equals("no"))			      			
      			{
			 mycustom_alertdialog.show();
      			}		
			
			if (doubleBackToExitPressedOnce) {
				super.onBackPressed();
				return;
				
			}
			
			this.doubleBackToExitPressedOnce = true;
			
		
			// The Handler is created on the UI thread, so the reset Runnable runs on the main
			// looper after the delay.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;                       
				}
			}, 3000);


			}
		else {
			
			
			finish();
		}
	} else{
		finish();
		
		
	}

}

/**
 * Fetches the game feed from url through JSONParser and copies seven fields per entry into a map
 * in the local placesList. Each pass also overwrites the vteam fields, so afterwards they hold the
 * last game, and an empty array leaves them unchanged. A missing key raises JSONException, which
 * is printed and ends the loop; values from entries already read stay in place.
 */
void json_get_data(){
	
    // Creating new JSON Parser
    JSONParser jParser = new JSONParser(); 
    // Creating ArrayList for saving parsed JSON 
    ArrayList<HashMap<String, String>> placesList = new ArrayList<HashMap<String, String>>();
    // Getting JSON from URL
    JSONObject json = jParser.getJSONFromUrl(url);
    try {
       // Getting Array of games
         game = json.getJSONArray(TAG_GAME);
         
        // looping through all games
        for(int i = 0; i < game.length(); i++){
            JSONObject c = game.getJSONObject(i);
 
            // Storing each json item in variable
            String id = c.getString(TAG_ID);
            String team1_flag = c.getString(TAG_TEAM1_FLAG);
            String team1= c.getString(TAG_TEAM1);
            String team1_score= c.getString(TAG_TEAM1_SCORE);
            String team2_score= c.getString(TAG_TEAM2_SCORE);
            String team2= c.getString(TAG_TEAM2);
            String team2_flag= c.getString(TAG_TEAM2_FLAG);
            HashMap<String, String> map = new HashMap<String, String>();
 
             
            // Adding each child node to HashMap key => value
            map.put(TAG_ID, id);
            map.put(TAG_TEAM1_FLAG, team1_flag);
            map.put(TAG_TEAM1, team1);
            map.put(TAG_TEAM1_SCORE, team1_score);
            map.put(TAG_TEAM2_SCORE, team2_score);
            map.put(TAG_TEAM2, team2);
            map.put(TAG_TEAM2_FLAG, team2_flag);
            placesList.add(map);
            
            vteam1_flag=team1_flag;
            vteam1=team1;
            vteam1_score=team1_score;
            vteam2_score=team2_score;
            vteam2=team2;
            vteam2_flag=team2_flag;
            
        }
    	} catch (JSONException e) {
    	e.printStackTrace();
    }
 
}

@Override
protected void onDestroy() {
	// Unregisters from the PreferenceManager's preferences before the activity is torn down.
	getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    super.onDestroy();
}
@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		
	}

	/**
	 * Dispatches by preference key with independent ifs. Every clicked preference needs a non-null
	 * key, since getKey() is dereferenced directly. Returning false leaves the default handling in
	 * place, such as opening nested screens.
	 */
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
	    
		if(preference.getKey().equalsIgnoreCase("fullversion")){
			fullversion();
		}
		if(preference.getKey().equalsIgnoreCase("more")){
			more_apps();	
		}
		
		// Rating from the list also records app_rated, the same as the dialog's rate button.
		if(preference.getKey().equalsIgnoreCase("rate")){	
			 rate();	
			 setrated();
		
	    }
		if(preference.getKey().equalsIgnoreCase("share")){
		
			mycustom_alertdialog_share.show();

			}
		
		if(preference.getKey().equalsIgnoreCase("open")){	
			 openapp();	
				      
		 }
		if(preference.getKey().equalsIgnoreCase("facebook")){	
			facebook();
		}
		if(preference.getKey().equalsIgnoreCase("twitter")){	
			  
			twitter();
		  }
		if(preference.getKey().equalsIgnoreCase("youtube")){	
			
			youtube();
		  } 
		
		
	    return false;
	}
	/**
	 * Scans every network that getAllNetworkInfo reports and returns true if any is CONNECTED. An
	 * empty array gives false. Scanning on after a match does not change the result.
	 */
	public static boolean verificaConexion(Context ctx) {
	    boolean bConectado = false;
	    ConnectivityManager connec = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // No sólo wifi, también GPRS
	    NetworkInfo[] redes = connec.getAllNetworkInfo();
	    for (int i = 0; i < redes.length; i++) {
	        // ¿Tenemos conexión? ponemos a true
	        if (redes[i].getState() == NetworkInfo.State.CONNECTED) {
	            bConectado = true;
	        }
	    }
	    
	    return bConectado;
	}


	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    //Creación de un menú desplegable desde un recurso
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.main_menu, menu);
	    
	    
	    
	    return true;
	}

	/**
	 * Each handled item runs its action and then returns the superclass result. The about item
	 * passes the three flag strings to AcercaDeActivity as extras.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    
	    switch (item.getItemId()) {
	    	case R.id.open:
	    		openapp();
	    		break;
		    case R.id.share:
		        //Opción Compartir
		    	mycustom_alertdialog_share.show();
		        break;
		    case R.id.rate:
		    	rate();	
				 setrated();
		        break;
		    case R.id.webpage:
		    	 webpage();
		        break;
		    case R.id.about:
		        //Opción Acerca de
				Intent mi_intent2 = new Intent(livewallpaper_machoteSettings.this, AcercaDeActivity.class);
		    	mi_intent2.putExtra("variable_rate", value_app_rated);
		    	mi_intent2.putExtra("variable_share", value_app_shared);
		    	mi_intent2.putExtra("variable_full", my_app_full);
		    	startActivity(mi_intent2);
		        break;
		    default:
		    	break;
	    }
	    return super.onOptionsItemSelected(item);
	    
	}
	public void openapp(){
		Intent myintent=new Intent(this, MainActivity.class);
 		
 		 startActivity(myintent);  
		
	}
	/**
	 * Each of the three setters writes one flag with commit, which saves synchronously before
	 * returning. None of them updates the matching field read in onCreate.
	 */
	public void setrated(){
		  
	    	
	    	SharedPreferences.Editor editor = pPrefs.edit();
	    	editor.putString("app_rated", "yes");
	    	editor.commit();
	    	
	    }
	public void setshared(){
		  
    	
    	SharedPreferences.Editor editor = pPrefs.edit();
    	editor.putString("app_shared", "yes");
    	editor.commit();
    	
    }
	public void setfirsttime(){
		  
    	
    	SharedPreferences.Editor editor = pPrefs.edit();
    	editor.putString("first_time", "no");
    	editor.commit();
    	
    }
	/**
	 * Tries the store app's market URI and falls back to the web listing when no activity handles
	 * it. fullversion and more_apps follow the same pattern with their own URIs.
	 */
	public void rate(){
		
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(package_market_this)));
			
		} catch (android.content.ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(package_web_this)));
			
		}
		
	}
	
	
	/**
	 * Plain-text share of the web listing through a system chooser. Unlike the app-specific share
	 * methods, it does not record app_shared.
	 */
	public void share(){
		
		Intent sharingIntent = new Intent(Intent.ACTION_SEND); 
		sharingIntent.setType("text/plain");
		String shareBody = package_web_this; 
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Check this App"); 
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody); 
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
		
		
	}
	/**
	 * Opens the profile in the Twitter app through its URI scheme, and in the browser when that
	 * start throws. facebook() below works the same way.
	 */
	public void twitter(){
		
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, 
		            Uri.parse("twitter://user?screen_name="+twitterusername));
		    startActivity(intent);
			 
			
		} catch (Exception e) {
			
			Intent intent = new Intent(Intent.ACTION_VIEW, 
		            Uri.parse("https://twitter.com/#!/"+twitterusername));
		    startActivity(intent);
			
		}
	   
		
	}
	public void facebook(){
		
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, 
		            Uri.parse("fb://profile/"+fbprofileid));
		    startActivity(intent);
		} catch (Exception e) {
			Intent intent = new Intent(Intent.ACTION_VIEW, 
		            Uri.parse("https://www.facebook.com/"+fbusername));
		    startActivity(intent);
			
		}
	   
		
	}
	/**
	 * Starts ACTION_VIEW on the channel page and lets the system pick the app that opens it.
	 */
	public void youtube(){
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://www.youtube.com/user/"+youtubeuser)); 
		startActivity(intent);
		
	}
	public void webpage(){
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlmywebview2));
        startActivity(intent);
	
		
	}
	public void webpagelivewallpapers(){
		
		Intent mi_intent2 = new Intent(livewallpaper_machoteSettings.this, WebviewActivity.class);
		mi_intent2.putExtra("variable_enviada", "livewallpaper");
		
		startActivity(mi_intent2);  	
		
	}
	public void fullversion(){
		
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(package_market_full)));
			
		} catch (android.content.ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(package_web_full)));
			
		}
		
	}
	
	public void more_apps(){
		
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(developer_market)));
			
		} catch (android.content.ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(developer_web)));
			
		}
		
	}
	
	/**
	 * Finds a text/plain ACTION_SEND handler whose package or activity name contains appName, pins
	 * the share to that package and opens a chooser. appName must be lowercase to match, because
	 * only the candidate names are lowercased. Example: a handler package
	 * com.example.twitterclient contains "twitter" and would be picked.
	 */
	private void ShareIntentTwitter(String appName) {
		final String intentAction = Intent.ACTION_SEND;
		final String intentType ="text/plain";

		boolean foundTwitterApp = false;

		final Intent shareIntent = new Intent(intentAction);
		shareIntent.setType(intentType);

		final PackageManager packManager = getPackageManager();
		final List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(shareIntent, 0);

		// nothing can handle a plain text share
		if(resolvedInfoList.isEmpty()){
		    return;
		}

		// look for twitter app, if found set action to the package and activity and then launch it
		for(final ResolveInfo resolveInfo:resolvedInfoList){
		    if(resolveInfo.activityInfo.packageName.toLowerCase().contains(appName)||
		            resolveInfo.activityInfo.name.toLowerCase().contains(appName)){
		        shareIntent.putExtra(Intent.EXTRA_SUBJECT, text_AppName);
		        shareIntent.putExtra(Intent.EXTRA_TEXT, text_check_this_app+ " \n"+package_web_this);
		        shareIntent.setPackage(resolveInfo.activityInfo.packageName);
		        foundTwitterApp=true;
		        break;
		    }
		}

		// setshared runs as soon as the chooser starts, whether or not the user finishes the
		// share. The toast test uses value_app_shared as read in onCreate, so the toast shows only
		// if the app was unshared when this screen opened.
		if(foundTwitterApp){
		    startActivity(Intent.createChooser(shareIntent, "Select"));
		    setshared();
		    if(my_app_full.equals("no") && value_app_shared.equals("no")) {
				 Toast.makeText(this, text_popups_removed, Toast.LENGTH_LONG).show();
			 }
		}else{
		    Toast.makeText(this, "Twitter Needed", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Pins the share to the first handler whose package starts with the Facebook app prefix. If
	 * none is found, the intent is replaced with a view of the web sharer page carrying the
	 * listing URL. On either path app_shared is recorded once the activity is started.
	 */
	private void ShareIntentFacebook() {
		Intent share = new Intent(Intent.ACTION_SEND);

		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, package_web_this);

		boolean found = false;

		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);

		// search for facebook application.
		for (ResolveInfo info : resInfo) {
		    if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
		        share.setPackage(info.activityInfo.packageName);
		        found = true;
		        break;
		    }
		}

		// if Facebook app was not found, open the Facebook sharer page instead.
		if (!found) {
		    String url = "https://www.facebook.com/sharer/sharer.php?u="+package_web_this;
		    share = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		}

		startActivity(share);
		setshared();
		if(my_app_full.equals("no") && value_app_shared.equals("no")) {
			 Toast.makeText(this, text_popups_removed, Toast.LENGTH_LONG).show();
		 }
	}
	/**
	 * Targets the first WhatsApp-prefixed share activity by explicit component, launched in a new
	 * task with no history. When none is found, only a short toast shows and nothing is recorded.
	 */
	public void ShareIntentWhatsApp()
	{
	    Intent share = new Intent(Intent.ACTION_SEND);
	    share.setType("text/plain");
	    share.putExtra(Intent.EXTRA_TEXT,text_check_this_app+ " \n"+ package_web_this);

	    List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
	    boolean found = false;
	    for (ResolveInfo info : resInfo) {
	        if (info.activityInfo.packageName.startsWith("com.whatsapp")){
	        	ComponentName comp = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
	            share.addCategory(Intent.CATEGORY_LAUNCHER );


	            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY); 



	            share.setComponent(comp);
	            found = true;
	            break;
	        }
	    }

	    if (found){
	        startActivity(share);

	        setshared();
	       
	        if(my_app_full.equals("no") && value_app_shared.equals("no")) {
	   			 Toast.makeText(this, text_popups_removed, Toast.LENGTH_LONG).show();
	   		 }
	    }else
        {
        	Toast.makeText(this, "WhatsApp Needed", Toast.LENGTH_SHORT).show();
        }
	}


	
	
}
