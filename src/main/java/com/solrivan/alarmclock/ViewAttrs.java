package com.solrivan.alarmclock;

import com.toolsahead.alarmclock.R;

/**
 * The styleables that the dial views read, in res/values/attrs.xml.
 */
public class ViewAttrs {
    public static class Styleable {
        /**
         * 0 dial colour, 1 ring colour, 2 secondary colour, 3 hour hand colour, 4 radius, 5 text
         * colour, 6 pointer colour, 7 tick colour.
         */
        public static final int[] StopWatchView = R.styleable.StopWatchView;
    }
}
