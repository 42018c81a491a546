/*
 * Confirms deletion of one alarm: callers build the launch intent with createIntent, and onCreate
 * reads the id back and sends all three buttons to one click handler. Only the yes button acts. It
 * cancels the alarm's schedule and removes it from AlarmDao, both by the same id, then reports
 * RESULT_OK. The no and close buttons just finish, which leaves the default cancelled result.
 */
package com.solrivan.alarmclock.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.toolsahead.alarmclock.R;
import com.solrivan.alarmclock.db.AlarmDao;
import com.solrivan.alarmclock.schedule.AlarmScheduler;

public class ClockDelete extends ClockSliding implements View.OnClickListener {
    private TextView   noView;
    private TextView   yesView;
    private ImageView  closeView;

    private int alarmId;

    public static Intent createIntent(Context c, int alarmId) {
        Intent intent = new Intent(c, ClockDelete.class);
        intent.putExtra("id", alarmId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete);

        Intent intent = getIntent();

        // The default 0 is used when the intent has no "id" extra, so launches should go through
        // createIntent, which always puts one.
        alarmId = intent.getIntExtra("id",0);

        noView = (TextView) findViewById(R.id.no);
        yesView = (TextView) findViewById(R.id.yes);
        closeView = (ImageView) findViewById(R.id.cha);

        noView.setOnClickListener(this);
        yesView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.yes){
            AlarmScheduler.cancel(getApplicationContext(),alarmId);
            AlarmDao.delete(this, alarmId);

            setResult(RESULT_OK);
            finish();
        }else{
            finish();
        }
    }
}
