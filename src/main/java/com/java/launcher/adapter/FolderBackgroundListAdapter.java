/*
 * Backs a list of folder background choices. Each row shows a checked title and a preview image
 * sized to the launcher's default icon size. One choice is held as the index selected, and a row
 * is drawn checked when its position equals that index. setSelected and setTextColor only store
 * their values, and this adapter never calls notifyDataSetChanged, so rows already on screen
 * change only when they are drawn again.
 */
package com.java.launcher.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.R;
import com.java.launcher.model.DrawableIconPreview;

import java.util.ArrayList;

public class FolderBackgroundListAdapter extends BaseAdapter {

    LayoutInflater lInflater;
    Context ctx;
    ArrayList<DrawableIconPreview> data;
    /**
     * Index into data of the chosen background. A value that matches no position, such as -1,
     * leaves every row unchecked.
     */
    int selected;
    int textColor;
    DeviceProfile profile;

    public FolderBackgroundListAdapter(Context context, ArrayList<DrawableIconPreview> arr, int selected) {
        ctx = context;
        data = arr;
        this.selected = selected;
        lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Launcher launcher = LauncherAppState.getInstance().getLauncher();
        profile = launcher.getDeviceProfile();
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return data.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id follows a row's place in the list, not its content.
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // используем созданные, но не используемые view
        if (convertView == null) {
            convertView = lInflater.inflate(R.layout.folder_background_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = (AppCompatCheckedTextView) convertView.findViewById(R.id.txt_title);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.img_background);
            // The holder is stored as the row's tag, so a reused row skips the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AppCompatCheckedTextView textView = viewHolder.textView;
        ImageView imageView = viewHolder.imageView;

        // The check mark is recomputed on every call because a reused row may still show another
        // row's state.
        textView.setChecked(selected == position);
        textView.setText(data.get(position).getName());
        textView.setTextColor(textColor);
        Drawable drawable = data.get(position).getDrawable();

        // The existing params object is changed in place, which makes the preview a square with
        // sides of defaultIconSizePx.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        lp.height = profile.defaultIconSizePx;
        lp.width = profile.defaultIconSizePx;
        imageView.setImageDrawable(drawable);

        return convertView;
    }

    public int getSelected(){
        return selected;
    }

    public void setSelected(int position){
        selected = position;
    }

    public void setTextColor(int color){
        textColor = color;
    }

    public class ViewHolder {
        AppCompatCheckedTextView textView;
        ImageView imageView;
    }


}
