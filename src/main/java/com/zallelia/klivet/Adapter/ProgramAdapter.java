/*
 * Binds a list of Speaker objects to list rows, filling each row's image, name and title from the
 * speaker at that position. Rows are inflated from R.layout.row_speaker, while the layout passed
 * to the superclass constructor is R.layout.row_pre_scientific_program; because getView is
 * overridden, only the inflated layout is shown. A ViewHolder is stored as each new row's tag and
 * fetched back when a row is recycled.
 */
package com.zallelia.klivet.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallelia.klivet.Modal.Speaker;
import com.zallelia.klivet.R;

import java.util.ArrayList;

public class ProgramAdapter extends ArrayAdapter {

    private Context context;
    /**
     * This is the same list instance given to the superclass, so the adapter's count and
     * get(position) here read the same data.
     */
    ArrayList<Speaker> speakerArrayList;

    public ProgramAdapter(Context context, ArrayList<Speaker> speakerArrayList) {
        super(context, R.layout.row_pre_scientific_program, speakerArrayList);
        this.context = context;
        this.speakerArrayList = speakerArrayList;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the row root's layout parameters are not resolved
            // against the list.
            view = inflater.inflate(R.layout.row_speaker, null);

            viewHolder = new ViewHolder();
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The views are looked up on every call, for both new and recycled rows, and then stored
        // in the holder.
        viewHolder.speakerImageView = (ImageView) view.findViewById(R.id.speakerImageView);
        viewHolder.nameTextView = (TextView) view.findViewById(R.id.nameTextView);
        viewHolder.titleTextView = (TextView) view.findViewById(R.id.titleTextView);

        // setImageResource takes a resource id, so getImageDarawable must return a drawable
        // resource id; position indexes the list directly.
        viewHolder.speakerImageView.setImageResource(speakerArrayList.get(position).getImageDarawable());
        viewHolder.nameTextView.setText(speakerArrayList.get(position).getName());
        viewHolder.titleTextView.setText(speakerArrayList.get(position).getTitle());



        return view;
    }

    static class ViewHolder {
        ImageView speakerImageView;
        TextView nameTextView;
        TextView titleTextView;
    }



}
