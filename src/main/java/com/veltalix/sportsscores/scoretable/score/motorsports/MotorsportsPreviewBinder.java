/*
 * Fills a motorsports preview cell with the event's start time. It reads the holder stored in the
 * view's tag and formats the time with a pattern taken from string resources.
 */
package com.veltalix.sportsscores.scoretable.score.motorsports;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.json.objects.Event;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MotorsportsPreviewBinder {
    @SuppressLint("SimpleDateFormat")
    public static void bindPreview(View view, Event event, Context context) {
        MotorsportsPreviewCellViewHolder holder = (MotorsportsPreviewCellViewHolder) view.getTag();

        // Built without an explicit locale or time zone, so the device defaults apply.
        SimpleDateFormat formatter = new SimpleDateFormat(context.getString(R.string.motorports_preview_date_format));
        // The start datetime is in seconds and Date expects milliseconds; for example, 1000 s
        // becomes 1,000,000 ms.
        holder.startTimeLbl.setText(formatter.format(new Date(event.getStartDatetime() * 1000)));

    }
}
