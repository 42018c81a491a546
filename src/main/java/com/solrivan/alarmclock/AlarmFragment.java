/*
 * Shows the current time on an LCD-style digit clock or a second clock view, lists the stored
 * alarms, and shows how long remains until the nearest enabled alarm. Worker threads read every
 * alarm through AlarmDao into alarmClocks and compute restTimeParts, then send message 0 to a
 * Handler created on the main thread, which refreshes the list or the text. A broadcast receiver
 * registered in onCreate and unregistered in onDestroy updates the clock and countdown every
 * minute and reloads on a custom action. onCreate must run initData before onCreateView, because
 * the views need the context, typeface and mainHandler it creates. Rows support toggling, editing,
 * swipe-delete and long-press delete, and each change writes through AlarmDao and AlarmScheduler.
 */
package com.solrivan.alarmclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.melnykov.fab.FloatingActionButton;
import com.toolsahead.alarmclock.R;
import com.solrivan.alarmclock.db.AlarmDao;
import com.solrivan.alarmclock.schedule.AlarmScheduler;
import com.solrivan.alarmclock.ui.ClockAddAlarm;
import com.solrivan.alarmclock.ui.ClockDelete;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmFragment extends Fragment implements View.OnClickListener {
    private Context context;
    private Typeface typeface;
    private View largeTopView;
    private View smallTopView;
    private RelativeLayout lcdKeyWhole;
    private View lcdKeyWholeView;
    private View simulateClockView;
    private View electronClockView;
    private View clockViewWhole;
    private View lcdSimulateKey;
    private View lcdElectronKey;
    private TextView electronClockAm;
    private TextView electronClockPm;
    private TextView electronHour1;
    private TextView electronHour2;
    private TextView electronMin1;
    private TextView electronMin2;
    private TextView restTimeText;
    private LottieAnimationView adView;
    private LottieAnimationView fullAdView;
    private FrameLayout fullAdContainer;
    private BroadcastReceiver timeTickReceiver;
    private AlarmAdapter adapter;
    private Handler mainHandler;
    /**
     * Posted 3000 ms after the full-screen animation opens; hideFullAd removes it, so closing the
     * overlay early stops the interstitial from showing.
     */
    private Runnable hideAdRunnable = new Runnable() {
        @Override
        public void run() {
            showInterstitialAd();
        }
    };

    /**
     * The worker threads swap in a whole new list, while swipe-delete removes entries in place;
     * rows index into this list by adapter position.
     */
    private List<AlarmClock> alarmClocks;
    private float brightAlpha;
    private float dimAlpha;
    /**
     * Comes from the "count" argument; 0 means the default alarms have not been inserted yet.
     */
    private int alarmCount;
    /**
     * 1 shows the simulate clock; any other value (onClick uses 2) shows the electron clock.
     */
    private int clockMode;
    /**
     * Set only in onPause, so onResume resumes the animation only after a real pause.
     */
    private boolean paused;

    /**
     * Holds {hours, minutes, seconds} until the nearest enabled alarm; written on worker threads
     * and read by showRestTime.
     */
    private int[] restTimeParts;

    /**
     * The count goes into the arguments so that it survives re-creation; initData reads it with a
     * default of 0.
     */
    public static AlarmFragment newInstance(int count) {
        AlarmFragment alarmFragment = new AlarmFragment();
        Bundle args = new Bundle();
        args.putInt("count", count);
        alarmFragment.setArguments(args);
        return alarmFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarm, container, false);
        lcdKeyWhole = (RelativeLayout) view.findViewById(R.id.alarm_lcd_key_whole);
        adView = (LottieAnimationView) view.findViewById(R.id.main_ad);
        fullAdView = (LottieAnimationView) view.findViewById(R.id.main_ad_full);
        fullAdContainer = (FrameLayout) view.findViewById(R.id.main_ad_full_fl);
        // The animation JSON and its image folder are loaded from assets, and the small animation
        // loops for as long as the view lives.
        adView.setImageAssetsFolder("images/");
        adView.setAnimation("data.json");
        adView.loop(true);
        adView.playAnimation();
        // Must follow the adView lookup, because initViews attaches the click listener to adView.
        initViews(view);
        // Draws the mode and the time at once instead of waiting for the first minute tick.
        updateModeView();
        updateClockTime();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add, edit and delete screens all use request code 1, and the result code is ignored,
        // so even a cancelled screen reloads; reloadAlarmsAsync refreshes the list while
        // refreshAlarms(true) re-queries separately for the countdown text.
        if (requestCode == 1) {
            reloadAlarmsAsync();
            refreshAlarms(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.cancelAnimation();
        }
        // Pairs with the registerReceiver call in initData, so the receiver's lifetime follows the
        // fragment, not its view.
        context.unregisterReceiver(timeTickReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alarm_lcd_simulate_key:
                // Mode 1 hides the simulate key and shows the electron key, so the visible key
                // always switches to the other mode.
                clockMode = 1;
                updateModeView();
                break;
            case R.id.alarm_lcd_electron_key:
                clockMode = 2;
                updateModeView();
                break;
            case R.id.alarm_electron_clock_view:
                // The electron clock opens LCDActivity with 1 and the simulate clock opens it with
                // 2.
                LCDActivity.start(context, 1);
                break;
            case R.id.alarm_simulate_clock_view:
                LCDActivity.start(context, 2);
                break;
            case R.id.main_ad:
                // Plays the full-screen animation; 3000 ms later hideAdRunnable requests the
                // interstitial unless hideFullAd cancels it first.
                fullAdContainer.setVisibility(View.VISIBLE);
                fullAdView.setImageAssetsFolder("images/");
                fullAdView.setAnimation("data.json");
                fullAdView.loop(true);
                fullAdView.playAnimation();
                mainHandler.postDelayed(hideAdRunnable, 3000);
                break;
            case R.id.alarm_floating_action_button:
                // Mode 1 with a null alarm means add; editing uses mode 2 with the alarm, and both
                // return to onActivityResult with code 1.
                startActivityForResult(ClockAddAlarm.createIntent(context, 1, null), 1);
                break;
            default:
                break;
        }
    }


    private void initData() {
        // Called from onCreate, where the activity is already attached, so getActivity supplies
        // the context used for every DAO, scheduler and receiver call.
        context = getActivity();
        clockMode = 1;
        brightAlpha = 1;
        dimAlpha = 0;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Quartz Regular.ttf");
        Bundle args = getArguments();
        // Absent or 0 makes the first initViews insert the default alarms.
        alarmCount = args.getInt("count", 0);
        alarmClocks = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction("com.ivy.alarmclock.REST_TIME");
        timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // The tick arrives once a minute; it redraws the digits and recomputes the
                // countdown from the cached list, without reading the database.
                if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                    updateClockTime();
                    refreshAlarms(false);
                } else if (intent.getAction().equals("com.ivy.alarmclock.REST_TIME")) {
                    Log.d("TAG","REST_TIME");
                    refreshAlarms(true);
                    reloadAlarmsAsync();
                }
            }
        };
        context.registerReceiver(timeTickReceiver, filter);
        // A Handler built with no looper argument binds to the creating thread, here the main
        // thread, so worker threads can hand results to views through it. Message 0 marks the
        // first load: refresh the list, show the countdown and start AlarmClockService.
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    adapter.notifyDataSetChanged();
                    showRestTime();
                    context.startService(new Intent(context, AlarmClockService.class));
                }
            }
        };
    }

    private void initViews(View view) {
        SwipeMenuRecyclerView listAlarm = (SwipeMenuRecyclerView) view.findViewById(R.id.alarm_alarm_list);
        listAlarm.setLayoutManager(new LinearLayoutManager(getActivity()));
        // One right-hand "Delete" item on every row; the handler below deletes that row's alarm.
        listAlarm.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                rightMenu.addMenuItem(new SwipeMenuItem(context).setText(R.string.delete)
                        .setBackgroundColorResource(R.color.A5).setTextColorResource(R.color.white)
                        .setWidth(getResources().getDimensionPixelSize(R.dimen.swipe_item_width))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
        listAlarm.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge bridge) {
                int adapterPosition = bridge.getAdapterPosition();
                bridge.closeMenu();
                // The id is read from the list entry before the entry is removed, so the scheduler
                // and DAO must run first.
                AlarmScheduler.cancel(context, alarmClocks.get(adapterPosition).id);
                AlarmDao.delete(context, alarmClocks.get(adapterPosition).id);
                alarmClocks.remove(adapterPosition);
                adapter.notifyItemRemoved(adapterPosition);
                // Rebinds the rows after the removed one, because each row's listeners captured
                // their old position in bind.
                adapter.notifyItemRangeChanged(adapterPosition, alarmClocks.size());
                // Recomputes the countdown from the shortened in-memory list without a database
                // read.
                refreshAlarms(false);
                updateModeView();
            }
        });
        // Created before the worker thread starts, so mainHandler's notifyDataSetChanged always
        // has an adapter.
        adapter = new AlarmAdapter();
        listAlarm.setAdapter(adapter);
        FloatingActionButton floatingButton = (FloatingActionButton) view.findViewById(R.id.alarm_floating_action_button);
        // Lets the floating button react to scrolling of this list.
        floatingButton.attachToRecyclerView(listAlarm);
        simulateClockView = view.findViewById(R.id.alarm_simulate_clock_view);
        electronClockView = view.findViewById(R.id.alarm_electron_clock_view);
        lcdSimulateKey = view.findViewById(R.id.alarm_lcd_simulate_key);
        lcdElectronKey = view.findViewById(R.id.alarm_lcd_electron_key);
        lcdKeyWholeView = view.findViewById(R.id.alarm_lcd_key_whole);
        clockViewWhole = view.findViewById(R.id.alarm_clock_view_whole);
        electronClockAm = (TextView) view.findViewById(R.id.alarm_electron_clock_am);
        electronClockPm = (TextView) view.findViewById(R.id.alarm_electron_clock_pm);
        electronHour1 = (TextView) view.findViewById(R.id.alarm_electron_clock_hour_1);
        electronHour2 = (TextView) view.findViewById(R.id.alarm_electron_clock_hour_2);
        electronMin1 = (TextView) view.findViewById(R.id.alarm_electron_clock_min_1);
        electronMin2 = (TextView) view.findViewById(R.id.alarm_electron_clock_min_2);
        TextView electronClockDot = (TextView) view.findViewById(R.id.alarm_electron_clock_divide);
        restTimeText = (TextView) view.findViewById(R.id.alarm_rest_time);
        electronHour1.setTypeface(typeface);
        electronHour2.setTypeface(typeface);
        electronMin1.setTypeface(typeface);
        electronMin2.setTypeface(typeface);
        electronClockDot.setTypeface(typeface);
        lcdElectronKey.setOnClickListener(this);
        lcdSimulateKey.setOnClickListener(this);
        adView.setOnClickListener(this);
        floatingButton.setOnClickListener(this);
        view.findViewById(R.id.alarm_simulate_clock_view).setOnClickListener(this);
        view.findViewById(R.id.alarm_electron_clock_background).setOnClickListener(this);
        view.findViewById(R.id.alarm_electron_clock_view).setOnClickListener(this);
        largeTopView = view.findViewById(R.id.alarm_large_top_view);
        smallTopView = view.findViewById(R.id.alarm_small_top_view);
        // Off the main thread: inserts the defaults on first use, loads every alarm, computes the
        // countdown, then sends message 0 to mainHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (alarmCount == 0) {
                    insertDefaultAlarms();
                    // Kept, with the arguments, so a new view or a restored page inserts none again.
                    alarmCount = 1;
                    getArguments().putInt("count", alarmCount);
                }
                alarmClocks = AlarmDao.queryAll(context);
                restTimeParts = computeRemainingTime();
                Message message = mainHandler.obtainMessage();
                message.what = 0;
                mainHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Only toggles visibility; callers set clockMode first.
     */
    private void updateModeView() {
        if (clockMode == 1) {
            simulateClockView.setVisibility(View.VISIBLE);
            electronClockView.setVisibility(View.GONE);
            lcdSimulateKey.setVisibility(View.GONE);
            lcdElectronKey.setVisibility(View.VISIBLE);
        } else {
            simulateClockView.setVisibility(View.GONE);
            electronClockView.setVisibility(View.VISIBLE);
            lcdSimulateKey.setVisibility(View.VISIBLE);
            lcdElectronKey.setVisibility(View.GONE);
        }
    }

    private void updateClockTime() {
        Calendar now = Calendar.getInstance();
        int amPm = now.get(Calendar.AM_PM);
        // Calendar.HOUR runs from 0 to 11, so 0 is shown as 12 for midnight and noon. For 14:07,
        // HOUR is 2 and the digits become "0","2","0","7", with PM at full alpha and AM at 0.5.
        int hour = now.get(Calendar.HOUR);
        if (hour == 0) {
            hour = 12;
        }
        int min = now.get(Calendar.MINUTE);
        if (amPm == Calendar.AM) {
            electronClockAm.setAlpha(1);
            electronClockPm.setAlpha(0.5f);
        } else {
            electronClockAm.setAlpha(0.5f);
            electronClockPm.setAlpha(1);
        }
        electronHour1.setText("" + hour / 10);
        electronHour2.setText("" + hour % 10);
        electronMin1.setText("" + min / 10);
        electronMin2.setText("" + min % 10);
    }

    private void insertDefaultAlarms() {
        // One builder serves all three alarms; every chain sets the same fields, so no value from
        // an earlier alarm leaks into a later one.
        AlarmClockBuilder alarmClockBuilder = new AlarmClockBuilder();
        AlarmClock sportAlarm = alarmClockBuilder.setTag("sport").setEnabled(false).setHour(6).setMinute(0).setLabel("Every day").setRepeat(true).setSunday(true).setMonday(true).setTuesday(true).setWednesday(true).setThursday(true).setFriday(true).setSnoozeCount(0).setRingtone("Sweet morning").setVolume(7).setVibrate(true).setRingDuration(3).build(0);
        AlarmClock ordinaryAlarm = alarmClockBuilder.setTag("ordinary").setEnabled(true).setHour(8).setMinute(0).setLabel("Week day").setRepeat(false).setSunday(true).setMonday(true).setTuesday(true).setWednesday(true).setThursday(true).setFriday(false).setSnoozeCount(0).setRingtone("Sweet morning").setVolume(7).setVibrate(true).setRingDuration(3).build(0);
        AlarmClock weekendAlarm = alarmClockBuilder.setTag("weekend").setEnabled(true).setHour(9).setMinute(0).setLabel("Weekend").setRepeat(true).setSunday(false).setMonday(false).setTuesday(false).setWednesday(false).setThursday(false).setFriday(true).setSnoozeCount(0).setRingtone("Sweet morning").setVolume(7).setVibrate(true).setRingDuration(3).build(0);
        AlarmDao.insert(this.context, sportAlarm);
        AlarmDao.insert(this.context, weekendAlarm);
        AlarmDao.insert(this.context, ordinaryAlarm);
    }

    /**
     * Returns the smallest nextAlarmTime among enabled alarms, or 0 when none is enabled. The
     * first enabled alarm seeds the result so that Math.min is not stuck at the starting 0; for
     * times 500 and 300, 500 is seeded and 300 is returned.
     */
    private long findNearestAlarmTime() {
        long alarmTime = 0;
        for (AlarmClock clock : alarmClocks) {
            if (clock.enabled) {
                if (alarmTime == 0) {
                    alarmTime = clock.nextAlarmTime;
                }
                alarmTime = Math.min(alarmTime, clock.nextAlarmTime);
            }
        }
        return alarmTime;
    }

    /**
     * Integer division drops milliseconds. For 3,725,000 ms the result is 3725 s, which gives
     * seconds 5, then 62 min, which gives minutes 2 and hours 1. Hours have no 24 cap, and a time
     * already past gives negative parts, since Java's % keeps the sign.
     */
    private int[] computeRemainingTime() {
        int[] parts = new int[3];
        long nearestAlarmTime = findNearestAlarmTime();
        if (nearestAlarmTime == 0) {
            parts[0] = 0;
            parts[1] = 0;
            parts[2] = 0;
        } else {
            long diff = (nearestAlarmTime - System.currentTimeMillis()) / 1000;
            parts[2] = (int) (diff % 60);
            diff /= 60;
            parts[1] = (int) (diff % 60);
            parts[0] = (int) (diff / 60);
        }
        return parts;
    }

    /**
     * Shows hours and minutes only; the seconds part is computed but not displayed.
     */
    private void showRestTime() {
        restTimeText.setText(restTimeParts[0] + " hours and " + restTimeParts[1] + " minutes");
        lcdKeyWholeView.setVisibility(View.VISIBLE);
    }

    /**
     * The Handler binds to the calling thread, and every shown caller runs on the main thread.
     * With reload false the current list is reused, which works after a toggle because the toggled
     * AlarmClock is the same object held in the list. The adapter is not notified.
     */
    private void refreshAlarms(final boolean reload) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    showRestTime();
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (reload) {
                    alarmClocks = AlarmDao.queryAll(context);
                }
                restTimeParts = computeRemainingTime();
                Message message = handler.obtainMessage();
                message.what = 0;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Replaces the list and notifies the adapter, but leaves the countdown text untouched.
     */
    private void reloadAlarmsAsync() {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    adapter.notifyDataSetChanged();
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                alarmClocks = AlarmDao.queryAll(context);
                Message message = handler.obtainMessage();
                message.what = 0;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Returns true only when a visible overlay was closed, and removes the pending hideAdRunnable
     * so no interstitial follows. Returns false when the views are not created yet or the overlay
     * is already hidden.
     */
    public boolean hideFullAd() {
        if (fullAdContainer != null && fullAdView != null) {
            if (fullAdContainer.getVisibility() == View.VISIBLE) {
                mainHandler.removeCallbacks(hideAdRunnable);
                fullAdView.cancelAnimation();
                fullAdContainer.setVisibility(View.GONE);
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    private void showInterstitialAd() {
        // Requests the "inter" ad, then hides the overlay 500 ms later on the main thread.
        com.android.client.AdsLifecycle.showAd("inter");
       mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fullAdView.cancelAnimation();
                fullAdContainer.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * Every call reads the alarmClocks field at that moment, so a swapped-in list shows after the
     * next notify.
     */
    private class AlarmAdapter extends RecyclerView.Adapter<AlarmViewHolder> {

        @Override
        public AlarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View alarmItemView = LayoutInflater.from(getActivity()).inflate(R.layout.alarm_list_item, parent, false);
            return new AlarmViewHolder(alarmItemView);
        }

        @Override
        public void onBindViewHolder(AlarmViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return alarmClocks.size();
        }
    }

    private class AlarmViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText;
        private RelativeLayout itemLayout;
        private TextView sundayText;
        private TextView mondayText;
        private TextView tuesdayText;
        private TextView wednesdayText;
        private TextView thursdayText;
        private TextView fridayText;
        private TextView saturdayText;
        private ImageView enableIcon;
        private Runnable hideAdRunnable = new Runnable() {
            @Override
            public void run() {
                showInterstitialAd();
            }
        };

        public AlarmViewHolder(View itemView) {
            super(itemView);
            // Scales the inflated row's dimensions with the autolayout utility before its children
            // are looked up.
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.id_alarm_list_whole);
            timeText = (TextView) itemView.findViewById(R.id.id_alarm_list_time);
            sundayText = (TextView) itemView.findViewById(R.id.id_alarm_list_sun);
            mondayText = (TextView) itemView.findViewById(R.id.id_alarm_list_mon);
            tuesdayText = (TextView) itemView.findViewById(R.id.id_alarm_list_tue);
            wednesdayText = (TextView) itemView.findViewById(R.id.id_alarm_list_wed);
            thursdayText = (TextView) itemView.findViewById(R.id.id_alarm_list_thu);
            fridayText = (TextView) itemView.findViewById(R.id.id_alarm_list_fri);
            saturdayText = (TextView) itemView.findViewById(R.id.id_alarm_list_sat);
            enableIcon = (ImageView) itemView.findViewById(R.id.id_alarm_list_enable);
        }

        /**
         * The listeners capture position and this alarm, so they stay correct only while rows are
         * rebound after removals.
         */
        public void bind(final int position) {
            final AlarmClock alarmClock = AlarmFragment.this.alarmClocks.get(position);
            enableIcon.setImageResource(alarmClock.enabled ? R.drawable.open : R.drawable.close);
            int hour = alarmClock.hour;
            // Pads to two digits, so 7:05 is shown as "07:05".
            String hourString = hour >= 10 ? hour + "" : "0" + hour;
            int min = alarmClock.minute;
            String minString = min >= 10 ? min + "" : "0" + min;
            timeText.setText(hourString + ":" + minString);
            setVisible(sundayText, true);
            setVisible(mondayText, true);
            setVisible(tuesdayText, true);
            setVisible(wednesdayText, true);
            setVisible(thursdayText, true);
            setVisible(fridayText, true);
            setVisible(saturdayText, true);
            // The style is applied first, and the day colors below then override it; A1 marks
            // selected days and A2 the rest, so enabled style decides only the time color and
            // alpha.
            if (alarmClock.enabled) {
                setEnabledStyle();
            } else {
                setDisabledStyle();
            }
            sundayText.setTextColor(alarmClock.sunday ? getResources().getColor(R.color.A1) : getResources().getColor(R.color.A2));
            mondayText.setTextColor(alarmClock.monday ? getResources().getColor(R.color.A1) : getResources().getColor(R.color.A2));
            tuesdayText.setTextColor(alarmClock.tuesday ? getResources().getColor(R.color.A1) : getResources().getColor(R.color.A2));
            wednesdayText.setTextColor(alarmClock.wednesday ? getResources().getColor(R.color.A1) : getResources().getColor(R.color.A2));
            thursdayText.setTextColor(alarmClock.thursday ? getResources().getColor(R.color.A1) : getResources().getColor(R.color.A2));
            fridayText.setTextColor(alarmClock.friday ? getResources().getColor(R.color.A1) : getResources().getColor(R.color.A2));
            saturdayText.setTextColor(alarmClock.saturday ? getResources().getColor(R.color.A1) : getResources().getColor(R.color.A2));
            enableIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Queues a rebind that reads the enabled flag after it flips below; the enable
                    // branch sets only the alpha, and that rebind applies the full style.
                    adapter.notifyItemChanged(position);
                    if (alarmClock.enabled) {
                        alarmClock.setEnabled(false);
                        enableIcon.setImageResource(R.drawable.close);
                        AlarmScheduler.cancel(context, alarmClock.id);
                        setDisabledStyle();
                        itemLayout.setAlpha(0.6f);
                    } else {
                        alarmClock.setEnabled(true);
                        enableIcon.setImageResource(R.drawable.open);
                        AlarmScheduler.schedule(context, alarmClock);
                        itemLayout.setAlpha(1f);
                    }
                    Log.e("qqqq",Float.toString(itemLayout.getAlpha()));
                    // Persists the flip after the scheduler call, so the database matches the
                    // scheduled state.
                    AlarmDao.update(context, alarmClock);
                    // Logs a click event through AdsLifecycle.
                    com.android.client.AdsLifecycle.logEvent("闹钟开关", "点击次数", "", 1);
                    // Recomputes the countdown from the mutated in-memory alarm.
                    refreshAlarms(false);
                }
            });
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(ClockAddAlarm.createIntent(context, 2, alarmClocks.get(position)), 1);
                    com.android.client.AdsLifecycle.logEvent("闹钟列表", "点击次数", "", 1);
                }
            });
            itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Opens the delete screen with this alarm's id, and returning true consumes
                    // the long press so the plain click handler does not also fire.
                    startActivityForResult(ClockDelete.createIntent(context, alarmClocks.get(position).id), 1);
                    com.android.client.AdsLifecycle.logEvent("闹钟列表", "长点次数", "", 1);
                    return true;
                }
            });
        }

        private void setEnabledStyle() {
            timeText.setTextColor(getResources().getColor(R.color.A1));
            sundayText.setTextColor(getResources().getColor(R.color.A1));
            mondayText.setTextColor(getResources().getColor(R.color.A1));
            tuesdayText.setTextColor(getResources().getColor(R.color.A1));
            wednesdayText.setTextColor(getResources().getColor(R.color.A1));
            thursdayText.setTextColor(getResources().getColor(R.color.A1));
            fridayText.setTextColor(getResources().getColor(R.color.A1));
            saturdayText.setTextColor(getResources().getColor(R.color.A1));
            itemLayout.setAlpha(1);
        }

        /**
         * Changes only the time color and alpha; the day colors come from bind.
         */
        private void setDisabledStyle() {
            int color = ContextCompat.getColor(context, R.color.A2);
            timeText.setTextColor(color);
            itemLayout.setAlpha(0.6f);
        }

        private void setVisible(View view, boolean visible) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        /**
         * Same sequence as the fragment's method: request the interstitial, then hide the overlay
         * after 500 ms.
         */
        private void showInterstitialAd() {
            com.android.client.AdsLifecycle.showAd("inter");
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fullAdView.cancelAnimation();
                    fullAdContainer.setVisibility(View.GONE);
                }
            }, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pauseAnimation();
        }
        // onResume checks this flag, so only a paused animation is resumed.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume, because onCreateView already started the animation with
        // playAnimation.
        if (paused) {
            paused = false;
            if (adView != null) {
                adView.resumeAnimation();
            }
        }
    }
}
