/*
 * Backs a spinner of Orientation entries with two row styles. The closed spinner shows only the
 * name in the layout the caller passes in, while the open drop-down uses a fixed layout with title
 * and description. Both paths recycle rows through a holder kept in the view's tag. Both render
 * their text through Html.fromHtml, so names and descriptions may carry simple HTML markup.
 */
package com.java.launcher.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.java.launcher.R;
import com.java.launcher.model.Orientation;

import java.util.ArrayList;

public class OrientationSpinnerAdapter extends ArrayAdapter<Orientation> {

    /**
     * The same list is handed to ArrayAdapter; rows read from it by position, so it must match the
     * adapter's count.
     */
    private ArrayList<Orientation> orientations;

    private int layoutViewResourceId;

    public OrientationSpinnerAdapter(Context context, int viewResourceId, ArrayList<Orientation> orientations) {
        super(context, viewResourceId, orientations);
        this.layoutViewResourceId = viewResourceId;
        this.orientations = orientations;

    }

    // inflate drop down list
    @Override
    public View getDropDownView(final int pos, View convertView, ViewGroup parent) {
        // Drop-down rows use their own holder type because they carry a subtitle that the closed
        // view lacks.
        DropDownViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.orientation_adapter_dropdown_layout, parent, false);

            holder = new DropDownViewHolder();
            holder.textViewTitle = (TextView) convertView.findViewById(R.id.txt_title);
            holder.textViewSubtitle = (TextView) convertView.findViewById(R.id.txt_subtitle);

            convertView.setTag(holder);
        } else {
            holder = (DropDownViewHolder) convertView.getTag();
        }
        holder.textViewTitle.setText(Html.fromHtml(orientations.get(pos).getName()));
        holder.textViewSubtitle.setText(Html.fromHtml(orientations.get(pos).getDesc()));
        return convertView;

    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup viewGroup) {
        // The closed spinner view is built entirely by getCustomView.
        return getCustomView(pos, convertView, viewGroup);
    }

    public View getCustomView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(layoutViewResourceId, null);
            holder = new ViewHolder();
            holder.textViewTitle = (TextView) convertView.findViewById(R.id.txt_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the name is shown here; the description appears only in the drop-down.
        holder.textViewTitle.setText(Html.fromHtml(orientations.get(pos).getName()));
        return convertView;
    }

    private class DropDownViewHolder {
        TextView textViewTitle;
        TextView textViewSubtitle;
    }


    private class ViewHolder {
        TextView textViewTitle;
    }

}
