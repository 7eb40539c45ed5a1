/*
 * Shows scanned Bluetooth entries as rows with a name and an address in a RecyclerView. The
 * adapter itself is the click listener of every row: onCreateViewHolder registers it,
 * onBindViewHolder stores the row's LinkBleData as the view tag, and onClick reads that tag back
 * for OnDeviceClickListener. The list is kept by reference, so a caller changes it and then calls
 * refreshData, which redraws and then notifies OnDataChangedListener.
 */
package com.mirodex.qudong.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wwfit.wwfit.R;
import com.mirodex.qudong.bean.LinkBleData;

import java.util.List;

public class BleDeviceAdapter extends RecyclerView.Adapter
        implements View.OnClickListener {
    private static final String TAG = "c";

    /**
     * The constructor stores this reference without copying it. getItemCount and onBindViewHolder
     * read the list on every call, so the caller's changes show up after refreshData.
     */
    private List<LinkBleData> devices;
    private LayoutInflater inflater;

    private OnDeviceClickListener clickListener;
    public OnDataChangedListener dataChangedListener;
    private Context context;

    public BleDeviceAdapter(Context context, List<LinkBleData> devices) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.devices = devices;
    }

    /**
     * Redraws every row first, so the optional data-changed listener runs only after the adapter
     * has been told about the new data.
     */
    public void refreshData() {
        notifyDataSetChanged();

        if(dataChangedListener != null)
            dataChangedListener.onDataChanged();
    }

    public void setOnDataChangedListener(BleDeviceAdapter.OnDataChangedListener listener) {
        this.dataChangedListener = listener;
    }

    public void setOnDeviceClickListener(OnDeviceClickListener l) {
        clickListener = l;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onClick(View view) {
        // The tag is the LinkBleData from the most recent bind of this view, so a recycled row
        // reports its current item.
        clickListener.onDeviceClick(view, (LinkBleData) view.getTag());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder , int position) {
        BleDeviceViewHolder holder = (BleDeviceViewHolder) viewHolder;
        BluetoothDevice bleDevice = devices.get(position).getBluetoothDevice();
        // The address is shown only when a BluetoothDevice is present. Without one, the name falls
        // back to the unknown-device label and the address is cleared.
        if(bleDevice != null) {
            String deviceName = devices.get(position).getDeviceName();
            // A null or empty name shows the unknown-device label, but the device address is still
            // shown.
            if(!TextUtils.isEmpty(deviceName) && deviceName.length() > 0) {
                holder.nameView.setText(deviceName);
                holder.addressView.setText(bleDevice.getAddress());
            } else {
                holder.nameView.setText(R.string.unknown_device);
                holder.addressView.setText(bleDevice.getAddress());
            }
        } else {
            holder.nameView.setText(R.string.unknown_device);
            holder.addressView.setText("");
        }
        // The tag is reset on every bind, which keeps it in step when a recycled view is bound to
        // a new position.
        holder.itemView.setTag(devices.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.z_item_ble_scan_rv, parent, false);
        // One shared listener serves all rows; the row is identified by its tag rather than by a
        // captured position.
        itemView.setOnClickListener(this);

        return new BleDeviceViewHolder(itemView);
    }


    public class BleDeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView addressView;
        public TextView nameView;
        public BleDeviceViewHolder(View itemView) {
            super(itemView);

            addressView = itemView.findViewById(R.id.tv_item_scan_mac);
            nameView = itemView.findViewById(R.id.tv_item_scan_name);
        }
    }

    public interface OnDeviceClickListener {
        void onDeviceClick(View v, LinkBleData bleDevice);
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }
}
