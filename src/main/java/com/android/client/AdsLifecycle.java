/*
 * Static entry point that connects an app's activity lifecycle to ad, analytics and payment
 * services. init stores the activity and options and sets up logging and storage. It then calls
 * initWithContext, which reads a cached JSON config from preferences and hands its sections to the
 * remote-config store, the ad facade, the analytics facade and a payment class loaded by
 * reflection. The lifecycle methods forward to the ad facade, and onResume also replaces the
 * stored activity. All state lives in static fields, and isReady, which checks that appContext has
 * been set, gates showAd and logEvent.
 */
package com.android.client;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.android.util.Logger;
import com.android.util.Storage;
import com.kp.analytics.AnalyseFacade;
import com.kp.core.AdsFacade;
import com.kp.core.PaymentService;
import com.kp.core.RemoteConfigStore;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsLifecycle {
	
	public static boolean enabled;

    /**
     * Set by initWithContext. Once it is non-null, setup counts as done: later initWithContext
     * calls do nothing and isReady returns true.
     */
    private static Context appContext;
    
	/**
	 * Options from the last init call. initWithContext puts an empty Options here when none was
	 * given, so config.listener can be read there without a null check.
	 */
	static Options config;
    
	/**
	 * Parsed config cached from preferences. loadConfig fills it and getData reads its "data"
	 * section; it stays null if the stored string does not parse.
	 */
	private static JSONObject remoteConfig;

	/**
	 * Weak, so this class does not keep a finished activity alive; it is replaced on every init
	 * and onResume.
	 */
	static WeakReference<Activity> activityRef;
	
	/**
	 * Created by reflection in initWithContext; it stays null if the class is absent or any
	 * earlier step in that try block throws.
	 */
	static PaymentService payment;
    
    /**
     * Caller-supplied hooks; either field may be null, and both are checked before use.
     */
    public static class Options {
        
        PaymentListener listener;
        
        InitCallbacks callbacks;
        
    }
    
    /**
     * Uses an empty Options, so no callbacks fire and payment receives a null listener.
     */
    public static void init(Activity activity) {
        Options options = new Options();
        init(activity, options);
    }

    /**
     * Callbacks fire after initWithContext returns, and they fire even when setup failed inside
     * it, because its errors are caught and printed; onInit receives an empty string and onReady
     * follows at once.
     */
    public static void init(Activity activity, Options options) {
    	activityRef = new WeakReference<>(activity);
		config = options;

    	Logger.init(activity, true);
    	
        Storage.init(activity, "android", ".cache");
        
        // Passing the application context means initWithContext takes its non-Service branch.
        initWithContext(activity.getApplicationContext());

        if (options != null) {
            if(options.callbacks != null) {
                options.callbacks.onInit("");
            }
            if(options.callbacks != null) {
                options.callbacks.onReady();
            }
        }
    }
    
	/**
	 * Runs setup only while appContext is null, and it can be called without init, for example
	 * from a service, in which case config and activityRef get defaults. A null context throws
	 * before appContext is set, so the error is printed and a later call retries.
	 */
	public static void initWithContext(Context context) {
        try {
            if (appContext == null) {
                if (config == null) {
                    config = new Options();
                }
                if (activityRef == null) {
                    activityRef = new WeakReference<Activity>(null);
                }

                // a service keeps its own context, anything else is reduced to the application context
                if (context instanceof Service) {
                    appContext = context;
                } else {
                    appContext = context.getApplicationContext();
                }

				Storage.init(context, "android", ".cache");
                Storage.setMode(0);
                
                // Must run before the sections below are read; if the stored text does not parse,
                // remoteConfig stays null and all service setup is skipped, while first-open
                // tracking still runs.
                remoteConfig = loadConfig();
                
                if (remoteConfig != null) {
                	// Sections are set up in order inside one try, so an exception in one skips
                	// every later section, including payment.
                	try {
						JSONObject rcf = remoteConfig.optJSONObject("remoteconfig");
						if (rcf != null) {
							RemoteConfigStore.getInstance().update(rcf);
                        }
                        
                        JSONObject ads = remoteConfig.optJSONObject("ads");
                        if (ads != null) {
			            	AdsFacade.getInstance().init(context, ads);
			            }
			            
			            JSONArray analyseServices = remoteConfig.optJSONArray("analyse");
			            if (analyseServices != null) {
                            AnalyseFacade.getInstance().init(context, analyseServices);
			            }
                        
						// Loaded by name, so the checkout class is needed only at runtime; if it
						// is absent, ClassNotFoundException is caught below and payment stays
						// null.
						payment = (PaymentService)Class
								.forName("com.kp.checkout.Payment")
								.asSubclass(PaymentService.class)
								.newInstance();
						// Receives null for the config section when the config has no "payment"
						// object.
						payment.init(context,remoteConfig.optJSONObject("payment"),config.listener);
			        } catch(Throwable e) {
			        	e.printStackTrace();
			        }
                }
			    
			    // Stored time of first launch, where 0 means not recorded. The first run in a
			    // fresh install stores the current time and sends app_first_open once.
			    long firstOpenTime = com.android.util.Preferences.getInstance().getLong("FIRST_OPEN", 0L);
			    if (firstOpenTime <= 0L) {
			    	firstOpenTime = System.currentTimeMillis();
			    	com.android.util.Preferences.getInstance().put("FIRST_OPEN", Long.valueOf(firstOpenTime));
			    	AnalyseFacade.getInstance().trackEvent("app_first_open");
			    }
                Logger.log("onCreate!");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
	
    private static boolean isReady() {
        return appContext != null;
    }
    
    public static void onStart() {
		Logger.log("onStart!");
        AdsFacade.getInstance().onStart();
    }
    
    public static void onStop() {
        Logger.log("onStop!");
        AdsFacade.getInstance().onStop();
    }
    
    public static void onPause() {
		Logger.log("onPause!");
        AdsFacade.getInstance().onPause();
    }
    
    /**
     * The activity must be non-null, since overridePendingTransition is called on it directly.
     * ResumeHook receives appContext, which is null if initWithContext never succeeded.
     */
    public static void onResume(Activity activity) {
		Logger.log("onResume!");
		
        activityRef = new WeakReference<Activity>(activity);
        Storage.setActivity(activity);
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        AdsFacade.getInstance().onResume(activity);
		AnalyseFacade.getInstance().onResume(activity);
		com.kp.lifecycle.ResumeHook.onResume(appContext);
    }
    
    public static void onDestroy() {
        Logger.log("onDestroy!");
        AdsFacade.getInstance().onDestroy();
    }
    
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("onActivityResult!");
        AdsFacade.getInstance().onActivityResult(requestCode,resultCode, data);       
    }
    
    /**
     * The scene argument is not passed on; every call requests the "default" placement. Before
     * setup the callback is told the ad failed at once, and a null callback is allowed.
     */
    public static void showAd(String scene, com.android.client.AdCallback callback) {
		if (isReady()) {
			AdsFacade.getInstance().showAd("default", callback);
		} else if (callback != null) {
            callback.onAdFailed();
        }
    }

    public static void showAd(String scene) {
        showAd(scene, null);
    }
    
    /**
     * Dropped without notice before setup completes.
     */
    public static void logEvent(String category, String action, String label, int value) {
    	if (isReady()) {
            AnalyseFacade.getInstance().logEvent(category, action, label, value);
		}
    }
    
    public static void track(String tag, String detail) {
		
    }

	public static void flush() {
		Storage.flush();
	}
	
	public static void onLoad() {
		
	}
	
	public static void onUnload() {
		
	}
	
	public static void onExit() {
		
	}
	
    /**
     * Returns the "data" section as JSON text, or "{}" when there is no config or no such section,
     * so callers get parseable text in both cases.
     */
    public static String getData() {
        if (remoteConfig != null) {
            JSONObject data = remoteConfig.optJSONObject("data");
            if (data != null) {
                return data.toString();
            }
        }
        return "{}";
    }
	
    /**
     * Reads the "cf" preference only while remoteConfig is null; after a successful parse, later
     * calls return the cached object. It assigns the field as well as returning it.
     */
    public static JSONObject loadConfig() {
        if (remoteConfig == null) {
            String data = com.android.util.Preferences.getInstance().getString("cf", true, false);
            try {
				remoteConfig = new JSONObject(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
        return remoteConfig;
    }
}
