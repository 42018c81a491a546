/*
 * Runs a stopwatch screen. Start, pause, continue and reset buttons drive two timer views in step,
 * and a lap button records split times into a list shown newest first. The lap list, lap counter
 * and adapter are made in onCreate, so they outlive a view rebuilt by onCreateView, while
 * initViews wires each new set of views to them. The value returned by pause is kept in
 * elapsedTime and handed back to both timer views on continue.
 */
package com.solrivan.alarmclock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.client.AdsLifecycle;
import com.toolsahead.alarmclock.R;
import com.solrivan.alarmclock.view.DragLayout;
import com.solrivan.alarmclock.view.StopWatchView;
import com.solrivan.alarmclock.view.TextStopWatchView_old;

import java.util.ArrayList;
import java.util.List;

public class StopWatchFragment extends Fragment implements View.OnClickListener {

    private StopWatchView stopWatchView;
    private TextStopWatchView_old textStopWatch;
    private RecyclerView lapList;
    /**
     * Time returned by stopWatchView.pause(); it is passed unchanged to both views' resume calls.
     */
    private long elapsedTime;
    /**
     * Laps, newest at index 0, so laps.get(0) is always the previous lap when a new one is taken.
     */
    private List<Lap> laps;
    /**
     * Number of laps recorded since the last reset; it becomes each new Lap's index and tells the
     * lap case whether a previous lap exists.
     */
    private int lapCount;
    private LinearLayoutManager layoutManager;
    private LapAdapter lapAdapter;
    private View startButton;
    private View lapGroup;
    private View resetGroup;
    private DragLayout dragLayout;

