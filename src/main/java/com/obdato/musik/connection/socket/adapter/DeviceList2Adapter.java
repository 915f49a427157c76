/*
 * RecyclerView adapter that lists devices; each row shows the capitalized player type with the
 * word Player and the playing-on name, an icon chosen by whether the type is mobile, the tvPlayOn
 * label when the device is playing and the tvCurrentDevice label when it is selected. The adapter
 * keeps the caller's list reference, so sortDevices reorders that same list. A row tap hands the
 * row's ItemOptionDevice to the OnDeviceClickListener. DeviceHolder binds each row's views with
 * ButterKnife.
 */
package com.obdato.musik.connection.socket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.ItemOptionDevice;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.Collections;
import java.util.List;

import unnamed.AppUtils2;

public class DeviceList2Adapter extends RecyclerView.Adapter<DeviceList2Adapter.DeviceHolder> {

    public List<ItemOptionDevice> devices;
    public Context context;
    public OnDeviceClickListener listener;

    public DeviceList2Adapter(List<ItemOptionDevice> devices, Context context, OnDeviceClickListener listener) {
        this.devices = devices;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns the same list instance the adapter displays, so changes made through it need a
     * notify call to show on screen.
     */
    public List<ItemOptionDevice> getDevices() {
        return devices;
    }

    public interface OnDeviceClickListener {
        void onDeviceClick(ItemOptionDevice optionDevice);
    }

    /**
     * Sorts in place by ItemOptionDevice's natural ordering and redraws every row; a null or empty
     * list is left alone without a refresh.
     */
    public void sortDevices(){
        if (devices != null && devices.size()>0) {
            Collections.sort(devices);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(DeviceHolder holder, int position) {
        final ItemOptionDevice device = devices.get(position);

        String friendlyName = device.getDeviceUnit().getPlayingOn();
        // The label is built as the capitalized player type, " Player", two spaces and the
        // playing-on name in parentheses.
        holder.tvItem.setText(AppUtils2.capitalize(device.getDeviceUnit().getDevicePlayer()) + " Player  (" + friendlyName + ")");

        if (device.getDeviceUnit().isPlay()) {
            holder.tvPlayOn.setVisibility(View.VISIBLE);
        } else {
            holder.tvPlayOn.setVisibility(View.GONE);
        }
        // The comparison ignores case; every type other than mobile gets the web-player icon.
        if (device.getDeviceUnit().getDevicePlayer().equalsIgnoreCase("mobile")){
            holder.imgCheck.setImageResource(R.drawable.ic_device_dark);
        }else {
            holder.imgCheck.setImageResource(R.drawable.ic_webplayer);
        }

        if (device.isSelected()) {
            holder.tvCurrentDevice.setVisibility(View.VISIBLE);
        } else {
            holder.tvCurrentDevice.setVisibility(View.GONE);
        }

        // The listener captures this row's device, so a recycled holder gets a new listener for
        // its new item at each bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeviceClick(device);
                }
            }
        });

    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_item_devices2, parent, false);
        return new DeviceHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return devices == null ? 0 : devices.size();
    }

    public class DeviceHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_item)
        TextView tvItem;

        @BindView(R.id.img_check)
        ImageView imgCheck;

        @BindView(R.id.text_current_device)
        LMTextView tvCurrentDevice;

        @BindView(R.id.text_playing_on)
        LMTextView tvPlayOn;

        public DeviceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
