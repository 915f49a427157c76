/*
 * RecyclerView adapter listing devices, with rows showing the capitalized player type with the
 * word Player and the playing-on name, a device icon chosen by whether the type is mobile, and a
 * check image for the selected device. It keeps the caller's list reference and reports a row tap
 * with that row's ItemOptionDevice to the OnDeviceClickListener. Unlike DeviceList2Adapter it has
 * no sorting and no playing label.
 */
package com.obdato.musik.connection.socket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.ItemOptionDevice;
import com.obdato.musik.view.CircleImageView;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtils2;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceHolder> {

    public List<ItemOptionDevice> devices;
    public Context context;
    public OnDeviceClickListener listener;

    public DeviceListAdapter(List<ItemOptionDevice> devices, Context context, OnDeviceClickListener listener) {
        this.devices = devices;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns the list instance the adapter displays, not a copy.
     */
    public List<ItemOptionDevice> getDevices() {
        return devices;
    }

    public interface OnDeviceClickListener {
        void onDeviceClick(ItemOptionDevice optionDevice);
    }

    @Override
    public void onBindViewHolder(DeviceHolder holder, int position) {
        final ItemOptionDevice device = devices.get(position);

        String friendlyName = device.getDeviceUnit().getPlayingOn();
        holder.tvItem.setText(AppUtils2.capitalize(device.getDeviceUnit().getDevicePlayer()) + " Player  (" + friendlyName + ")");

        // The comparison ignores case; every type other than mobile gets the web-player icon.
        if (device.getDeviceUnit().getDevicePlayer().equalsIgnoreCase("mobile")){
            holder.imgDevice.setImageResource(R.drawable.ic_device_dark);
        }else {
            holder.imgDevice.setImageResource(R.drawable.ic_webplayer);
        }

        // The selected row shows the selected check drawable; other rows hide the check view.
        if (device.isSelected()) {
            holder.imgCheck.setVisibility(View.VISIBLE);
            holder.imgCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_selected));
        } else {
            holder.imgCheck.setVisibility(View.GONE);
            holder.imgCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_unselect));
        }

        // The listener captures this row's device and is replaced at each bind, so recycled
        // holders report their current item.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_item_devices, parent, false);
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
        CircleImageView imgCheck;

        @BindView(R.id.img_device)
        ImageView imgDevice;

        public DeviceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
