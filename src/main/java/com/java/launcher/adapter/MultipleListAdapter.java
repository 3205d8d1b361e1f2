/*
 * Lists selectable items for one account as switches and saves the choice each time the user
 * toggles one. The constructor seeds a selection set from the models already checked, and loads
 * the list of accounts that have a saved selection from a JSON array preference. Each click
 * updates the model and the set, writes the set as JSON under the account's own key, and keeps the
 * account list in step. Both maps live as long as the adapter, and both binding and clicks change
 * them.
 */
package com.java.launcher.adapter;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.java.launcher.R;
import com.java.launcher.SettingsActivity;
import com.java.launcher.model.DefaultMultipleListModel;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapter which holds DefaultMultipleListModel List.
 *
 */
public class MultipleListAdapter extends BaseAdapter {
    /**
     * Used directly as the preference key under which this account's selected canonical names are
     * stored.
     */
    String email;
    /**
     * Used as a set: each key maps to itself, and only the keys are ever serialized.
     */
    Map<String, String> selectedCanonicalName = new HashMap<>();
    /**
     * Accounts that have a non-empty selection, also stored key-to-itself; the whole set is
     * written back to GMAIL_UNREAD_ACCOUNT.
     */
    Map<String, String> accounts = new HashMap<>();
    PreferenceUtils utils;
    private final Context mContext;
    private int resource;
    private ArrayList<DefaultMultipleListModel> multipleListModels;
    public MultipleListAdapter(Context context, int resource, String email, ArrayList<DefaultMultipleListModel> models) {
        mContext = context;
        this.resource = resource;
        this.multipleListModels = models;
        utils = new PreferenceUtils(mContext);
        this.email = email;
        // Rows not yet shown count as well, so a toggle saves every checked item.
        for (DefaultMultipleListModel model : models) {
            if (model.isChecked()) {
                selectedCanonicalName.put(model.getCanonicalName(), model.getCanonicalName());
            }
        }
        // Null means nothing is saved yet, so accounts stays empty; otherwise the stored value is
        // read as a JSON array of strings.
        String gmailAccounts = utils.getStringDefaultNull(DevicePreferenceUtils.GMAIL_UNREAD_ACCOUNT);
        if (gmailAccounts != null) {
            Gson gson = new Gson();
            String[] items = gson.fromJson(gmailAccounts, String[].class);
            for (String account : items) {
                accounts.put(account, account);
            }
        }
    }
    @Override
    public int getCount() {
        return multipleListModels.size();
    }

    @Override
    public Object getItem(int position) {
        return multipleListModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(resource, null);

            holder = new ViewHolder();
            holder.checkBox = (SwitchCompat) convertView.findViewById(R.id.defaultMultipleItemCheckBox);
            convertView.setTag(holder);

        } else {

            // A recycled row reuses the holder stored in its tag instead of looking the switch up
            // again.
            holder = (ViewHolder) convertView.getTag();

        }

        final DefaultMultipleListModel model = multipleListModels.get(position);
        holder.checkBox.setText(model.getName());
        // Binding also brings the selection set in line with the model, since a recycled switch
        // may still show the previous row's state.
        if (model.isChecked()){
            holder.checkBox.setChecked(true);
            selectedCanonicalName.put(model.getCanonicalName(), model.getCanonicalName());
        } else {
            holder.checkBox.setChecked(false);
            selectedCanonicalName.remove(model.getCanonicalName());
        }

        // A fresh listener is set on each bind so that a recycled switch acts on the model of its
        // current position.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof SwitchCompat) {
                    SwitchCompat switchCompat = (SwitchCompat) v;
                    model.setChecked((switchCompat.isChecked()));
                    if (switchCompat.isChecked()){
                        selectedCanonicalName.put(model.getCanonicalName(), model.getCanonicalName());
                    } else {
                        selectedCanonicalName.remove(model.getCanonicalName());
                    }
                    // Once the last item is unchecked, the account's key is deleted and the
                    // account leaves the list; for example, accounts {A, B} with email B is saved
                    // as an array holding only A.
                    if (selectedCanonicalName.isEmpty()) {
                        utils.removeKey(email);
                        accounts.remove(email);
                        String gMailAccount = getParseArray(accounts);
                        utils.setString(DevicePreferenceUtils.GMAIL_UNREAD_ACCOUNT, gMailAccount);
                    } else {
                        // For example, selection {X, Y} is saved under the email as a JSON array
                        // of X and Y; the account list is rewritten only when this email is not in
                        // it yet.
                        String jsonEmail = getParseArray(selectedCanonicalName);
                        utils.setString(email, jsonEmail);
                        if (accounts.get(email) == null) {
                            accounts.put(email,email);
                            String gMailAccount = getParseArray(accounts);
                            utils.setString(DevicePreferenceUtils.GMAIL_UNREAD_ACCOUNT, gMailAccount);
                        }
                    }
                    // Sets a static flag on SettingsActivity after every saved change, whether or
                    // not the selection became empty.
                    SettingsActivity.RESET_ALL = true;
                }
            }
        });
        return convertView;
    }

    /**
     * Serializes only the key set, so {X=X} becomes a one-element JSON array and an empty map
     * becomes an empty array; element order follows HashMap iteration.
     */
    public String getParseArray(Map<String, String> map) {
        Gson gson = new Gson();
        return gson.toJson(map.keySet());
    }

    public void clear() {
        notifyDataSetChanged();
    }

    public ArrayList<DefaultMultipleListModel> getMultipleListModels() {
        return multipleListModels;
    }

    class HeaderViewHolder {
        TextView text;
    }

    class ViewHolder {
        SwitchCompat checkBox;
    }
}
