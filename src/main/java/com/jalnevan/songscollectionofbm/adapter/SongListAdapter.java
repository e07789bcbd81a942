/*
 * RecyclerView adapter that fills rows of cell_recyclerview from a list of Song: title, likes,
 * dislikes, a formatted duration, views in thousands and a thumbnail loaded with Glide. There is
 * one row type, so onCreateViewHolder hands off to inflateRow and onBindViewHolder casts to
 * SongViewHolder. Tapping a row opens LastActivitty with that song's id. formatDuration is static
 * and turns a duration string into clock text by parsing it into Calendar fields.
 */
package com.jalnevan.songscollectionofbm.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalnevan.songscollectionofbm.LastActivitty;
import com.jalnevan.songscollectionofbm.R;
import com.jalnevan.songscollectionofbm.model.Song;
import com.jalnevan.songscollectionofbm.support.AppSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class SongListAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Holds the caller's list by reference, so getItemCount and binding always read its current
     * contents.
     */
    ArrayList<Song> songs;


    public SongListAdapter(Context context, ArrayList<Song> songs) {
        this.context = context;
        this.songs = songs;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }


    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // viewType is not used; every row gets the same layout and holder.
        return inflateRow(viewGroup, viewType);
    }

    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The cast holds because inflateRow is the only source of holders and always returns a
        // SongViewHolder.
        bindSongViewHolder((SongViewHolder) viewHolder, position);

    }

    public void bindSongViewHolder(SongViewHolder viewHolder, int position) {

        viewHolder.titleText.setText(songs.get(position).getTitle());
        viewHolder.likeText.setText(songs.get(position).getLikes());
        viewHolder.dislikeText.setText(songs.get(position).getDislikes());
        viewHolder.durationText.setText(formatDuration(songs.get(position).getDuration()));

        // The view count must be a decimal integer string, since Long.parseLong throws on anything
        // else.
        String viewCount = songs.get(position).getViews();
        // Whole thousands of views, e.g. "123456" gives "123K views".
        viewHolder.viewsText.setText(Long.parseLong(viewCount) / 1000 + "K views");
        // Glide is tied to the adapter's context and loads the thumbnail URL straight into the
        // row's image.
        Glide.with(context).load(songs.get(position).getThumbnailUrl()).into(viewHolder.thumbnail);


    }

    public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleText;
        public TextView likeText;
        public TextView dislikeText;
        public TextView viewsText;
        public TextView durationText;

        public ImageView thumbnail;

        public SongViewHolder(View v) {
            super(v);
            titleText = (TextView) v.findViewById(R.id.txt_design);
            likeText = (TextView) v.findViewById(R.id.txt_like);
            dislikeText = (TextView) v.findViewById(R.id.txt_dislike);
            viewsText = (TextView) v.findViewById(R.id.txt_views);
            durationText = (TextView) v.findViewById(R.id.txt_duration);
            thumbnail = (ImageView) v.findViewById(R.id.martonde);
            // The whole row view is the click target, not a single child view.
            v.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            Intent i = new Intent(context, LastActivitty.class);
            // The row's position comes from getAdapterPosition(), read at tap time rather than at bind time.
            i.putExtra(AppSettings.EXTRA_SONG_ID, songs.get(getAdapterPosition()).getId());
            context.startActivity(i);
        }
    }

    public SongViewHolder inflateRow(ViewGroup viewGroup, int viewType) {

        // The parent is passed for layout parameters with attachToRoot false, because RecyclerView
        // adds the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_recyclerview, viewGroup, false);

        SongViewHolder viewHolder = new SongViewHolder(v);
        return viewHolder;
    }

    // Turns a duration such as "PT4M13S" into "04:13", with an hour part when present
    public static String formatDuration(String duration) {
        Calendar calendar = new GregorianCalendar();
        // Parts left out, as in "PT4M" or "PT1H", are written as zero so a pattern below reads them.
        duration = duration.contains("S") ? duration : duration + "0S";
        duration = duration.contains("M") ? duration : duration.replace("H", "H0M");
        try {
            // Patterns are tried from most common to least. "PT1H0M0S" fails here because 'H'
            // follows the number where 'M' is expected, then parses with the hour pattern. "PT45S"
            // fails the first two and parses with the seconds-only one.
            calendar.setTime(new SimpleDateFormat("'PT'mm'M'ss'S'").parse(duration));
        } catch (ParseException e1) {
            try {
                calendar.setTime(new SimpleDateFormat("'PT'HH'H'mm'M'ss'S'").parse(duration));
            } catch (ParseException e2) {
                try {
                    calendar.setTime(new SimpleDateFormat("'PT'ss'S'").parse(duration));
                } catch (ParseException e3) {
                }
            }
        }
        // Fields are read in the default time zone, the same zone SimpleDateFormat used when
        // parsing, so the hour, minute and second come back as they were parsed.
        calendar.setTimeZone(TimeZone.getDefault());
        String format = "";
        // The hour part appears only when non-zero. Calendar.HOUR_OF_DAY is the 24-hour field,
        // matching the 'HH' pattern.
        if (calendar.get(Calendar.HOUR_OF_DAY) > 0) {
            format += "" + (String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)).length() == 1 ? "0" : "") + calendar.get(Calendar.HOUR_OF_DAY) + ":";
        }
        // Pads single digits with a leading zero. For example "PT1H2M3S" yields "01:" from the
        // hour step, then "02:" and "03", giving "01:02:03".
        format += "" + (String.valueOf(calendar.get(Calendar.MINUTE)).length() == 1 ? "0" : "") + calendar.get(Calendar.MINUTE) + ":";
        format += "" + (String.valueOf(calendar.get(Calendar.SECOND)).length() == 1 ? "0" : "") + calendar.get(Calendar.SECOND);
        return format;
    }

}
