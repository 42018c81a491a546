/*
 * Hosts the three-page main screen (timer, alarm, stopwatch) and runs launch-time bookkeeping.
 * onCreate counts launches in the "boot" preferences and decides from a remote version number
 * whether to ask for a rating. It then builds the pager through initViews; the alarm page receives
 * the launch count as it was before this launch. The tab icons, the indicator views and the page
 * listener must all agree on the page order fixed by the fragments list. Both dialogs share the
 * dialog field, and Back first lets the alarm fragment consume the press before the exit dialog
 * appears.
 */
package com.solrivan.alarmclock.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.client.AdsLifecycle;
import com.toolsahead.alarmclock.R;
import com.solrivan.alarmclock.AlarmFragment;
import com.solrivan.alarmclock.StopWatchFragment;
import com.solrivan.alarmclock.TimerFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ClockMainActivity extends ClockSliding implements View.OnClickListener {
    private List<Fragment>    fragments;
    private ViewPager         pager;
    private TextView          timeClockIcon;
    private TextView          alarmClockIcon;
    private TextView          stopWatchIcon;
    private View              leftView;
    private View              middleView;
    private View              rightView;
    private Handler           handler;
    private FrameLayout       splashLayout;
    private LottieAnimationView loadingAnimation;
    private LottieAnimationView splashAnimation;

    /**
     * Launch count read from the "boot" preferences; it keeps the stored value until the end of
     * onCreate, where it is incremented and written back.
     */
    private int               count;
    private AlertDialog       dialog;
    /**
     * versionCode is this package's installed version code; remoteVersion comes from the "version"
     * key of the JSON string and gates the rating prompt.
     */
    private int               remoteVersion , commentCount , versionCode;
    private boolean           hasComment , paused;
    private SharedPreferences prefs;
    private AlarmFragment     alarmFragment;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        SharedPreferences bootPrefs = getSharedPreferences("boot", MODE_PRIVATE);
        count = bootPrefs.getInt("count", 0);

        String data = AdsLifecycle.getData();
        // Both default to 1, so if the package lookup or the JSON parsing fails, remoteVersion <=
        // versionCode and the rating logic still runs. versionCode is assigned before parsing, so
        // a bad JSON string still leaves the real installed value.
        versionCode = 1;
        remoteVersion = 1;
        handler = new Handler();

        try {
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
            JSONObject  json = new JSONObject(data);
            remoteVersion = json.getInt("version");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // 读取
        prefs = getSharedPreferences("alarmclock", Context.MODE_PRIVATE);

        /** 设置评论 **/
        if(remoteVersion <= versionCode){

            // Reached only when the remote version is not newer than the installed one.
            // "isComment" counts these launches: the first reads 0 and shows nothing, and the
            // launches that read 1, 2 and 3 show the prompt unless "isHasComment" is set. From a
            // reading of 4 on it never shows again, while the counter keeps rising.
            commentCount = prefs.getInt("isComment",0);
            hasComment = prefs.getBoolean("isHasComment",false);
            if(commentCount > 0 && commentCount <= 3 && hasComment == false){
                showPraiseDialog();
            }
            commentCount++;
            prefs.edit().putInt("isComment",commentCount).commit(); // 写入数据
        }

        /** 初始化视图 **/

        initViews();
        // Written after initViews, so AlarmFragment got the value from before the increment; for
        // example, the first launch passes 0 and stores 1.
        SharedPreferences.Editor editor = bootPrefs.edit();
        editor.putInt("count", ++count);
        editor.commit();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        timeClockIcon = (TextView) findViewById(R.id.main_time_clock_icon);
        alarmClockIcon = (TextView) findViewById(R.id.main_alarm_clock_icon);
        stopWatchIcon = (TextView) findViewById(R.id.main_stop_watch_icon);
        pager = (ViewPager) findViewById(R.id.main_view_pager);
        leftView = findViewById(R.id.view_left);
        middleView = findViewById(R.id.view_middle);
        rightView = findViewById(R.id.view_right);
        alarmClockIcon.setAlpha(0.5f);
        stopWatchIcon.setAlpha(0.5f);
        middleView.setVisibility(View.GONE);
        rightView.setVisibility(View.GONE);

        // List order is page order: 0 timer, 1 alarm, 2 stopwatch, the same indexes used by
        // onPageSelected and onClick.
        fragments = new ArrayList<Fragment>();

        TimerFragment timerFragment = TimerFragment.newInstance();
        alarmFragment = AlarmFragment.newInstance(count);
        StopWatchFragment stopWatchFragment = StopWatchFragment.newInstance();

        fragments.add(timerFragment);
        fragments.add(alarmFragment);
        fragments.add(stopWatchFragment);

        pager.setAdapter(new PageAdapter(getSupportFragmentManager()));
        timeClockIcon.setOnClickListener(this);
        alarmClockIcon.setOnClickListener(this);
        stopWatchIcon.setOnClickListener(this);
        // With three pages, a limit of 2 keeps all of them attached whichever page is current.
        pager.setOffscreenPageLimit(2);
        pager.setCurrentItem(1);
        // The starting indicator state is set by hand because the page listener is added only
        // afterwards and does not see page 1 being selected.
        leftView.setVisibility(View.GONE);
        middleView.setVisibility(View.VISIBLE);
        rightView.setVisibility(View.GONE);
        timeClockIcon.setAlpha(0.5f);
        alarmClockIcon.setAlpha(1f);
        stopWatchIcon.setAlpha(0.5f);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Exactly one indicator view is visible and its icon is at full alpha; the other
                // two icons are dimmed to 0.5.
                if (position == 0) {
                    leftView.setVisibility(View.VISIBLE);
                    middleView.setVisibility(View.GONE);
                    rightView.setVisibility(View.GONE);
                    timeClockIcon.setAlpha(1f);
                    alarmClockIcon.setAlpha(0.5f);
                    stopWatchIcon.setAlpha(0.5f);
                } else if (position == 1) {
                    leftView.setVisibility(View.GONE);
                    middleView.setVisibility(View.VISIBLE);
                    rightView.setVisibility(View.GONE);
                    timeClockIcon.setAlpha(0.5f);
                    alarmClockIcon.setAlpha(1f);
                    stopWatchIcon.setAlpha(0.5f);
                } else if (position == 2) {
                    leftView.setVisibility(View.GONE);
                    middleView.setVisibility(View.GONE);
                    rightView.setVisibility(View.VISIBLE);
                    timeClockIcon.setAlpha(0.5f);
                    alarmClockIcon.setAlpha(0.5f);
                    stopWatchIcon.setAlpha(1f);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Maps each icon to its page index with a smooth scroll; the onPageSelected that follows
        // updates the indicators, so nothing else changes here.
        switch (v.getId()) {
            case R.id.main_time_clock_icon:
                pager.setCurrentItem(0, true);
                break;
            case R.id.main_alarm_clock_icon:
                pager.setCurrentItem(1, true);
                AdsLifecycle.logEvent("闹钟按钮", "点击次数", "", 1);
                break;
            case R.id.main_stop_watch_icon:
                pager.setCurrentItem(2, true);
                AdsLifecycle.logEvent("秒表按钮", "点击次数", "", 1);
                break;
            default:
                break;
        }
    }

    /**
     * Hands out the fragments built in initViews instead of creating them in getItem, so the pages
     * are the same instances the activity holds. A restored screen shows its restored pages
     * instead, so instantiateItem points alarmFragment (used by onBackPressed) at the one shown.
     */
    private class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object page = super.instantiateItem(container, position);
            if (page instanceof AlarmFragment) {
                alarmFragment = (AlarmFragment) page;
            }
            return page;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }
    }

    @Override
    public void onBackPressed() {
        // When hideFullAd returns true, the press is consumed and nothing else happens; otherwise
        // the exit dialog replaces the default finish.
        if (alarmFragment.hideFullAd()) {
            return;
        } else {
            showExitDialog();
        }
    }

    /**
     * 退出APP的提示框
     */
    private void showExitDialog() {
        View view = View.inflate(this, R.layout.exit, null);
        TextView yesView = (TextView) view.findViewById(R.id.yes);
        TextView noView = (TextView) view.findViewById(R.id.no);
        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the shared dialog field at click time, when it still holds this dialog
                // unless another dialog has been created since.
                dialog.dismiss();
                finish();
            }
        });
        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View closeView=view.findViewById(R.id.cha);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new AlertDialog.Builder(this, R.style.add_dialog).create();
        // Outside touches do not dismiss it; the yes, no and close views are the intended ways
        // out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The custom view is set after show() because an AlertDialog installs its own layout when
        // first shown and would replace a view set earlier.
        dialog.setContentView(view);
    }

    /**
     * 显示好评提示框
     */
    private void showPraiseDialog() {
        View view = View.inflate(this, R.layout.praise, null);
        TextView yesView = (TextView) view.findViewById(R.id.yes);
        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the prompt as answered, so the check in onCreate never shows it again on
                // later launches.
                prefs.edit().putBoolean("isHasComment",true).commit();
                AdsLifecycle.flush();
                dialog.dismiss();
            }
        });
        View closeView=view.findViewById(R.id.cha);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new AlertDialog.Builder(this, R.style.add_dialog).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setContentView(view);
    }

    private  Runnable interstitialTask = new Runnable() {
        public void run() {
            showInterstitial();
        }
    };
    /**
     * 显示广告
     */
    private void showInterstitial() {
        AdsLifecycle.showAd("inter");
        handler.postDelayed(new Runnable() {
            public void run() {
                splashAnimation.cancelAnimation();
                splashLayout.setVisibility(View.GONE);
            }
        }, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // loadingAnimation may be null, so both lifecycle methods check it before calling it.
        if (this.loadingAnimation != null)
            this.loadingAnimation.pauseAnimation();

        paused = true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.loadingAnimation != null)
            this.loadingAnimation.cancelAnimation();

    }
}