    public static StopWatchFragment newInstance() {
        return new StopWatchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // State is set here rather than in onCreateView so recorded laps survive the view being
        // torn down and inflated again.
        elapsedTime = 0;
        laps = new ArrayList<>();
        lapCount = 0;
        lapAdapter = new LapAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_stop_watch, container, false);
        initViews(fragment);
        return fragment;
    }

    @Override
    public void onClick(View view) {

        // Each case moves the buttons between three states (start alone, the lap group, or the
        // reset group) and records a click through AdsLifecycle.logEvent.
        switch (view.getId()) {
            case R.id.stop_watch_button_start:
                start();
                startButton.setVisibility(View.GONE);
                lapGroup.setVisibility(View.VISIBLE);
                AdsLifecycle.logEvent("开始计时", "点击次数", "", 1);
                break;
            case R.id.stop_watch_button_pause:
                // Saved so the continue case can restart both views from the paused point.
                elapsedTime = pause();
                lapGroup.setVisibility(View.GONE);
                resetGroup.setVisibility(View.VISIBLE);
                AdsLifecycle.logEvent("暂停计时", "点击次数", "", 1);
                break;
            case R.id.stop_watch_button_continue:
                resume();
                resetGroup.setVisibility(View.GONE);
                lapGroup.setVisibility(View.VISIBLE);
                AdsLifecycle.logEvent("继续计时", "点击次数", "", 1);
                break;
            case R.id.stop_watch_button_lap:
                // Laps read the text view's running time, which splitTime later treats as
                // hundredths of a second.
                int nowTime = textStopWatch.getLongTime();
                // The first lap's split is its whole time. A later split is the difference from
                // the newest stored total: laps at 1500 then 4200 give a split of 2700 for the
                // second.
                int lap = lapCount == 0 ? nowTime : nowTime - laps.get(0).getTotalTime();
                // Inserting at the front keeps the newest-first order that the line above depends
                // on.
                laps.add(0, new Lap(lapCount, nowTime, lap));
                lapAdapter.notifyDataSetChanged();
                // Keeps the just-added lap, at the top, in view.
                layoutManager.scrollToPosition(0);
                lapCount++;
                AdsLifecycle.logEvent("计时计次", "点击次数", "", 1);
                break;
            case R.id.stop_watch_button_reset:
                reset();
                resetGroup.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
                AdsLifecycle.logEvent("重置计时", "点击次数", "", 1);
                break;
        }
    }

    /**
     * Looks up every child of the inflated layout and points all five buttons at onClick. It
     * attaches the adapter from onCreate, so an existing lap list reappears in a new view.
     */
    private void initViews(View container) {
        lapList = (RecyclerView) container.findViewById(R.id.stop_watch_list);
        // One per view: a layout manager can't move to the list of a view made again.
        layoutManager = new LinearLayoutManager(getActivity());
        lapList.setLayoutManager(layoutManager);
        lapList.setAdapter(lapAdapter);
        startButton = container.findViewById(R.id.stop_watch_button_start);
        lapGroup = container.findViewById(R.id.stop_watch_button_lap_whole);
        resetGroup = container.findViewById(R.id.stop_watch_button_reset_whole);
        View lapButton = container.findViewById(R.id.stop_watch_button_lap);
        View pauseButton = container.findViewById(R.id.stop_watch_button_pause);
        View resetButton = container.findViewById(R.id.stop_watch_button_reset);
        View continueButton = container.findViewById(R.id.stop_watch_button_continue);
        stopWatchView = (StopWatchView) container.findViewById(R.id.stop_watch_main);
        textStopWatch = (TextStopWatchView_old) container.findViewById(R.id.stop_watch_bottom_text_watch);
        dragLayout = (DragLayout) container.findViewById(R.id.stop_watch_drag_layout);
        // Both groups start hidden, so only the start button shows until it is pressed.
        lapGroup.setVisibility(View.GONE);
        resetGroup.setVisibility(View.GONE);
        startButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        lapButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        Log.d("TAG", lapList.getTranslationY() + " dsfasdas");
    }

    private void start() {
        stopWatchView.start();
        textStopWatch.start();
    }

    /**
     * The text view is stopped first; the elapsed value comes from the main stopwatch view only.
     */
    private long pause() {
        textStopWatch.stop();
        return stopWatchView.pause();
    }

    /**
     * Both views restart from the same saved elapsedTime so they stay in step.
     */
    private void resume() {
        stopWatchView.resume(elapsedTime);
        textStopWatch.startAt(elapsedTime);
    }

    private void reset() {
        stopWatchView.reset();
        textStopWatch.reset();
        // With lapCount back at zero, the next lap uses its total as its split.
        lapCount = 0;
        laps.clear();
        lapAdapter.notifyDataSetChanged();
    }

    // Splits a time in hundredths of a second into {minutes, seconds, hundredths}.
    private int[] splitTime(int hundredths) {
        // Example: 12345 gives 45 hundredths; (12345 - 45) / 100 = 123 seconds, so 3 seconds and 2
        // minutes, {2, 3, 45}.
        int[] time = new int[3];
        time[2] = hundredths % 100;
        hundredths = (hundredths - time[2]) / 100;
        time[1] = hundredths % 60;
        // Minutes are not wrapped into hours, so an hour shows as 60 minutes.
        time[0] = hundredths / 60;
        return time;
    }

    /**
     * Row view for one lap: its 1-based number, total time and split time.
     */
    private class LapViewHolder extends RecyclerView.ViewHolder {

        private TextView lapCountView;
        private TextView timeView;
        private TextView addView;

        public LapViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
            lapCountView = (TextView) itemView.findViewById(R.id.stop_watch_list_lap_count);
            timeView = (TextView) itemView.findViewById(R.id.stop_watch_list_time);
            addView = (TextView) itemView.findViewById(R.id.stop_watch_list_add);
        }

        private void bind(int position) {
            Lap lap = laps.get(position);
            // Indexes start at 0, so the first lap is shown as 1.
            lapCountView.setText(String.valueOf(lap.getIndex() + 1));
            int[] time = splitTime(lap.getTotalTime());
            int[] add = splitTime(lap.getLapTime());
            // Both times show as minutes:seconds:hundredths with two-digit padding, the split
            // prefixed by a plus sign.
            timeView.setText(String.format("%02d:%02d:%02d", time[0], time[1], time[2]));
            addView.setText("+" + String.format("%02d:%02d:%02d", add[0], add[1], add[2]));
        }
    }

    /**
     * Presents the fragment's laps list; callers must call notifyDataSetChanged after changing it,
     * as onClick and reset do.
     */
    private class LapAdapter extends RecyclerView.Adapter {

        public LapViewHolder createHolder(ViewGroup parent, int viewType) {
            return new LapViewHolder(LayoutInflater
                    .from(getActivity())
                    .inflate(R.layout.stop_watch_list, parent, false));
        }

        public void bindHolder(LapViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return laps.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates LapViewHolder instances.
            bindHolder((LapViewHolder) holder, position);
        }
    }
}
