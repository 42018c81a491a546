/*
 * Offers the ringtone names from R.array.ringtones in a list dialog and writes the tapped name
 * into the alarm being edited.
 */
package com.solrivan.alarmclock;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.toolsahead.alarmclock.R;

/**
 * Lists the ringtones; a tap sets the edited alarm's ringtone and closes the dialog.
 */
public class RingPickerDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String[] ringtones = getResources().getStringArray(R.array.ringtones);
        return new AlertDialog.Builder(getActivity())
                .setItems(ringtones, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The stored name is what AlarmClockService.ringtoneSound later looks up
                        // in the same array to pick the sound.
                        new AlarmClockBuilder().buildLab(0).setRingtone(ringtones[which]);
                        dismiss();
                    }
                })
                .create();
    }
}
