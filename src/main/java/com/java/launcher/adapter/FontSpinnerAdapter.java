/*
 * Feeds a font spinner in which each name is drawn in the typeface FontTypefaceUtils.getFont
 * returns for its position. The closed spinner uses the layout resource passed to the constructor,
 * and the open dropdown uses a fixed layout. Both keep a holder in the view's tag so reused views
 * skip lookups. In the closed view the text is enabled only when SettingsActivity.isLicense was
 * true at construction, so later changes to that flag are not picked up.
 */
package com.java.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.java.launcher.R;
import com.java.launcher.SettingsActivity;
import com.java.launcher.util.FontTypefaceUtils;

import java.util.List;

public class FontSpinnerAdapter extends ArrayAdapter<String> {

    private int layoutViewResourceId;
    private List<String> fontNames;
    private boolean isLicense;

    public FontSpinnerAdapter(Context context, int layoutViewResourceId, List<String> fontNames) {
        super(context, layoutViewResourceId, fontNames);
        this.layoutViewResourceId = layoutViewResourceId;
        this.fontNames = fontNames;
        // A snapshot of the static flag, read once here.
        isLicense = SettingsActivity.isLicense;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {


        DropDownViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.default_dropdown_spinner_adapter, parent, false);

            holder = new DropDownViewHolder();
            holder.txtName = (TextView) convertView.findViewById(R.id.txt_default_drop_spinner);
            convertView.setTag(holder);

        } else {
            holder = (DropDownViewHolder) convertView.getTag();
        }

        // The font is chosen by index, so the order of fontNames must match the order
        // FontTypefaceUtils uses.
        holder.txtName.setTypeface(FontTypefaceUtils.getFont(getContext(), position));
        holder.txtName.setText(fontNames.get(position));

        return convertView;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // The closed spinner view is built by getCustomView; the dropdown rows have their own
        // method above.
        return getCustomView(position, convertView, viewGroup);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the layout_ attributes on the root of this resource are not
            // applied.
            convertView = vi.inflate(layoutViewResourceId, null);

            holder = new ViewHolder();
            holder.txtName = (TextView) convertView.findViewById(R.id.txt_default_spinner);
            // This typeface is replaced just below by the position-based font, so it is never what
            // the row finally shows.
            holder.txtName.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getContext()));
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtName.setTypeface(FontTypefaceUtils.getFont(getContext(), position));
        holder.txtName.setText(fontNames.get(position));
        // Only this TextView is disabled; the spinner itself and its dropdown rows stay enabled.
        holder.txtName.setEnabled(isLicense);
        return convertView;
    }


    private class ViewHolder {
        TextView txtName;
    }

    private class DropDownViewHolder {
        TextView txtName;
    }

}
