/*
 * Shows a full-width list sheet at the bottom of the screen, sized to a third of the screen
 * height. The constructor inflates the layout, sizes the window, and wires a RecyclerView with a
 * vertical divider to a DetailsAdapter. Callers then hand over the rows and a selection listener
 * through setItems, which swaps the adapter's data and redraws it. Tapping a row reports its
 * position to the listener and closes the dialog. With no listener set, a tap does nothing and the
 * dialog stays open.
 */
package com.mirodex.qudong.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wwfit.wwfit.R;
import com.mirodex.common.utils.ScreenUtils;
import com.mirodex.qudong.adapter.DetailsAdapter;
import com.mirodex.qudong.bean.DetailsRvBean;

import java.util.ArrayList;
import java.util.List;

public class BottomListDialog extends Dialog {

    private Context context;
    private RecyclerView recyclerView;
    /**
     * 底部弹出框高度：屏幕高度×0.33
     */
    private float heightRatio = 0.33f;
    /**
     * Starts as an empty list so the adapter can be built in the constructor before any setItems
     * call supplies real rows.
     */
    private List<DetailsRvBean> items = new ArrayList<>();//条目集合
    private DetailsAdapter adapter;

    public BottomListDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogAnimation);
        initView(context);
    }

    public BottomListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected BottomListDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Runs from every constructor. setContentView must come before findViewById, since the lookups
     * search the inflated layout and return null without it.
     */
    private void initView(Context context) {
        this.context = context;

        //设置dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_list_dialog, null);
        setContentView(view);

        applyBottomWindow(context, heightRatio);

        recyclerView = findViewById(R.id.rv_bottom_list_dialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));//设置管理器
        //设置分割线
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.inset_device_rv_divider);//获取分割线资源
        divider.setDrawable(drawable);//设置分割线Drawable
        recyclerView.addItemDecoration(divider);
        //创建适配器，并传入条目集合
        adapter = new DetailsAdapter(items, context, 2);
        recyclerView.setAdapter(adapter);//设置适配器
        //设置Item点击监听
        adapter.setOnItemClickListener(new DetailsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // dismiss sits inside the null check, so the sheet closes on a tap only once a
                // listener has been given through setItems.
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(position);
                    dismiss();
                }
            }
        });

    }

    /**
     * 设置窗口显示样式
     */
    private void applyBottomWindow(Context context, float heightRatio) {
        // Width is the full screen width and height is the ratio times the screen height, cast
        // down to int. For example, a 2000 px tall screen gives 0.33 × 2000 = 660 px, anchored to
        // the bottom edge.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (1f * ScreenUtils.getScreenWidth(context));
        layoutParams.height = (int) ((heightRatio * ScreenUtils.getScreenHeight(context)));
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    /**
     * Replaces both the row list and the listener on every call. The adapter receives the same
     * list object the caller passed, and notifyDataSetChanged rebinds every visible row.
     */
    public void setItems(List<DetailsRvBean> items, OnItemSelectListener listener) {
        this.items = items;
        itemSelectListener = listener;

        adapter.setItems(this.items);
        adapter.notifyDataSetChanged();//更新
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    /**
     * Package-private and null until setItems runs; the row click handler reads it at tap time.
     */
    OnItemSelectListener itemSelectListener;

}
